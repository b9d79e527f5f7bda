/*
 * One game as the game list returns it: name, rate, result time, last play, old and new result,
 * and status, all kept as the server's strings with no setters. MainActivity builds one per JSON
 * element, passing the constructor arguments in this order.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Dashboard {
    String GameName, Rate, ResultTime, LastPlay, OldResult, NewResult, Status;

    public Get_Dashboard(String gameName, String rate, String resultTime, String lastPlay, String oldResult, String newResult, String status) {
        GameName = gameName;
        Rate = rate;
        ResultTime = resultTime;
        LastPlay = lastPlay;
        OldResult = oldResult;
        NewResult = newResult;
        Status = status;
    }

    public String getGameName() {
        return GameName;
    }

    public String getRate() {
        return Rate;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public String getLastPlay() {
        return LastPlay;
    }

    public String getOldResult() {
        return OldResult;
    }

    public String getNewResult() {
        return NewResult;
    }

    public String getStatus() {
        return Status;
    }
}
