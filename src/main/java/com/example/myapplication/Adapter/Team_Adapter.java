/*
 * Shows team members from a list of Get_Team, one row each: the name as title, the join date after
 * "Joined:" on the second line, and the mobile number in the amount slot.
 */
package com.example.myapplication.Adapter;

import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Team;

import java.util.ArrayList;

public class Team_Adapter extends Row_Adapter {

    ArrayList<Get_Team> provider_data;

    public Team_Adapter(ArrayList<Get_Team> pData) {
        provider_data = pData;
    }

    @Override
    public int getCount() {
        return provider_data.size();
    }

    @Override
    void bind(int position, TextView title_txt, TextView date_txt, TextView amount_txt) {
        title_txt.setText(provider_data.get(position).getName());
        date_txt.setText("Joined: " + provider_data.get(position).getJoinDate());
        amount_txt.setText(provider_data.get(position).getMobileNo());
    }
}
