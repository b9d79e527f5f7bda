/*
 * Fills a list with one row per Get_Result_1 entry. Each row is inflated from result_his_adaptor
 * and gets two text lines: the period ID with the date, then the BPoint and RPoint values. The
 * row's amount area is hidden, and a digit image is chosen from the entry's number. The list
 * passed to the constructor is the only data source, and getCount and getView both read it by
 * position.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Result_1;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Result_History_Adapter_1 extends BaseAdapter{

    /**
     * Held by reference as passed. Row count and contents follow whatever the list holds when the
     * view asks for them.
     */
    ArrayList<Get_Result_1> provider_data;
    Context con;

    public Result_History_Adapter_1(ArrayList<Get_Result_1> pData) {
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

        // Taken from the parent on each call and used only to obtain the layout inflater.
        con=parent.getContext();
        final LayoutInflater mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the parent for its layout params but not attached (false), because the
        // list view adds the returned row itself.
        convertView = mInflater.inflate(R.layout.result_his_adaptor, parent, false);

        ImageView number_img=convertView.findViewById(R.id.number_img);
        TextView title_txt=convertView.findViewById(R.id.title_txt);
        TextView date_txt=convertView.findViewById(R.id.date_txt);
        LinearLayout amount_layout=convertView.findViewById(R.id.amount_layout);
        // INVISIBLE rather than GONE keeps the amount area's space in the row, so the title and
        // date lines are laid out as if it were there.
        amount_layout.setVisibility(View.INVISIBLE);

        // Example: period "P12" and date "d1" give the title "P12 - d1".
        title_txt.setText(provider_data.get(position).getPeriodID()+" - "+provider_data.get(position).getDate());
        date_txt.setText("BPoint : "+provider_data.get(position).getBPoint()+"   RPoint : "+provider_data.get(position).getRPoint());

        // Only the exact strings "0" to "9" pick an image. Any other number leaves number_img with
        // whatever the layout sets.
        if (provider_data.get(position).getNumber().equalsIgnoreCase("0"))
        {
            number_img.setImageResource(R.drawable.azero);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("1"))
        {
            number_img.setImageResource(R.drawable.aone);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("2"))
        {
            number_img.setImageResource(R.drawable.atwo);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("3"))
        {
            number_img.setImageResource(R.drawable.athree);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("4"))
        {
            number_img.setImageResource(R.drawable.afour);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("5"))
        {
            number_img.setImageResource(R.drawable.afive);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("6"))
        {
            number_img.setImageResource(R.drawable.asix);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("7"))
        {
            number_img.setImageResource(R.drawable.aseven);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("8"))
        {
            number_img.setImageResource(R.drawable.aeight);
        }
        if (provider_data.get(position).getNumber().equalsIgnoreCase("9"))
        {
            number_img.setImageResource(R.drawable.anine);
        }

        return convertView;
    }
}
