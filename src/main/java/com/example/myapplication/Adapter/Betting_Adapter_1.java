/*
 * Binds a list of Get_History_1 records to rows of the betting_history_adapter_1 layout, one row
 * per record. getView inflates a fresh row, finds seven text views and copies the record's period,
 * result time, amount, number, result, win amount and win number into them in that order.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.R;

import java.util.ArrayList;

public class Betting_Adapter_1 extends BaseAdapter {
    Context con;
    ArrayList<Get_History_1> provider_data;
    /**
     * Keeps the caller's list itself rather than a copy, so entries the caller adds later are
     * counted by getCount.
     */
    public Betting_Adapter_1( ArrayList<Get_History_1> provider_data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The context is taken from the parent on each call, so the adapter needs no context when
        // it is constructed.
        con         = parent.getContext();
        LayoutInflater inflater     = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        convertView                 = inflater.inflate(R.layout.betting_history_adapter_1, parent, false);
        TextView period_txt         = convertView.findViewById(R.id.period_txt);
        TextView result_time_txt          = convertView.findViewById(R.id.result_time_txt);
        TextView amount_txt         = convertView.findViewById(R.id.amount_txt);
        TextView number_txt         = convertView.findViewById(R.id.number_txt);
        TextView result_txt         = convertView.findViewById(R.id.result_txt);
        TextView winamount_txt         = convertView.findViewById(R.id.winamount_txt);
        TextView winnumber_txt         = convertView.findViewById(R.id.winnumber_txt);

        // Each value comes from the record at this position, and every getter returns a String, so
        // setText shows it as text rather than treating it as a resource id.
        period_txt.setText(provider_data.get(position).getPeriodID());
        result_time_txt.setText(provider_data.get(position).getResultTime());
        amount_txt.setText(provider_data.get(position).getAmount());

        number_txt.setText(provider_data.get(position).getNumber());
        result_txt.setText(provider_data.get(position).getResult());
        winamount_txt.setText(provider_data.get(position).getWinAmount());
        winnumber_txt.setText(provider_data.get(position).getWinnumber());
        return convertView;
    }

}
