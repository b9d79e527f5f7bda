/*
 * Lists the user's wallet entries through History_Result_Activity, changing only the source and
 * the row text.
 */
package com.example.myapplication;

import org.json.JSONException;
import org.json.JSONObject;

// The user's deposits and withdrawals
public class Wallet_History_Activity extends History_Result_Activity {

    @Override
    protected String url() {
        return "https://app-server.example/api/webapi.asmx/get_wallethistory?userid=" + userid;
    }

    @Override
    protected String row(JSONObject object) throws JSONException {
        // A row reads "date   remark   amount   status", with three spaces between fields.
        return object.getString("Date") + "   " + object.getString("Remark") + "   " + object.getString("Amount") + "   " + object.getString("Status");
    }
}
