/*
 * Holds one result record as five strings, PeriodID, Number, BPoint, RPoint and Date, with a
 * getter and setter for each. Nothing is parsed, checked or converted, so any value, including
 * null or an empty string, is stored and returned exactly as given.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Result_1 {
    String PeriodID,Number,BPoint,RPoint,Date;

    /**
     * The fifth argument, datetime, is stored in the Date field and is what getDate later returns.
     */
    public Get_Result_1(String periodID, String number, String BPoint, String RPoint, String datetime) {
        this.PeriodID = periodID;
        this.Number = number;
        this.BPoint = BPoint;
        this.RPoint = RPoint;
        this.Date=datetime;
    }

    public String getPeriodID() {
        return PeriodID;
    }

    public void setPeriodID(String periodID) {
        PeriodID = periodID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getBPoint() {
        return BPoint;
    }

    public void setBPoint(String BPoint) {
        this.BPoint = BPoint;
    }

    public String getRPoint() {
        return RPoint;
    }

    public void setRPoint(String RPoint) {
        this.RPoint = RPoint;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
