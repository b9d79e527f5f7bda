package com.example.myapplication.Adapter;

import android.widget.TextView;

// The box game's total bid per digit, given in the order 1..9, 0
public class Dashboard_Adapter extends Row_Adapter {

    String[] amounts;

    public Dashboard_Adapter(String[] amounts) {
        this.amounts = amounts;
    }

    @Override
    public int getCount() {
        return amounts.length;
    }

    @Override
    void bind(int position, TextView title_txt, TextView date_txt, TextView amount_txt) {
        title_txt.setText((position + 1) % 10 + " : " + amounts[position]);
    }
}
