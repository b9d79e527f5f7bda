package com.example.myapplication;

import android.os.Bundle;

// Jodi and crossing bet history, shown as Betting_Activity_2 shows the box bets
public class Betting_Activity extends Betting_Activity_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        historyUrl = "https://matka-api.example/api/webapi.asmx/getplayhistory?userid=";
        super.onCreate(savedInstanceState);
    }
}
