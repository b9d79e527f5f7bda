/*
 * Shows a result history list fetched from a web service. On creation it colours the status bar,
 * sets up the loading dots and starts MyTask, which runs a GET off the main thread and keeps the
 * reply text. When the task ends, onPostExecute runs on the main thread and hands that text to
 * get_data. get_data parses it as a JSON array of Get_Result_1 rows, binds them through a
 * Result_History_Adapter_1 and switches between the loader, the list and the no-data image. The
 * back image and the system back key both open homenew and finish this screen.
 */
package com.example.myapplication;

import android.content.Context;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Adapter.Result_History_Adapter_1;
import com.example.myapplication.Getter_Setter.Get_Result_1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Result_History_Activity extends AppCompatActivity {

    ListView web_lv;
    ImageView back_img,nodata_img;
    CircularDotsLoader loader;
    LinearLayout web_hit_btn_layout;

    ArrayList<Get_Result_1> web_data;

    Result_History_Adapter_1 adapter;

SharedPreferences pref;
String email,userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The team_activity layout is shared with Team_Activity, so the ids looked up below must
        // exist in that layout.
        setContentView(R.layout.team_activity);

        // The status bar is recoloured only on API level M and above; on older devices the window
        // flags are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorBlack));
        }

        // A key missing from the "signup" preferences yields an empty string, not null.
        pref = getSharedPreferences("signup", Context.MODE_PRIVATE);
        email=pref.getString("emailid","");
        userid=pref.getString("userid","");

        back_img=findViewById(R.id.back_img);
        web_lv=findViewById(R.id.web_lv);
        // The list starts hidden, so only the loader shows until get_data runs.
        web_lv.setVisibility(View.GONE);
        nodata_img=findViewById(R.id.nodata_img);

        loader = findViewById(R.id.loaderDots);
        loader.setDefaultColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        loader.setSelectedColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
        loader.setBigCircleRadius(80);
        loader.setRadius(24);
        loader.setAnimDur(300);
        loader.setShowRunningShadow(true);
        loader.setFirstShadowColor(ContextCompat.getColor(getApplicationContext(),R.color.color_7));
        loader.setSecondShadowColor(ContextCompat.getColor(getApplicationContext(),R.color.color_9));
        // The loader must be visible before the task starts, because get_data is the place that
        // hides it.
        loader.setVisibility(View.VISIBLE);

        // Each call needs a new MyTask, since an AsyncTask instance can be executed only once.
        new MyTask().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),homenew.class);
                startActivity(intent);
                finish();
            }
        });
    }

    protected class MyTask extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        /**
         * Collects the whole reply for onPostExecute and stays empty if the request throws.
         */
        StringBuilder sb = new StringBuilder();

        int y = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            String line = "";

            try {


                URL url = new URL("https://service.example/api/webapi.asmx/getresulthistory");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setRequestMethod(REQUEST_METHOD);
                // Both timeouts are 15000 ms, so a server that does not answer fails with an
                // IOException after about 15 seconds in that phase.
                con.setReadTimeout(READ_TIMEOUT);
                con.setConnectTimeout(CONNECTION_TIMEOUT);
                con.connect();

                //Creating a new InputStreamReader
                InputStreamReader streamReader = new
                        InputStreamReader(con.getInputStream());

                //Creating a new buffered reader and passing our stream reader to it
                BufferedReader reader = new BufferedReader(streamReader);

                //Initializing a string builder
                StringBuilder stringBuilder = new StringBuilder();

                //Reading the response line by line
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a reply sent as the two lines "[" and "]" is
                    // stored as "[]"; JSON parsing does not need the breaks.
                    stringBuilder.append(line);
                }


                //Storing the response
                sb.append(stringBuilder);

                reader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Errors are only printed. The task still finishes, and get_data then receives "",
                // where new JSONArray("") throws and the network-error toast is shown.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            try {
                get_data(sb.toString());

            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Turns the reply text into list rows and chooses which view to show. A new list replaces
     * web_data on every call, so a repeat load never adds to old rows. Any parse failure ends in
     * the last catch, which shows a toast and leaves the list without a new adapter. Failures
     * include an empty body, a body that is not an array, or a row missing one of the five keys.
     */
    public void get_data(String string){
        try {
            // The loader is hidden before parsing, so it disappears even when parsing fails.
            loader.setVisibility(View.GONE);
            web_lv.setVisibility(View.VISIBLE);
            Log.e("stringggg",string);

            try {
                web_data = new ArrayList<Get_Result_1>();
                web_data.clear();
            }catch (Exception e){
                try {
                    Log.e("Exception", "error " + e.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }catch(Exception e){
            e.printStackTrace();
            return;
        }
        try {
            JSONArray array=new JSONArray(string);
            for(int i=0;i<array.length();i++){
                JSONObject object=array.getJSONObject(i);
                // getString throws JSONException for a missing key, which stops the loop, and rows
                // already added are never shown.
                web_data.add(new Get_Result_1(object.getString("PeriodID"),
                        object.getString("Number1"),
                        object.getString("BPoint"),
                        object.getString("Rpoint"),
                        object.getString("Date")));
            }
            adapter = new Result_History_Adapter_1(web_data);
            web_lv.setAdapter(adapter);

            // An empty array "[]" parses without error but gives size 0. The list is then hidden
            // and the no-data image shown in its place.
            if(web_data.size() > 0){
                loader.setVisibility(View.GONE);
                web_lv.setVisibility(View.VISIBLE);
            }else{
                loader.setVisibility(View.GONE);
                web_lv.setVisibility(View.GONE);
                nodata_img.setVisibility(View.VISIBLE);

            }
        }catch(Exception e){
            // no reply it can read: the request failed
            Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();
            try {
                Log.e("Exception", e.toString());
            } catch (Exception n) {
                try {
                    Log.e("Exception", "error " + n.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }



    /**
     * super finishes this screen first, and homenew is then started, so back leads to homenew and
     * not to the screen below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),homenew.class));
        finish();

    }


}
