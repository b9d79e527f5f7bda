/*
 * Turns a list of Get_Dashboard entries into game rows for the dashboard_list_adapter layout. For
 * each call getView inflates a new row, picks its background from the entry's status, and fills in
 * the game name, the rate, the result time, the last play time and a result range, all taken from
 * the entry at that position.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Dashboard;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Dashboard_List_Adapter extends BaseAdapter {


    Context con;
    ArrayList<Get_Dashboard> provider_data;

    /**
     * Stores the caller's list directly, so getCount follows its current size.
     */
    public Dashboard_List_Adapter(ArrayList<Get_Dashboard> provider_data) {
        this.provider_data = provider_data;


    }

    @Override
    public int getCount() {
        return provider_data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        con = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.dashboard_list_adapter, parent, false);
        LinearLayout layout1 = convertView.findViewById(R.id.layout1);
        TextView state_txt = convertView.findViewById(R.id.state_txt);
        TextView rate1 = convertView.findViewById(R.id.rate1);
        TextView betting_txt = convertView.findViewById(R.id.betting_txt);
        TextView go_txt = convertView.findViewById(R.id.go_txt);
        TextView date_txt = convertView.findViewById(R.id.date_txt);


        // Status decides the background: "Active" in any letter case gives themecolor_border, and
        // any other value gives background_black. Both parity branches pick the same drawables, so
        // the row's position does not change the result.
        if (position % 2 == 0) {
            if (provider_data.get(position).getStatus().equalsIgnoreCase("Active")) {
                layout1.setBackgroundResource(R.drawable.themecolor_border);
            } else {
                layout1.setBackgroundResource(R.drawable.background_black);
            }
        } else {
            if (provider_data.get(position).getStatus().equalsIgnoreCase("Active")) {
                layout1.setBackgroundResource(R.drawable.themecolor_border);
            } else {
                layout1.setBackgroundResource(R.drawable.background_black);
            }
        }

        state_txt.setText(provider_data.get(position).getGameName());
        rate1.setText(provider_data.get(position).getRate());
        // The labels are added here, so the getters supply only the bare values that follow
        // "Result Time: " and "Play Last Time: ".
        betting_txt.setText("Result Time: " + provider_data.get(position).getResultTime());
        go_txt.setText("Play Last Time: " + provider_data.get(position).getLastPlay());
        // Joins the two results with a spaced dash, so an old result of "12" and a new result of
        // "45" display as "12 - 45".
        date_txt.setText(provider_data.get(position).getOldResult() + " - " + provider_data.get(position).getNewResult());

        return convertView;
    }

}
