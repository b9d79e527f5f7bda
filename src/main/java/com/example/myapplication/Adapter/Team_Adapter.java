package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Team;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Team_Adapter extends BaseAdapter {

    ArrayList<Get_Team> provider_data;
    Context con;

    public Team_Adapter(ArrayList<Get_Team> pData) {
        provider_data = pData;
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
        final LayoutInflater mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.transection_adapter1, parent, false);

        TextView title_txt = convertView.findViewById(R.id.title_txt);
        TextView date_txt = convertView.findViewById(R.id.date_txt);
        TextView amount_txt = convertView.findViewById(R.id.amount_txt);

        title_txt.setText(provider_data.get(position).getName());
        date_txt.setText("Joined: " + provider_data.get(position).getJoinDate());
        amount_txt.setText(provider_data.get(position).getMobileNo());

        return convertView;
    }
}
