package com.example.myapplication;

import android.os.Bundle;

// Asks the server to pay an amount out of the wallet
public class Withdrawal_Activity extends Add_Fund_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestUrl = "https://app-server.example/api/webapi.asmx/set_withdrawal?userid=";
        refusal = "Not sufficient amount in your wallet.";
        super.onCreate(savedInstanceState);
        title_txt.setText("Withdrawal");
    }
}
