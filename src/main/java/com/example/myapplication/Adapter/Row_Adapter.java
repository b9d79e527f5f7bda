/*
 * Base for list adapters that show each entry as one transection_adapter1 row. Subclasses supply
 * getCount and fill the row's three text views in bind, and getView joins the two for the list.
 */
package com.example.myapplication.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.R;

// A list of transection_adapter1 rows: a title, a date line and an amount, which each list fills in bind
public abstract class Row_Adapter extends BaseAdapter {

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
        // A new row is inflated on every call and convertView is not reused, so bind always starts
        // from the layout's own texts and must set every view it wants filled.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transection_adapter1, parent, false);
        bind(position, convertView.findViewById(R.id.title_txt), convertView.findViewById(R.id.date_txt), convertView.findViewById(R.id.amount_txt));
        return convertView;
    }

    abstract void bind(int position, TextView title_txt, TextView date_txt, TextView amount_txt);
}
