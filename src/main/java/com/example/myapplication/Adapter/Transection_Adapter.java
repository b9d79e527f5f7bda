/*
 * Supplies ticket rows to Row_Adapter, which calls bind with each row's three text views. The
 * title shows the ticket ID, the second line shows the date and status, and the amount shows the
 * points with a minus sign (for example "-25").
 */
package com.example.myapplication.Adapter;

import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Ticket;

import java.util.ArrayList;

public class Transection_Adapter extends Row_Adapter{

    ArrayList<Get_Ticket> provider_data;

    public Transection_Adapter(ArrayList<Get_Ticket> pData) {
        provider_data = pData;
    }

    @Override
    public int getCount() {
        return provider_data.size();
    }

    @Override
    void bind(int position, TextView title_txt, TextView date_txt, TextView amount_txt) {
        title_txt.setText("Ticket ID: "+provider_data.get(position).getTicketID());
        date_txt.setText(provider_data.get(position).getDate()+" "+provider_data.get(position).getStatus());
        amount_txt.setText("-"+provider_data.get(position).getPoint());
    }
}
