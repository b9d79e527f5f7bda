/*
 * Holds one betting history entry as plain strings for Betting_Adapter_1 to read through its
 * getters. The constructor fills seven fields, and a setter can replace each of those values
 * afterwards.
 */
package com.example.myapplication.Adapter;

public class Get_History_1 {

    /**
     * Every value is kept as text, including amounts and numbers, so no parsing or formatting
     * happens in this class.
     */
    String d, PeriodID,Number,Amount,Winnumber, WinAmount,Result,ResultTime ;

    /**
     * Arguments are stored in parameter order, so a caller must pass the period first and the
     * result time seventh; the constructor does not store the final extra argument.
     */
    public Get_History_1(String periodID, String number, String amount, String winnumber, String winAmount, String result, String resultTime, String extra) {
        PeriodID = periodID;
        Number     = number;
        Amount       = amount;
        Winnumber     = winnumber;
        WinAmount         = winAmount;
        Result         = result;
        ResultTime         = resultTime;

    }

    public String getPeriodID() {
        return PeriodID;
    }

    public void setPeriodID(String PeriodID) {
        this.PeriodID = PeriodID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getWinnumber() {
        return Winnumber;
    }

    public void setWinnumber(String winnumber) {
        Winnumber = winnumber;
    }

    public String getWinAmount() {
        return WinAmount;
    }

    public void setWinAmount(String winAmount) {
        WinAmount = winAmount;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public void setResultTime(String resultTime) {
        ResultTime = resultTime;
    }

    public String getD() {
        return d;
    }

    public void setD(String extra) {
    }
}
