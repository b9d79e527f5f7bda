/*
 * Holds one box period's id, end time, result time, bid amount and bid status as strings, read
 * back through getters.
 */
package com.example.myapplication.box;

// One box period row; the nine spare fields its callers pass are not kept
public class Managerequestclass {
    String PeriodID, EndTime, ResultTime, BidAmount, BidStatus;

    /**
     * The first five arguments map to the fields in that order; a6 to a14 are accepted and
     * dropped.
     */
    public Managerequestclass(String periodID, String endTime, String resultTime, String bidAmount, String bidStatus,
                              String a6, String a7, String a8, String a9, String a10, String a11, String a12, String a13, String a14) {
        PeriodID = periodID;
        EndTime = endTime;
        ResultTime = resultTime;
        BidAmount = bidAmount;
        BidStatus = bidStatus;
    }

    public String getPeriodID() {
        return PeriodID;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public String getBidAmount() {
        return BidAmount;
    }

    public String getBidStatus() {
        return BidStatus;
    }
}
