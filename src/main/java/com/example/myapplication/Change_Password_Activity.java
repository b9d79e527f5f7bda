/*
 * Lets the signed-in user change their password. The update button checks that an old password was
 * typed and that the new and confirm fields match. It then shows the loader and starts a
 * background GET to set_password carrying the stored user id and both passwords. The raw reply
 * goes on the UI thread to get_data, which reads its "Response" code, hides the loader and shows a
 * toast for each code it knows. The back image and the back key just finish the screen.
 */
package com.example.myapplication;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Change_Password_Activity extends AppCompatActivity {
    SharedPreferences pref;
    String email, userid;
    ImageView back_img;
    LinearLayout update_btn_layout;
    CircularDotsLoader loader;
    EditText old_password_etd, new_password_etd, confirm_password_etd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);

        // Only userid from this store is used in the request. A missing key gives an empty string,
        // which is sent as an empty parameter.
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");

        back_img = findViewById(R.id.back_img);

        old_password_etd = findViewById(R.id.old_password_etd);
        new_password_etd = findViewById(R.id.new_password_etd);
        confirm_password_etd = findViewById(R.id.confirm_password_etd);
        update_btn_layout = findViewById(R.id.update_btn_layout);

        loader = findViewById(R.id.loaderDots);
        loader.setDefaultColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        loader.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        loader.setBigCircleRadius(80);
        loader.setRadius(24);
        loader.setAnimDur(300);
        loader.setShowRunningShadow(true);
        loader.setFirstShadowColor(ContextCompat.getColor(getApplicationContext(), R.color.color_7));
        loader.setSecondShadowColor(ContextCompat.getColor(getApplicationContext(), R.color.color_9));


        // The loader is made visible only when this button actually starts a request.
        update_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old password must be non-empty, and new must equal confirm exactly, with
                // case counting. Two empty new fields also count as a match and send an empty new
                // password.
                if (old_password_etd.getText().toString().length() > 0) {
                    if (new_password_etd.getText().toString().equals(confirm_password_etd.getText().toString())) {
                        loader.setVisibility(View.VISIBLE);
                        // A fresh task is built for each valid click because an AsyncTask can be
                        // executed only once.
                        MyTask myTask=new MyTask();
                        myTask.execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "New and Confirm Password does not match.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter old password.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Runs on the UI thread with the whole reply body. Whether that body parses as a JSON object
     * is what tells a server reply apart from a failed request.
     */
    public void get_data(String data) {
        JSONObject recordsObj = null;
        try {
            // An empty body, left when the request failed and sb stayed empty, throws
            // JSONException here and is reported by the outer catch as a network error.
            recordsObj = new JSONObject(data);
            try {
                 // A missing "Response" key throws inside this inner try and is only logged. The
                 // same getString at the 200 check then throws again and reaches the outer
                 // network-error toast.
                 Log.e("responseeeee",recordsObj.getString("Response"));
                loader.setVisibility(View.GONE);
                // Codes are compared as strings, each with its own if, so at most one toast fires.
                // A code other than 200, 201, 202, 400, 401 or 402 just hides the loader and shows
                // nothing.
                if (recordsObj.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();
                }
                if (recordsObj.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(), "Reffeeal ID Wrong.Please try again later.", Toast.LENGTH_SHORT).show();
                }
                if (recordsObj.getString("Response").equalsIgnoreCase("202")) {
                    Toast.makeText(getApplicationContext(), "Email ID Already Exists.Please try again later.", Toast.LENGTH_SHORT).show();
                }
                if (recordsObj.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(), "Internal Error.Please try again later.", Toast.LENGTH_SHORT).show();
                }
                if (recordsObj.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(), "Mobile no already registered.Please try again later.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }
            // Only the code "200" counts as success; the typed fields are left as they are after
            // the toast.
            if (recordsObj.getString("Response").equalsIgnoreCase("200")) {
                try {
                    loader.setVisibility(View.GONE);
                    Toast.makeText(this, "Password Updated.", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                        Log.e("Exception", "error " + e.toString());
                }
            }
        } catch (JSONException e) {
            // no reply: the request failed
            loader.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }






    @Override
    public void onBackPressed() {
        // Back closes this screen and returns to the one beneath it, without starting a new
        // activity.
        super.onBackPressed();
        finish();
    }

    // Sends the password change request and keeps the raw response in sb
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Both timeouts are in milliseconds, so connecting and each read may wait up to 15
         * seconds.
         */
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;
        StringBuilder sb = new StringBuilder();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
                try {
                    // Each value is URL-encoded as UTF-8 so that characters such as & or spaces
                    // stay inside their own parameter; e.g. a password "a&b" is sent as "a%26b".
                    // The field texts are read when the task runs.
                    URL url = new URL("https://betting-api.example/api/webapi.asmx/set_password?userid="+URLEncoder.encode(userid, "UTF-8")+"&oldpassword="+URLEncoder.encode(old_password_etd.getText().toString(), "UTF-8")+"&newpassword="+URLEncoder.encode(new_password_etd.getText().toString(), "UTF-8")+"");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod(REQUEST_METHOD);
                    conn.setReadTimeout(READ_TIMEOUT);
                    conn.setConnectTimeout(CONNECTION_TIMEOUT);

                    conn.connect();
                    // getInputStream throws IOException for an error HTTP status, so a body is
                    // read only after a successful status.
                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(isr);
                    sb = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    isr.close();
                } catch (ProtocolException e) {
                    // Failures are only printed. sb keeps its empty builder, so get_data receives
                    // "" and shows the network-error toast.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            try {
                // Runs on the UI thread, so get_data can change views and show toasts.
                get_data(sb.toString());
            } catch (Exception ex) {

            }
            super.onPostExecute(aVoid);
        }
    }
}
