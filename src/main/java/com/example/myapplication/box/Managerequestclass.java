package com.example.myapplication.box;

// One box period row: PeriodID, EndTime, ResultTime, BidAmount, BidStatus and nine spare fields
public class Managerequestclass {
    String a1, a2, a3, a4, a5;

    public Managerequestclass(String a1, String a2, String a3, String a4, String a5, String a6, String a7,
                              String a8, String a9, String a10, String a11, String a12, String a13, String a14) {
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.a5 = a5;
    }

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getA3() {
        return a3;
    }

    public String getA4() {
        return a4;
    }

    public String getA5() {
        return a5;
    }
}
