/*
 * Shows support tickets from a list of Get_Support_His, one row each, in the shared Row_Adapter
 * layout.
 */
package com.example.myapplication.Adapter;

import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Support_His;

import java.util.ArrayList;

public class Support_His_Adapter extends Row_Adapter {

    ArrayList<Get_Support_His> provider_data;

    public Support_His_Adapter(ArrayList<Get_Support_His> pData) {
        provider_data = pData;
    }

    @Override
    public int getCount() {
        return provider_data.size();
    }

    @Override
    void bind(int position, TextView title_txt, TextView date_txt, TextView amount_txt) {
        // Title and description share the first line, for example "Login: cannot sign in". Date
        // and reply share the second line, and the status takes the slot other lists use for an
        // amount.
        title_txt.setText(provider_data.get(position).getTitle() + ": " + provider_data.get(position).getDescription());
        date_txt.setText(provider_data.get(position).getDate() + " " + provider_data.get(position).getReply());
        amount_txt.setText(provider_data.get(position).getStatus());
    }
}
