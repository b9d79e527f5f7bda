/*
 * Runs the main screen. It reads the user's saved id, loads a game page into a WebView, fetches
 * the wallet balance in the background and opens other screens from four tiles and a drawer
 * button. When the page follows a link whose query carries a number and a bet id, bidDialog shows
 * a bottom sheet where the user builds a stake. On submit the stake is checked against the shown
 * balance and sent to setbetpoint. The two background tasks share the fragment's fields: MyTask
 * needs userid, while MyTaskBiding also needs periodid, selectednumbers and amount, which the
 * submit handler fills before starting it. get_data shows the balance on response "200", and
 * get_data_biding opens a new MainActivity on "200".
 */
package com.example.myapplication.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.example.myapplication.Add_Fund_Activity;
import com.example.myapplication.Jackport.Jackport_Activity;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.Result_History_Activity;
import com.example.myapplication.Team_Activity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Fragment {

    LinearLayout add_layout,result_layout,jackport_layout,team_layout;
    FloatingActionButton drawar_fab;
    CircleImageView profile_img;
    TextView wallet_txt;
    /**
     * Read from the "signup" preferences in onCreateView. A missing key gives an empty string, so
     * an unsaved userid is sent as an empty query value.
     */
    String email,userid,image;
    SharedPreferences pref;
    SharedPreferences.Editor prefedit;

    /**
     * Written by the submit handler just before MyTaskBiding starts, then read by that task's
     * background thread to build the bet request.
     */
    String selectednumbers,amount,periodid;
    /**
     * Unit stake chosen by the amount buttons; plus and minus multiply the counter by it. As a
     * fragment field it starts at 10 and keeps its last value from one dialog to the next.
     */
    int press_amt=10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.dashboard_fragment,container,false);

        // On API 23 and up the status bar is made opaque black. Translucency is cleared and the
        // window is flagged to draw system bar backgrounds, which setStatusBarColor needs in order
        // to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        }

        pref = getActivity().getSharedPreferences("signup", Context.MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");
        image = pref.getString("images", "");


        wallet_txt=view.findViewById(R.id.wallet_txt);

        //buttons
        add_layout=view.findViewById(R.id.add_layout);
        result_layout=view.findViewById(R.id.result_layout);
        jackport_layout=view.findViewById(R.id.jackport_layout);
        team_layout=view.findViewById(R.id.team_layout);

        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading Data...");
        progress.setCancelable(false);

        WebView mWebView=view.findViewById(R.id.webView);
        mWebView.requestFocus();

        mWebView.getSettings().setLightTouchEnabled(true);
        // JavaScript is on so the page's scripts run. The page reaches the app only through the
        // links it loads, which shouldOverrideUrlLoading reads below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setSoundEffectsEnabled(true);
        mWebView.loadUrl("https://game.example/index.html");

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }
        });

        // Fetches the wallet balance once per view creation. The reply reaches wallet_txt through
        // get_data on the main thread.
        new MyTask().execute();


        jackport_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), Jackport_Activity.class);
                startActivity(intent);

            }
        });

        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), Add_Fund_Activity.class);
                startActivity(intent);

            }
        });

        result_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), Result_History_Activity.class);
                startActivity(intent);


            }
        });

        team_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), Team_Activity.class);
                startActivity(intent);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // the page's link query carries the picked number and the bet id
                String query = request.getUrl().toString();
                query = query.replace("https://game.example/index.html?", "");
                String[] params = query.split("&");
                // Links with fewer than two &-separated parts open no dialog and get default
                // handling.
                if (params.length < 2) return super.shouldOverrideUrlLoading(view, request);

                String number=params[0].replace("number=","");
                String betid=params[1].replace("betid=","");
                bidDialog(number,betid);
                // The dialog is shown and the default result is still returned, so the WebView's
                // normal handling of the link is kept as well.
                return super.shouldOverrideUrlLoading(view, request);
            }


        });


        drawar_fab=view.findViewById(R.id.drawar_fab);

        drawar_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the activity's shared drawer from the left edge: closes it if any part
                // shows, otherwise opens it.
                if (MainActivity.drawer.isDrawerVisible(GravityCompat.START)) {
                    MainActivity.drawer.closeDrawer(GravityCompat.START);
                } else {
                    MainActivity.drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        return view;
    }

    private void bidDialog(String number,String betid) {

        // A new dialog is built for every matching link, so each bid starts from the layout's
        // initial multiplier and amount text. press_amt, however, keeps its last value.
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.biding_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText number_et=dialog.findViewById(R.id.number_et);
        TextView submit_btn=dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt=dialog.findViewById(R.id.multi_txt);
        TextView minus_btn=dialog.findViewById(R.id.minus_btn);
        TextView plus_btn=dialog.findViewById(R.id.plus_btn);
        TextView ten_btn=dialog.findViewById(R.id.ten_btn);
        TextView fifty_btn=dialog.findViewById(R.id.fifty_btn);
        TextView hundered_btn=dialog.findViewById(R.id.hundered_btn);
        TextView five_hundered_btn=dialog.findViewById(R.id.five_hundered_btn);
        TextView thousand_btn=dialog.findViewById(R.id.thousand_btn);
        TextView cancel_btn=dialog.findViewById(R.id.cancel_btn);
        CircleImageView s_img=dialog.findViewById(R.id.s_img);

        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // multi_txt holds the multiplier and never drops below 1. Example: multiplier 3
                // with press_amt 50 becomes 2, and the amount shows 100.
                int a=Integer.parseInt(multi_txt.getText().toString());
                if (a>1)
                {
                    a--;
                    multi_txt.setText(a+"");

                    int b=a*press_amt;
                    number_et.setText(b+"");

                }
            }
        });

        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no upper bound. Example: multiplier 1 with press_amt 10 becomes 2, and
                // the amount shows 20.
                int a=Integer.parseInt(multi_txt.getText().toString());
                a++;
                multi_txt.setText(a+"");

                int b=a*press_amt;
                number_et.setText(b+"");

            }
        });

        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each amount button sets the unit and shows one unit, but leaves multi_txt
                // unchanged. Example: with the multiplier at 3, tapping 50 shows 50, then plus
                // gives multiplier 4 and amount 200.
                press_amt=10;
                number_et.setText("10");
            }
        });

        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                press_amt=50;
                number_et.setText("50");
            }
        });

        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                press_amt=100;
                number_et.setText("100");
            }
        });

        five_hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                press_amt=500;
                number_et.setText("500");
            }
        });
        thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                press_amt=1000;
                number_et.setText("1000");
            }
        });


        // Only "0" to "9" set the picked-number image. Other values leave s_img as the layout sets
        // it.
        if (number.equalsIgnoreCase("0"))
        {
            s_img.setImageResource(R.drawable.zero);
        }
        if (number.equalsIgnoreCase("1"))
        {
            s_img.setImageResource(R.drawable.one);
        }
        if (number.equalsIgnoreCase("2"))
        {
            s_img.setImageResource(R.drawable.two);
        }
        if (number.equalsIgnoreCase("3"))
        {
            s_img.setImageResource(R.drawable.three);
        }
        if (number.equalsIgnoreCase("4"))
        {
            s_img.setImageResource(R.drawable.four);
        }
        if (number.equalsIgnoreCase("5"))
        {
            s_img.setImageResource(R.drawable.five);
        }
        if (number.equalsIgnoreCase("6"))
        {
            s_img.setImageResource(R.drawable.six);
        }
        if (number.equalsIgnoreCase("7"))
        {
            s_img.setImageResource(R.drawable.seven);
        }
        if (number.equalsIgnoreCase("8"))
        {
            s_img.setImageResource(R.drawable.eight);
        }
        if (number.equalsIgnoreCase("9"))
        {
            s_img.setImageResource(R.drawable.nine);
        }



        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes and the bet fields are filled before the amount is checked. A
                // rejected amount therefore still leaves these fields holding the last attempt,
                // though no request is sent.
                dialog.dismiss();
                periodid=betid;
                selectednumbers=number;
                // Stored as typed text and sent unchanged as the amount parameter.
                amount=number_et.getText().toString();

                int getAmount;
                try {
                    getAmount = Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    // An empty or non-numeric amount is not bid
                    Toast.makeText(getActivity(), "Please enter a valid amount.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The integer stake is compared with the balance text parsed as a float. Example:
                // with a balance of "150.5", a stake of 150 is sent and 200 is refused with the
                // toast.
                if (getAmount <= Float.parseFloat(wallet_txt.getText().toString()))
                {
                    new MyTaskBiding().execute();
                }
                else
                {
                    Toast.makeText(getActivity(), "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });




        // Replaces the full-screen size set above. The copied attributes get full width, content
        // height and bottom gravity, so the dialog appears as a sheet at the bottom with the
        // DialogAnimation style.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);

        dialog.show();
    }



    /**
     * Parses the balance reply as JSON and acts only when "Response" equals "200" ignoring case,
     * writing "Wallet" into wallet_txt. Other codes are only logged. Text that is not JSON, such
     * as the empty string left by a failed request, throws JSONException, which is logged, and the
     * balance text stays as it was.
     */
    public void get_data(String result) {
        try {

            Log.e("responseeeee",result);
            JSONObject jsonobj= new JSONObject(result);

            try {
                Log.e("responseeeee",jsonobj.getString("Response"));

                if (jsonobj.getString("Response").equalsIgnoreCase("400"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("201"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("202"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("401"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("402"))
                {

                }
            } catch (Exception e) {
                Log.e("Exception","response 200 error "+e.toString());
            }
            // A missing "Response" key throws JSONException here, which the outer catch logs. A
            // missing "Wallet" key is caught by the inner catch, leaving the old balance.
            if (jsonobj.getString("Response").equalsIgnoreCase("200"))
            {
                try {

                    wallet_txt.setText(jsonobj.getString("Wallet"));

                } catch (Exception e) {
                    Log.e("Exception","error "+e.toString());
                }
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1","error "+e.toString());
        }

    }


    /**
     * Runs a GET to getavailablewallet off the main thread and collects the body in sb. On a
     * network error sb stays empty and get_data receives an empty string.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        /**
         * Milliseconds: 15 seconds each for connecting and for reading.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            String result = ""; // The result we got back from the server

            try {
                // userid is URL-encoded so characters such as & or spaces cannot split or break
                // the query.
                String urlString = "https://game.example/api/webapi.asmx/getavailablewallet?userid=" + URLEncoder.encode(userid, "UTF-8");

                URL url = new URL(urlString);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod(REQUEST_METHOD);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);

                urlConnection.connect();

                // Download the data from the server
                InputStreamReader inStream = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader inBuffer = new BufferedReader(inStream);
                String line = "";
                StringBuilder builder = new StringBuilder();
                // readLine drops line breaks, so a body spread over several lines is joined into
                // one string before parsing, which JSON tolerates.
                while ((line = inBuffer.readLine()) != null) {
                    builder.append(line);
                }

                result = builder.toString();

                // Filled on the background thread and read in onPostExecute, and AsyncTask makes
                // the background work visible to that main-thread callback.
                sb.append(result);

                inBuffer.close();
                inStream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Runs on the main thread, so get_data may update wallet_txt directly.
                get_data(sb.toString());
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Same request flow as MyTask but against setbetpoint, reading the bet fields that the submit
     * handler set.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            String result = ""; // The result we got back from the server

            try {
                // Each value is encoded separately. Example: userid "u1", periodid "42", number
                // "7" and amount "100" give
                // "...setbetpoint?userid=u1&periodid=42&number=7&amount=100".
                String urlString = "https://game.example/api/webapi.asmx/setbetpoint?userid=" + URLEncoder.encode(userid, "UTF-8")
                        +"&periodid="+URLEncoder.encode(periodid, "UTF-8")
                        +"&number="+URLEncoder.encode(selectednumbers, "UTF-8")
                        +"&amount="+URLEncoder.encode(amount, "UTF-8");

                URL url = new URL(urlString);
                Log.e("urlll",url+"");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod(REQUEST_METHOD);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);

                urlConnection.connect();

                // Download the data from the server
                InputStreamReader inStream = new InputStreamReader(
                        urlConnection.getInputStream());
                BufferedReader inBuffer = new BufferedReader(inStream);
                String line = "";
                StringBuilder builder = new StringBuilder();
                // Lines are concatenated without separators, as in MyTask.
                while ((line = inBuffer.readLine()) != null) {
                    builder.append(line);
                }

                result = builder.toString();

                sb.append(result);

                inBuffer.close();
                inStream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // The bet reply is handled on the main thread, where starting an activity is
                // allowed.
                get_data_biding(sb.toString());
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Parses the bet reply the same way as get_data. On "200" it starts a new MainActivity and
     * finishes the current one; other codes only log.
     */
    public void get_data_biding(String result) {
        try {

            Log.e("responseeeee",result);
            JSONObject jsonobj= new JSONObject(result);

            try {
                Log.e("responseeeee",jsonobj.getString("Response"));

                if (jsonobj.getString("Response").equalsIgnoreCase("400"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("201"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("202"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("401"))
                {

                }
                if (jsonobj.getString("Response").equalsIgnoreCase("402"))
                {

                }
            } catch (Exception e) {
                Log.e("Exception","response 200 error "+e.toString());
            }
            if (jsonobj.getString("Response").equalsIgnoreCase("200"))
            {
                try {

                    // Any failure here, for example if the fragment is no longer attached to its
                    // activity, is logged instead of thrown.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();

                } catch (Exception e) {
                    Log.e("Exception","error "+e.toString());
                }
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1","error "+e.toString());
        }

    }


}
