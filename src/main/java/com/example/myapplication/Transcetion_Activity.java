/*
 * Lists the signed-in user's jackpot tickets. It reuses History_Result_Activity's fetch and
 * no-data handling with its own url and adapter, so row() is not consulted.
 */
package com.example.myapplication;

import android.widget.ListAdapter;

import com.example.myapplication.Adapter.Transection_Adapter;
import com.example.myapplication.Getter_Setter.Get_Ticket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The user's jackpot tickets
public class Transcetion_Activity extends History_Result_Activity {

    @Override
    protected String url() {
        // userid is already loaded when the base onCreate calls this.
        return "https://jackpot.example/api/webapi.asmx/getjackpotticket?userid=" + userid;
    }

    @Override
    protected ListAdapter adapter(JSONArray array) throws JSONException {
        // Each element needs TicketID, Date, Status and Point. If any key is missing, this throws
        // and the base class leaves the list as it was.
        ArrayList<Get_Ticket> web_data = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            web_data.add(new Get_Ticket(object.getString("TicketID"), object.getString("Date"), object.getString("Status"), object.getString("Point")));
        }
        return new Transection_Adapter(web_data);
    }
}
