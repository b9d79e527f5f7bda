package com.example.myapplication;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The user's deposits and withdrawals
public class Wallet_History_Activity extends History_Result_Activity {

    @Override
    protected String url() {
        return "http://app-server.example/api/webapi.asmx/get_wallethistory?userid=" + userid;
    }

    @Override
    protected ListAdapter adapter(JSONArray array) throws JSONException {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            rows.add(object.getString("Date") + "   " + object.getString("Remark") + "   " + object.getString("Amount") + "   " + object.getString("Status"));
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
    }
}
