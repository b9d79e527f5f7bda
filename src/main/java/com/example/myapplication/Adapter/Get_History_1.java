package com.example.myapplication.Adapter;

public class Get_History_1 {

    String d, PeriodID,Number,Amount,Winnumber, WinAmount,Result,ResultTime ;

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

    public void setNumber(String AndarBid) {
        Number = AndarBid;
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

    public void setWinnumber(String BaharBid) {
        Winnumber = BaharBid;
    }

    public String getWinAmount() {
        return WinAmount;
    }

    public void setWinAmount(String Time) {
        WinAmount = Time;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String TotalPlay) {
        Result = TotalPlay;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public void setResultTime(String BidStatus) {
        ResultTime = BidStatus;
    }

    public String getD() {
        return d;
    }

    public void setD(String extra) {
    }
}
