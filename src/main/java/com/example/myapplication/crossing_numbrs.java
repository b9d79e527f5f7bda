/*
 * Lets the user pick three to seven of the digits 0 to 9, choose a stake in a bottom dialog, and
 * submit the pick over HTTP as a crossing play. Ten toggle cells share the counter checktotal1 and
 * the flags c1 to c10. The sub1 view turns the set flags into a comma-separated number string and
 * passes it to bidDialog. bidDialog multiplies the stake by a pair count chosen by the play name,
 * checks the result against the displayed balance, and starts MyTaskBiding, which builds its
 * request from the fields userid, playname, selectednumbers and amount. MyTaskBalance, started at
 * the end of onCreate, fills the balance text that this check reads.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Util.Urlconstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class crossing_numbrs extends AppCompatActivity {
    SharedPreferences pref;
    SharedPreferences.Editor prefedit;
    /**
     * amount holds the stake text exactly as typed in the dialog and is sent to the server
     * unchanged.
     */
    String userid, name, amount;
    TextView a1, a2, a3, a4, a5, a6, a7, a8, a9;
    TextView a10, sub1,amount_bal_txt;
    /**
     * Per-unit stake that the plus and minus buttons multiply. The preset buttons overwrite it,
     * and because it is a field it keeps its last value across dialogs, starting at 10.
     */
    int press_amt = 10;
     /**
      * selectednumbers is copied from the dialog's number string on submit and read by
      * MyTaskBiding. playname comes from the intent extra "naam" and selects the stake multiplier.
      */
     String selectednumbers,playname="";
    ImageView back_img;
    /**
     * checktotal1 counts the selected cells, and each cN is 1 while its cell is selected and 0
     * otherwise. Only the cell listeners and sub1 change them, and they always change together, so
     * the count matches the number of flags set to 1.
     */
    int checktotal1=0,c1,c2, c3, c4, c5, c6, c7, c8, c9,c10=0;
    /**
     * Holds the balance text copied from amount_bal_txt at submit time; it is parsed as a float
     * for the funds check.
     */
    String availBalance = "0";
    /**
     * Collects the digits during one sub1 press. It is cleared right after bidDialog receives it,
     * so the next pick starts empty instead of appending to the old one.
     */
    String no = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crossing_numbers);
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        name = pref.getString("Name", "");

        // commit writes the flag synchronously, before the rest of the screen is built.
        prefedit = pref.edit();
        prefedit.putBoolean("boolean", true);
        prefedit.commit();
        playname = getIntent().getStringExtra("naam");

        amount_bal_txt = findViewById(R.id.amount_bal_txt);
        sub1 = findViewById(R.id.sub1);


        back_img = findViewById(R.id.back_img);
        // Goes to MainActivity and finishes, rather than returning to whatever screen was below.
        back_img.setOnClickListener(view -> {

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

         // Each cell toggles: a first tap marks it with the theme colour and raises the count, and
         // a second tap restores the white background and lowers it. sub1 is visible only while 3
         // to 7 cells are chosen, so the third tap shows it and an eighth tap hides it. The same
         // pattern repeats for every cell below.
         a1 = findViewById(R.id.a1);
        a1 .setOnClickListener(view -> {

            if(c1==1)
            {
                a1.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c1=0;
                checktotal1 = checktotal1 - 1;
            }else{
                a1.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c1=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }

        });

         a2 = findViewById(R.id.a2);
        a2 .setOnClickListener(view -> {

            if(c2==1)
            {
                checktotal1 = checktotal1 - 1;
                a2.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c2=0;
            }else{
                a2.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c2=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });

         a3 = findViewById(R.id.a3);
        a3 .setOnClickListener(view -> {

            if(c3==1)
            {
                checktotal1 = checktotal1 - 1;
                a3.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c3=0;
            }else{
                a3.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c3=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });

        a4 = findViewById(R.id.a4);
        a4 .setOnClickListener(view -> {

            if(c4==1)
            {
                checktotal1 = checktotal1 - 1;
                a4.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c4=0;
            }else{
                a4.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c4=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }

        });

         a5 = findViewById(R.id.a5);
        a5 .setOnClickListener(view -> {

            if(c5==1)
            {
                checktotal1 = checktotal1 - 1;
                a5.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c5=0;
            }else{
                a5.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c5=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });

        a6 = findViewById(R.id.a6);
        a6 .setOnClickListener(view -> {

            if(c6==1)
            {
                checktotal1 = checktotal1 - 1;
                a6.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c6=0;
            }else{
                a6.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c6=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });

         a7 = findViewById(R.id.a7);
        a7 .setOnClickListener(view -> {

            if(c7==1)
            {
                checktotal1 = checktotal1 - 1;
                a7.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c7=0;
            }else{
                a7.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c7=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });

        a8 = findViewById(R.id.a8);
        a8 .setOnClickListener(view -> {

            if(c8==1)
            {
                checktotal1 = checktotal1 - 1;
                a8.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c8=0;
            }else{
                a8.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c8=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });
         a9 = findViewById(R.id.a9);
        a9 .setOnClickListener(view -> {

            if(c9==1)
            {
                checktotal1 = checktotal1 - 1;
                a9.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c9=0;
            }else{
                a9.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c9=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });

         // The view with id a0 is held in a10 with flag c10, and sub1 maps it to the digit 0.
         a10 = findViewById(R.id.a0);
        a10 .setOnClickListener(view -> {

            if(c10==1)
            {
                checktotal1 = checktotal1 - 1;
                a10.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                c10=0;
            }else{
                a10.setBackgroundColor(getResources().getColor(R.color.themecolor));
                c10=1;
                checktotal1 = checktotal1 + 1;
            }
            if(checktotal1>=3&&checktotal1<8)
            {
                sub1.setVisibility(View.VISIBLE);
            }else{
                sub1.setVisibility(View.INVISIBLE);
            }
        });
        sub1 .setOnClickListener(view -> {
            // Re-checks the 3 to 7 range before building the string; the toast covers any count
            // outside that range.
            if((checktotal1>=3)&&checktotal1<=7)
            {
                // Digits are appended in the order 1 to 9 and then 0, each followed by a comma.
                // For example, selecting 0, 3 and 7 gives "3,7,0,".
                if(c1==1) { no=no+"1,";}
                if(c2==1) { no=no+"2,";}
                if(c3==1) { no=no+"3,";}
                if(c4==1) { no=no+"4,";}
                if(c5==1) { no=no+"5,";}
                if(c6==1) { no=no+"6,";}
                if(c7==1) { no=no+"7,";}
                if(c8==1) { no=no+"8,";}
                if(c9==1) { no=no+"9,";}
                if(c10==1) { no=no+"0,";}
                // The count and all flags are cleared before the dialog opens, so the grid starts
                // empty for the next pick whether or not the dialog is submitted.
                checktotal1 = 0;
                c1=0;
                c2=0;
                c3=0;
                c4=0;
                c5=0;
                c6=0;
                c7=0;
                c8=0;
                c9=0;
                c10=0;
                bidDialog(no);
                no="";
                sub1.setVisibility(View.INVISIBLE);
                // Backgrounds are reset here to match the flags that were cleared above.
                a1.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a2.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a3.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a4.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a5.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a6.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a7.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a8.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a9.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
                a10.setBackground(getDrawable(R.drawable.rectangle_with_10dp_radius_white_bg_and_shadow));
            }else{
                Toast.makeText(getApplicationContext()," Please select minimum 3 or maximum 7",Toast.LENGTH_SHORT).show();
            }
        });




        // Loads the balance that the submit check later reads from amount_bal_txt.
        new MyTaskBalance().execute();

    }
    /**
     * Builds and shows the stake dialog for one pick. Every listener captures numbers and
     * totalnumbers, so each dialog submits only the pick it was opened with. Exceptions thrown
     * while building the dialog are shown as a toast.
     */
    private void bidDialog(String numbers){
        try{
        Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.biding_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        EditText number_et = dialog.findViewById(R.id.number_et);
        TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        TextView multi_txt = dialog.findViewById(R.id.multi_txt);
        TextView minus_btn = dialog.findViewById(R.id.minus_btn);
        TextView plus_btn = dialog.findViewById(R.id.plus_btn);
        TextView ten_btn = dialog.findViewById(R.id.ten_btn);

        TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
        TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
        TextView five_btn = dialog.findViewById(R.id.five_btn);
        TextView twanty_btn = dialog.findViewById(R.id.twanty_btn);

        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

        TextView num_txt = dialog.findViewById(R.id.num_txt);
        num_txt.setText(numbers);

            // String.split drops trailing empty strings, so "3,7,0," yields 3 and the final comma
            // is not counted as a number.
            int totalnumbers= numbers.split(",").length;

        minus_btn.setOnClickListener(view -> {
            // The multiplier in multi_txt never goes below 1. The amount becomes multiplier times
            // press_amt; for example, from 3 with press_amt 20 it drops to 2 and the amount to 40.
            int k = Integer.parseInt(multi_txt.getText().toString());
            if (k > 1) {
                k -= 1;
                multi_txt.setText(k + "");
                number_et.setText((k * (press_amt)) + "");

            }

        });

        plus_btn.setOnClickListener(view -> {
            // The multiplier has no upper limit here; each press adds one unit of press_amt to the
            // amount.
            int k = Integer.parseInt(multi_txt.getText().toString());
            k += 1;
            multi_txt.setText(k + "");
            number_et.setText((k * (press_amt)) + "");

        });

        ten_btn.setOnClickListener(view -> {

            // The presets set the unit and the amount text directly without resetting multi_txt.
            // So with a multiplier of 3 showing, pressing fifty shows 50, and a following plus
            // press gives 4 × 50 = 200.
            press_amt = 10;
            number_et.setText("10");
        });
        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt = 50;
                number_et.setText("50");
            }
        });
        hundered_btn.setOnClickListener(view -> {
            press_amt = 100;
            number_et.setText("100");

        });

        five_btn.setOnClickListener(view -> {
            press_amt = 5;
            number_et.setText("5");
        });

        twanty_btn.setOnClickListener(view -> {
            press_amt = 20;
            number_et.setText("20");
        });

        submit_btn.setOnClickListener(view -> {
            dialog.dismiss();
            // These fields must be set before MyTaskBiding executes, because the task builds its
            // URL from them on its background thread.
            selectednumbers = numbers;
            amount = number_et.getText().toString();
            int j;
            try {
                j = Integer.parseInt(number_et.getText().toString());
            } catch (NumberFormatException e) {
                // An empty or non-numeric amount counts as invalid
                j = 0;
            }
            // the total stake grows with the number of pairs formed from the selected numbers
            if(playname.contentEquals("Full Corossing"))
            {
                // With three numbers and 10 entered, Full Corossing gives 10 × 9 = 90.
                j = j * (totalnumbers*totalnumbers);
            }
            if(playname.contentEquals("Joda Cut Corossing"))
            {
                // Joda Cut Corossing leaves out each number paired with itself, so three numbers
                // at 10 give 10 × (9 − 3) = 60. Any other play name leaves j as entered.
                j = j * ( (totalnumbers*totalnumbers)-totalnumbers) ;
            }
            // The minimum of 5 is checked against the multiplied total. The request still sends
            // amount, the per-entry text, not j.
            if (j >= 5){
                availBalance = amount_bal_txt.getText().toString();
                // The balance comes from the on-screen text, so the check uses whatever value
                // MyTaskBalance last wrote there.
                if (j <= Float.parseFloat(availBalance)) {

                    new MyTaskBiding().execute();

                } else {
                    Toast.makeText(getApplicationContext(), "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(getApplicationContext(), "Bidding value is not  valid. Please enter bidding amount minimum or greater than 5.", Toast.LENGTH_SHORT).show();
            }


        });

        cancel_btn.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // These attributes are applied after the full-screen setLayout and replace it. The final
        // window is full width, only as tall as its content, anchored to the bottom, and animated
        // with DialogAnimation.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();

        }catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), "error - " + e, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends one play request in the background and hands the raw response body to get_data_biding
     * on the UI thread.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
       public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        int y = 0;

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Void doInBackground(Void... params) {
            // Preferences are read again here for the "khaid" value that is sent as khaiwalid.
            pref = getApplicationContext().getSharedPreferences("signup", MODE_PRIVATE);
            try {
                // Each query value is URL-encoded as UTF-8, so the commas in selectednumbers and
                // any spaces in the play name reach the server intact.
                URL url = new URL("https://game-server.example/api/webapi.asmx/set_playnowcrossing?userid=" + URLEncoder.encode(userid, "UTF-8") + "&gamename=" + URLEncoder.encode(Urlconstant.gamename, "UTF-8") +"&fulljoda="+URLEncoder.encode(playname, "UTF-8") +"&number=" + URLEncoder.encode(selectednumbers, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8")+"&khaiwalid="+URLEncoder.encode(pref.getString("khaid",""), "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.connect();

                // The body is read line by line and joined without newlines, which is enough for a
                // single JSON object.
                InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                BufferedReader r = new BufferedReader(reader);
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                sb.append(total);
                r.close();
                reader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            try {
                // get_data_biding handles its own JSON errors; this catch swallows anything else
                // without telling the user.
                get_data_biding(sb.toString());

            } catch (Exception e) {


            }
            super.onPostExecute(s);
        }
    }

    /**
     * Parses the play response and reacts to its "Response" code. "300" and "405" show a message
     * and keep the screen open, "200" returns to MainActivity, and any other code produces no
     * visible feedback.
     */
    public void get_data_biding(String response) {
        try {
            Log.e("responseeeee", response);
            JSONObject obj = new JSONObject(response);


            // This inner try only covers the message codes; a missing "Response" key is logged
            // here, and the check below then fails again into the outer catch.
            try {
                Log.e("responseeeee", obj.getString("Response"));
                String code = obj.getString("Response");
                if (code.equalsIgnoreCase("300")) {
                    Toast.makeText(getApplicationContext(), "Your play request is exceed from capping of last time.", Toast.LENGTH_SHORT).show();
                }
                if (code.equalsIgnoreCase("405")) {
                    Toast.makeText(getApplicationContext(), "Bedding time is over. Result is preparing.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }



            // On success, the activity closes and MainActivity opens instead of staying on the
            // grid.
            if (obj.getString("Response").equalsIgnoreCase("200")) {
                try{
                    Toast.makeText(getApplicationContext(), "Your bidding is successfully submitted.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1", "error " + e.toString());
        }

    }
    /**
     * Fetches the user's balance once and writes it into amount_bal_txt for display and for the
     * submit check.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        int y = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                URL url = new URL("https://game-server.example/api/webapi.asmx/get_availablebalance?userid=" + userid);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.connect();

                InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                BufferedReader r = new BufferedReader(reader);
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                sb.append(total);
                r.close();
                reader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            try {
                JSONObject obj = new JSONObject(sb.toString());
                // If the body is empty or has no "Balance" key, the exception is ignored and the
                // text keeps its previous value.
                amount_bal_txt.setText(obj.getString("Balance"));
            } catch (Exception e) {

            }
            super.onPostExecute(s);
        }
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
