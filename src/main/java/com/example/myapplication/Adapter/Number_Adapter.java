/*
 * Shows a fixed grid of the numbers 01 to 99 plus 00, lets the user toggle numbers into a
 * comma-terminated selection string, and turns that selection into a bid. Tapping
 * Number_Activity.next_txt starts MyTaskBalance to fetch the wallet balance and opens bidDialog,
 * where the amount is a preset stake times a multiplier. Submitting checks the amount against
 * availBalance and runs MyTaskBiding, whose JSON reply get_data_biding turns into toasts or a move
 * to MainActivity. The fields are shared state: con comes from getView, numbers and selectednum
 * hold the selection, and press_amt, availBalance, selectednumbers and amount carry values between
 * the dialog and the tasks.
 */
package com.example.myapplication.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.MainActivity;
import com.example.myapplication.Number_Activity;
import com.example.myapplication.R;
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

public class Number_Adapter extends BaseAdapter {

    /**
     * Set from the parent on every getView call; bidDialog, the toasts and both tasks use it, and
     * it exists from the first drawn cell on, which is also when next_txt gets its listener.
     */
    Context con;
    /**
     * Filled in MyTaskBiding's background step from the "signup" preferences, where it supplies
     * the khaid value sent with the bid.
     */
    SharedPreferences pref;
    /**
     * numbers is the running selection with each entry followed by a comma, e.g. "05,42,";
     * selectednum is a copy taken after each tap and is what highlighting and the next button
     * read. selectednumbers and amount are snapshots taken on submit for MyTaskBiding to send.
     */
    String numbers = "", selectednum = "",selectednumbers,amount;
    /**
     * Result of the membership scan in a cell's click handler; all cells share it, and it is
     * recomputed on every tap before it is read.
     */
    boolean isExist;
    String userid;
    /**
     * Stake per multiplier step: a preset button replaces it and plus and minus multiply by it. It
     * starts at 10 and keeps its last value across dialogs.
     */
    int press_amt = 10;
    /**
     * Wallet balance as text, parsed with Float.parseFloat on submit; it stays "0" until
     * get_data_bal stores a Balance from a 200 reply, so a submit made before that reply compares
     * against the old value.
     */
    String availBalance = "0";
    public Number_Adapter(String userid) {
        this.userid = userid;

    }

    @Override
    public int getCount() {
        // Always 100 cells; position p stands for number p + 1, and 100 is drawn as "00".
        return 100;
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

        con = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so each cell starts with the layout's default
        // background and the highlight below has to be reapplied from selectednum.
        convertView = inflater.inflate(R.layout.number_adapter, parent, false);
        TextView one_btn = convertView.findViewById(R.id.one_btn);
        LinearLayout main_layout = convertView.findViewById(R.id.main_layout);

        // Number 100 is shown and stored as "00"
        if ((position + 1) < 10) {
            // One-digit numbers are padded, so position 4 shows "05"; position 41 reaches the last
            // branch and shows "42".
            one_btn.setText("0" + (position + 1));
        }else if((position + 1) == 100){
            one_btn.setText("00");
        } else {
            one_btn.setText((""+(position + 1)));
        }

        // Rebuilds the highlight from selectednum. With nothing selected, splitting "" gives one
        // empty entry, Integer.parseInt throws and the catch leaves the cell plain; the trailing
        // comma adds no entry because split drops trailing empty strings.
        try{
            String[] ss = selectednum.split(",");
            for (int i = 0; i < ss.length; i++) {

                // Entries compare as integers, so "05" matches position 4, and the loop stops at
                // the first match.
                if ((position + 1) == Integer.parseInt(ss[i])) {
                    main_layout.setBackgroundResource(R.drawable.background_skyblue);
                    break;
                }else{
                    // Position 99 stands for 100, which is stored as "00" and parses to 0, so it
                    // needs this second comparison.
                    if((position+1) == 100){
                        if(Integer.parseInt(ss[i]) == 0){
                            main_layout.setBackgroundResource(R.drawable.background_skyblue);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){

        }

        // Toggles this cell's number in numbers: the loop decides membership, then the branch
        // below removes or appends the number and recolours the cell.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the same padded text that gets appended: "0" plus the digit below 10,
                // and "00" for 100. Example: with numbers "05,42,", a tap on position 41 stops at
                // "42" with isExist true.
                String[] ss1 = numbers.split(",");
                for (int i = 0; i < ss1.length; i++) {
                    if((position + 1) < 10) {
                        String myNumber = "0" + (position + 1);
                        if (ss1[i].equals(myNumber)) {
                            isExist = true;
                            break;
                        } else {
                            isExist = false;
                        }
                    }else{
                        if (ss1[i].equals(""+(position + 1))) {
                            isExist = true;
                            break;
                        } else {

                            if((""+(position + 1)).equals("100")){
                                if (ss1[i].equals("00")) {
                                    isExist = true;
                                    break;
                                } else {
                                    isExist = false;
                                }
                            }else{
                                isExist = false;
                            }
                        }
                    }
                }
                    // Removal deletes the entry together with its comma, so removing 42 from
                    // "05,42," leaves "05,". replaceAll takes a regular expression, but here it
                    // contains only digits and a comma.
                    if (isExist) {
                        Log.e("numberssss", numbers);
                        if ((position + 1) < 10) {
                            String myNumber = "0" + (position + 1);
                            numbers = numbers.replaceAll(myNumber + ",", "");
                        }else{
                            if((position + 1) == 100) {
                                if(numbers.contains("00")){
                                    numbers = numbers.replaceAll("00,", "");
                                    Log.e("numbereeee1", numbers);
                                }
                            }else {
                                numbers = numbers.replaceAll(""+(position + 1) + ",", "");

                            }

                        }
                        Log.e("numberssss1", numbers);
                        main_layout.setBackgroundResource(R.drawable.background_back);

                    } else {
                        // Appending uses the same format as removal: tapping 5, then 42, then 100
                        // on an empty selection gives "05,42,00,".
                        if ((position + 1) < 10) {
                            String myNumber = "0" + (position + 1);
                            numbers = numbers + myNumber + ",";
                        }else{
                            if((position + 1) == 100) {
                                numbers = numbers + "00,";
                            }else {
                                numbers = numbers + (position + 1) + ",";
                            }
                        }

                            Log.e("numberssss", numbers);
                            main_layout.setBackgroundResource(R.drawable.background_skyblue);

                    }
                    // Copied after every tap so that the highlight pass and the next button see
                    // the updated selection.
                    selectednum = numbers;

            }
        });





        // The listener sits on a static view of Number_Activity and is reinstalled on each getView
        // call; every copy reads the same adapter fields, so the one installed last behaves like
        // the others.
        Number_Activity.next_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast. Otherwise the balance fetch starts in the
                // background and the dialog opens at once, so availBalance is refreshed only when
                // that fetch completes.
                if (selectednum.length() > 0) {
                    MyTaskBalance myTaskBalance = new MyTaskBalance();
                    myTaskBalance.execute();

                    bidDialog(selectednum);

                } else {
                    Toast.makeText(con, "Please select atleast one number.", Toast.LENGTH_SHORT).show();


                }
            }
        });
        return convertView;
    }

    /**
     * Builds the bid sheet: num_txt shows the chosen numbers, multi_txt holds the multiplier and
     * number_et holds the amount to send. Each call creates a new dialog, but press_amt is an
     * adapter field, so the stake chosen last time carries over.
     */
    private void bidDialog(final String number) {
        final Dialog dialog = new Dialog(con, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.biding_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final EditText number_et = dialog.findViewById(R.id.number_et);

        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = dialog.findViewById(R.id.multi_txt);

        final TextView minus_btn = dialog.findViewById(R.id.minus_btn);
        final TextView plus_btn = dialog.findViewById(R.id.plus_btn);
        final TextView ten_btn = dialog.findViewById(R.id.ten_btn);
        final TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
        final TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
        final TextView five_btn = dialog.findViewById(R.id.five_btn);
        final TextView twanty_btn = dialog.findViewById(R.id.twanty_btn);
        final TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        final TextView num_txt = dialog.findViewById(R.id.num_txt);
        num_txt.setText(number);

        // Minus never takes the multiplier below 1; at 1 or less nothing changes and the amount is
        // not rewritten.
        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // multi_txt must hold an integer here. The amount is recomputed as multiplier
                // times press_amt, e.g. 3 down to 2 with press_amt 50 gives 100.
                int value = Integer.parseInt(multi_txt.getText().toString());
                if (value <= 1) {
                } else {
                    value--;
                    multi_txt.setText(value + "");
                    int total = value * press_amt;
                    number_et.setText("" + total);

                }
            }
        });

        plus_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plus has no upper bound: with press_amt 20, a multiplier of 4 becomes 5 and the
                // amount becomes 100.
                int value = Integer.parseInt(multi_txt.getText().toString());
                value++;
                multi_txt.setText(value + "");
                int total = value * press_amt;

                number_et.setText("" + total);
            }
        });
        // Each preset replaces press_amt and shows it alone as the amount, without reading or
        // resetting multi_txt; the multiplier counts again only on the next plus or minus.
        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 10;
                number_et.setText("" + press_amt);
            }
        });
        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 50;
                number_et.setText("" + press_amt);
            }
        });
        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 100;
                number_et.setText("" + press_amt);
            }
        });
        five_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 5;
                number_et.setText("" + press_amt);
            }
        });
        twanty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 20;
                number_et.setText("" + press_amt);
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so any toast below appears with the dialog
                // already gone, and another attempt needs a new tap on next_txt.
                dialog.dismiss();

                // Copies the numbers and the raw amount text into fields, because MyTaskBiding
                // reads them from the adapter rather than taking parameters.
                selectednumbers = number;
                amount = number_et.getText().toString();

                int getAmount;
                try {
                    getAmount = Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    // An empty or non-numeric amount counts as invalid
                    getAmount = 0;
                }
                // There are three outcomes: an amount below 5 is refused, an amount up to
                // availBalance sends the bid, and a larger one asks for more funds. Example: with
                // availBalance "250", 100 is sent, 300 is refused, and 3 is refused first whatever
                // the balance.
                if (getAmount < 5) {
                    Toast.makeText(con, "Bidding value is not vaild. Please enter bidding amount minimum or greater than 5.", Toast.LENGTH_SHORT).show();

                } else if (getAmount <= Float.parseFloat(availBalance)) {
                    MyTaskBiding myTaskBiding = new MyTaskBiding();
                    myTaskBiding.execute();
                }else {
                    Toast.makeText(con, "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();

                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Overrides the size set earlier: the width stays full, the height wraps the content, and
        // the window is pinned to the bottom with the DialogAnimation style.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }




    /**
     * Sends the bid as a GET request off the main thread and hands the reply text to
     * get_data_biding on the main thread.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {


        /**
         * Both limits are in milliseconds, so connecting and reading each give up after 15
         * seconds.
         */
        public static final int CONNECTION_TIMEOUT = 15000;

        public static final int READ_TIMEOUT = 15000;


        public static final String REQUEST_METHOD = "GET";
        /**
         * Holds the reply; each submit creates a new task, so it starts empty.
         */
        StringBuilder sb = new StringBuilder();
        int y = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... param) {

            // Reads the preferences on the background thread through con, which getView has set
            // before any submit can happen.
            pref = con.getSharedPreferences("signup", Context.MODE_PRIVATE);


            try {

                // Each query value is URL-encoded as UTF-8, so a selection such as "05,42," is
                // sent with its commas escaped. amount is the unparsed field text, already checked
                // to be at least 5.
                URL url = new URL("https://matka-api.example/api/webapi.asmx/set_playnowjodi?userid="+URLEncoder.encode(userid, "UTF-8")+"&gamename="+URLEncoder.encode(Urlconstant.gamename, "UTF-8")+"&number="+URLEncoder.encode(selectednumbers, "UTF-8")+"&amount="+URLEncoder.encode(amount, "UTF-8")+"&khaiwalid="+URLEncoder.encode(pref.getString("khaid",""), "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.connect();
                // Joins the body's lines without line breaks. If anything throws before the
                // append, sb stays empty, and get_data_biding then fails to parse it and only logs
                // the error.
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader br = new BufferedReader(inputStreamReader);
                StringBuilder sb1 = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb1.append(line);
                }
                sb.append(sb1);

                br.close();
                inputStreamReader.close();


            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Any exception from the handler is swallowed here, so nothing is shown beyond
                // what get_data_biding has already displayed.
                get_data_biding(sb.toString());
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Reads the "Response" code of the bid reply: 300 and 405 show a toast, 400, 201, 401 and 402
     * pass silently, and 200 confirms the bid and opens MainActivity. A body that is not JSON, or
     * that lacks "Response", ends in the outer catch and is only logged.
     */
    public void get_data_biding(String string) {
        try {

            Log.e("responseeeee", string);
            JSONObject obj = new JSONObject(string);
            try {
                Log.e("responseeeee", obj.getString("Response"));
                // Each branch reads "Response" again; if the key is missing, the first read throws
                // and the inner catch logs it.
                if (obj.getString("Response").equalsIgnoreCase("400")) {
                }else if(obj.getString("Response").equalsIgnoreCase("201")) {
                }else if(obj.getString("Response").equalsIgnoreCase("300")) {
                    Toast.makeText(con, "Your play request is exceed from capping of last time.", Toast.LENGTH_SHORT).show();

                }else if(obj.getString("Response").equalsIgnoreCase("401")) {

                }else if(obj.getString("Response").equalsIgnoreCase("405")) {
                    Toast.makeText(con, "Bedding time is over. Result is preparing.", Toast.LENGTH_SHORT).show();
                }else if(obj.getString("Response").equalsIgnoreCase("402")) {

                }
            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }


            // This check runs after the chain above, so a 200 reply reaches it even though no
            // branch there matched; any other code ends here.
            if (obj.getString("Response").equalsIgnoreCase("200")) {
                try {

                    Toast.makeText(con, "Your bidding is successfully submitted.", Toast.LENGTH_SHORT).show();
                    // MainActivity is started from the adapter's context, and the current screen
                    // is not finished here.
                    Intent i = new Intent(con, MainActivity.class);
                    con.startActivity(i);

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
     * Fetches the wallet balance for userid in the background and passes the reply to
     * get_data_bal, which updates availBalance.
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
        protected Void doInBackground(Void... param) {

            // Starts from an empty buffer, so the reply is never appended to an older one.
            sb = new StringBuilder();

            try {
                Log.e("urllll", "https://matka-api.example/api/webapi.asmx/get_availablebalance?userid="+userid);

                URL url = new URL("https://matka-api.example/api/webapi.asmx/get_availablebalance?userid="+userid);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.connect();
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader br = new BufferedReader(inputStreamReader);
                StringBuilder sb1 = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb1.append(line);
                }
                sb.append(sb1);

                br.close();
                inputStreamReader.close();


            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Parsing errors are swallowed here too, and availBalance then keeps its previous
                // value.
                get_data_bal(sb.toString());
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Only a 200 reply changes state: its "Balance" string becomes availBalance, e.g. "250" then
     * allows bids up to 250. A 400 reply does nothing, a missing "Response" shows a toast from the
     * inner catch before ending in the outer catch, and an empty or non-JSON body is only printed.
     */
    public void get_data_bal(String string1) {
        try {


            JSONObject obj = new JSONObject(string1);
            try {
                Log.e("responseeeee", obj.getString("Response"));
                if (obj.getString("Response").equalsIgnoreCase("400")) {
                }
            } catch (Exception e) {
                Toast.makeText(con, "response 200 error " + e, Toast.LENGTH_SHORT).show();

            }



            if (obj.getString("Response").equalsIgnoreCase("200")) {
                try {
                    // The balance is kept as text and is parsed only when a bid is submitted.
                    availBalance = obj.getString("Balance");

                } catch (Exception e) {
                    Toast.makeText(con, "error im login " + e, Toast.LENGTH_SHORT).show();

                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
