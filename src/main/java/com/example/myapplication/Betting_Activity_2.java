/*
 * Shows a user's bet history. On create it reads the user id saved in the "signup" preferences,
 * shows a dot loader and starts a background task that downloads the history with a GET request.
 * When the task finishes, its collected response text goes, on the UI thread, to get_data. That
 * method parses it as a JSON array into Get_History_1 rows, binds them through a Betting_Adapter_1
 * to the list, and replaces the loader with either the list or a no-data image. Leaving by the
 * back image or the back key opens homenew and finishes this screen.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Adapter.Betting_Adapter_1;
import com.example.myapplication.Adapter.Get_History_1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Betting_Activity_2 extends AppCompatActivity {
    SharedPreferences pref;
    String email, userid;
    ImageView back_img, nodata_img;
    ListView web_lv;
    LinearLayout web_hit_btn_layout;
    CircularDotsLoader loader;
    ArrayList<Get_History_1> web_data;
    Betting_Adapter_1 adapter;
    /**
     * doInBackground appends the stored user id directly after the trailing "userid=", with no URL
     * encoding.
     */
    String historyUrl = "https://betting-api.example/api/webapi.asmx/getbetpointhistory?userid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting_activity);
        // Only on API 23 and later is the status bar turned black; the translucent flag is cleared
        // and the draws-background flag added so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }


        // Missing keys default to an empty string, so a user id that was never stored makes the
        // request end in "userid=".
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");

        back_img = findViewById(R.id.back_img);
        web_lv = findViewById(R.id.web_lv);
        // The list stays hidden until get_data runs, so only the loader shows while the request is
        // in flight.
        web_lv.setVisibility(View.GONE);
        nodata_img = findViewById(R.id.nodata_img);

        loader = findViewById(R.id.loaderDots);
        loader.setDefaultColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        loader.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        loader.setBigCircleRadius(80);
        loader.setRadius(24);
        loader.setAnimDur(300);
        loader.setShowRunningShadow(true);
        loader.setFirstShadowColor(ContextCompat.getColor(getApplicationContext(), R.color.color_7));
        loader.setSecondShadowColor(ContextCompat.getColor(getApplicationContext(), R.color.color_9));
        loader.setVisibility(View.VISIBLE);

        // The task reads userid from this activity when it runs, so it has to start after userid
        // is loaded above.
        MyTask myTask = new MyTask();
        myTask.execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), homenew.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Called from MyTask.onPostExecute on the UI thread with the whole response body, or with an
     * empty string if the request failed.
     */
    public void get_data(String data) {
        try {
            // The loader is hidden and the list shown before any parsing, so the loader is gone
            // even when parsing below fails.
            loader.setVisibility(View.GONE);
            web_lv.setVisibility(View.VISIBLE);
            Log.e("stringggg", data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            web_data = new ArrayList<>();
            web_data.clear();
            try {
                // The body must be a JSON array. An empty body from a failed request throws here
                // and is only logged by the inner catch, which leaves an empty list visible with
                // no adapter set.
                JSONArray recordsObj = new JSONArray(data);
                //Building the bet history list
                for (int i = 0; i < recordsObj.length(); i++) {
                    JSONObject jsonObject = recordsObj.getJSONObject(i);
                    // Each element needs all eight keys, because getString throws on a missing one
                    // and that stops the whole loop before an adapter is set. The first column
                    // joins period and time, e.g. PeriodID 1024 and BettingTime 10:30 give "1024 -
                    // 10:30".
                    web_data.add(new Get_History_1(jsonObject.getString("PeriodID")+ " - "+jsonObject.getString("BettingTime"),
                            jsonObject.getString("Number"),
                            jsonObject.getString("Amount"),
                            jsonObject.getString("Winnumber"),
                            jsonObject.getString("WinAmount"),
                            jsonObject.getString("Result"),
                            jsonObject.getString("ResultTime"),
                            jsonObject.getString("BettingTime")));
                }
                //Initializing Adapter by passing the history data
                adapter = new Betting_Adapter_1(web_data);
                //Adding Adapter to the list view to display all the bets
                web_lv.setAdapter(adapter);
                // A body of [] parses without error but yields no rows, so the list is hidden and
                // the no-data image is shown instead.
                if (web_data.size() > 0) {
                    loader.setVisibility(View.GONE);
                    web_lv.setVisibility(View.VISIBLE);
                } else {
                    loader.setVisibility(View.GONE);
                    web_lv.setVisibility(View.GONE);
                    nodata_img.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        } catch (Exception e) {
            try {
                Log.e("Exception", "error " + e.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens homenew instead of returning to the previous screen; finish and
        // super.onBackPressed both end this activity.
        Intent intent = new Intent(getApplicationContext(), homenew.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    // Fetches the bet history and keeps the raw response in sb
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Both timeouts are in milliseconds, so connecting and each read may wait up to 15
         * seconds.
         */
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;
        /**
         * Filled on the background thread and read in onPostExecute; it stays empty if the request
         * fails before any response is read.
         */
        StringBuilder sb = new StringBuilder();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
                try {
                    URL url = new URL(historyUrl + userid);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod(REQUEST_METHOD);
                    conn.setReadTimeout(READ_TIMEOUT);
                    conn.setConnectTimeout(CONNECTION_TIMEOUT);

                    conn.connect();
                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(isr);
                    // readLine drops line breaks, so a multi-line body is joined into one line,
                    // which JSON parsing does not mind.
                    sb = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    isr.close();
                } catch (ProtocolException e) {
                    // A failed connection or read is only printed. The method still returns
                    // normally and onPostExecute passes on whatever sb holds.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            // Runs on the UI thread after doInBackground, which is what allows get_data to change
            // the views.
            try {
                get_data(sb.toString());
            } catch (Exception ex) {

            }
            super.onPostExecute(aVoid);
        }
    }
}
