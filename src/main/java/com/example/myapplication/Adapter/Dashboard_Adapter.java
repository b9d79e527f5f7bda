package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.R;

// The box game's total bid per digit, given in the order 1..9, 0
public class Dashboard_Adapter extends BaseAdapter {

    String[] amounts;
    Context con;

    public Dashboard_Adapter(String[] amounts) {
        this.amounts = amounts;
    }

    @Override
    public int getCount() {
        return amounts.length;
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
        title_txt.setText((position + 1) % 10 + " : " + amounts[position]);

        return convertView;
    }
}
