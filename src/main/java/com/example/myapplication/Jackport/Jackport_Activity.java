/*
 * Shows a jackpot screen. On creation it fetches the current jackpot state with an HTTP GET in a
 * background task and fills the text views from the JSON reply. A bottom dialog lets the user
 * confirm a contribution, which sends a second GET carrying the stored user id; on a "200" reply
 * it runs the fetch again so the shown figures refresh. Each AsyncTask subclass gathers the whole
 * response body on the worker thread and passes it to get_data or get_data_contribute on the UI
 * thread. The achiever and description links hand a title and URL to OpenurlActivity through the
 * shared "signup" preferences, not through the Intent.
 */
package com.example.myapplication.Jackport;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.myapplication.R;
import com.example.myapplication.Transcetion_Activity;
import com.example.myapplication.homenew;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Jackport_Activity extends AppCompatActivity {

    TextView ticket_btn,arch1,des1,contribute_btn,code_txt,time_txt,contribute_txt,balance_txt;
    ImageView back_img;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Both values come from the "signup" preferences and default to the empty string. userid is
     * appended to the contribute request and to both web-page URLs, so if none was stored the
     * query parameter is sent empty.
     */
    String email,userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jackport_activity);
        // The same "signup" file is read by OpenurlActivity, which takes its "title" and "url1"
        // entries from here.
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        editor = pref.edit();

        email=pref.getString("emailid","");
        userid=pref.getString("userid","");

        ticket_btn=findViewById(R.id.ticket_btn);
        contribute_btn=findViewById(R.id.contribute_btn);

        back_img=findViewById(R.id.back_img);

        arch1=findViewById(R.id.arch1);
        des1=findViewById(R.id.des1);

        code_txt=findViewById(R.id.code_txt);
        time_txt=findViewById(R.id.time_txt);
        balance_txt=findViewById(R.id.balance_txt);
        contribute_txt=findViewById(R.id.contribute_txt);


        // On API 23 and above the status bar is given color_13. Clearing the translucent flag and
        // enabling system bar backgrounds lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_13));
        }

        // The fetch starts only after every view is bound, so get_data can write to them when the
        // reply arrives. An AsyncTask instance can run only once, so each fetch creates a new one.
        MyTask myTask = new MyTask();
        myTask.execute();

        ticket_btn.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Transcetion_Activity.class));
        });

        contribute_btn.setOnClickListener(view -> {
            ContributeDialog();
        });

        // Goes to homenew explicitly and finishes this screen, instead of returning to whatever
        // screen was underneath.
        back_img.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), homenew.class));
            finish();
        });

        // commit writes synchronously, so "title" and "url1" are already stored when
        // OpenurlActivity reads them in its onCreate. Unlike the description link, this one also
        // finishes this activity.
        arch1.setOnClickListener(view -> {
            editor.putString("title", "Achiever/Winner");
            editor.putString("url1",  "https://jackpot.example/api/jackpotachiver.aspx?userid="+userid);
            editor.commit();

            startActivity(new Intent(getApplicationContext(), OpenurlActivity.class));
            finish();
        });

        des1.setOnClickListener(view -> {
            editor.putString("title", "Description");
            editor.putString("url1","https://jackpot.example/api/jackpotdescri.aspx?userid="+userid);
            editor.commit();

            startActivity(new Intent(getApplicationContext(), OpenurlActivity.class));
        });
    }

    /**
     * Builds a dialog anchored to the bottom of the screen. Confirm dismisses it and starts a
     * fresh contribute request. Cancel, or the back key (the dialog is cancelable), only dismisses
     * it.
     */
    private void ContributeDialog() {
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contribute_fee_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView confirm = dialog.findViewById(R.id.confirm_btn);
        TextView cancel = dialog.findViewById(R.id.cancel_btn);

        // A new MyTaskContribute is created on every confirm, because a finished AsyncTask cannot
        // be executed again.
        confirm.setOnClickListener(view -> {
            dialog.dismiss();
            MyTaskContribute myTaskContribute = new MyTaskContribute();
            myTaskContribute.execute();
        });

        cancel.setOnClickListener(v -> dialog.dismiss());

        // These attributes replace the full-screen layout set above: the height becomes
        // WRAP_CONTENT and gravity BOTTOM, so the dialog sits at the bottom edge and uses the
        // DialogAnimation style.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);

        dialog.show();
    }

    /**
     * Parses the reply to the jackpot fetch. The codes "400", "201", "401" and "402" each show a
     * toast, "202" does nothing, and only "200" fills the views. If the request failed, the string
     * is empty, new JSONObject throws JSONException, and that is only logged, so the views keep
     * their layout text.
     */
    public void get_data(String respoString) {
        try {
            Log.e("responseeeee", respoString);
            JSONObject obj = new JSONObject(respoString);

            // A reply without a "Response" key throws here and is only logged. The same lookup
            // then throws again at the "200" check below, and the outer catch handles it.
            try {
                Log.e("responseeeee", obj.getString("Response"));

                if (obj.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (obj.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(), "Account does not exists.", Toast.LENGTH_SHORT).show();

                }
                if (obj.getString("Response").equalsIgnoreCase("202")) {
                }
                if (obj.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(), "Internal Error.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (obj.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(), "Mobile no already registered.Please try again later.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }
            // Fields are set one by one inside a try. If a key is missing, the views set before it
            // keep their new text and the rest stay unchanged. Example: with ToDate present but
            // Balance missing, only time_txt updates. For Result "42" the code line reads "Winning
            // Ticket No.: 42".
            if (obj.getString("Response").equalsIgnoreCase("200")) {
                try {

                    time_txt.setText(obj.getString("ToDate"));
                    balance_txt.setText(obj.getString("Balance"));
                    contribute_txt.setText(obj.getString("Contribute"));
                    code_txt.setText("Winning Ticket No.: "+obj.getString("Result"));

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
     * Handles the contribute reply with the same code checks as get_data. "201" here reports a low
     * wallet. "200" thanks the user and starts a new MyTask so the balance and contribution
     * figures reload. Unlike get_data, an unparsable or empty reply shows a network-error toast.
     */
    public void get_data_contribute(String respoString) {
        try {
            Log.e("responseeeee", respoString);
            JSONObject obj = new JSONObject(respoString);

            try {
                Log.e("responseeeee", obj.getString("Response"));

                if (obj.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (obj.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(), "Wallet is low", Toast.LENGTH_SHORT).show();

                }
                if (obj.getString("Response").equalsIgnoreCase("202")) {
                }
                if (obj.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(), "Internal Error.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (obj.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }
            if (obj.getString("Response").equalsIgnoreCase("200")) {
                Toast.makeText(this, "Thanks For Your Contribution.", Toast.LENGTH_SHORT).show();
                MyTask myTask = new MyTask();
                myTask.execute();
            }

        } catch (JSONException e) {
            // no reply: the request failed
            Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.e("Exception1", "error " + e.toString());
        }
    }

    /**
     * Starts homenew and finishes this activity before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), homenew.class));
        finish();
       super.onBackPressed();
    }

    /**
     * Sends the contribution as a GET to setjackpot with the user id in the query string, then
     * passes the collected body to get_data_contribute.
     */
    protected class MyTaskContribute extends AsyncTask<Void, Void, Void> {

        StringBuilder sb = new StringBuilder();
        public static final String REQUEST_METHOD = "GET";
        /**
         * Both timeouts are in milliseconds, so 15000 is 15 seconds for the connection and for
         * each read.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // userid is concatenated without URL encoding, so it is sent exactly as stored.
            String stringUrl = "https://jackpot.example/api/webapi.asmx/setjackpot?userid=" + userid;
            String inputLine;
            try {
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);
                //Create a connection
                HttpURLConnection connection = (HttpURLConnection)
                        myUrl.openConnection();
                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();
                //Create a new InputStreamReader
                InputStreamReader streamReader = new
                        InputStreamReader(connection.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                while ((inputLine = reader.readLine()) != null) {
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // string. That is harmless for JSON, where newlines between tokens are only
                    // whitespace.
                    stringBuilder.append(inputLine);
                }
                // sb is the field onPostExecute reads. If connecting or reading throws before this
                // line, including the IOException HttpURLConnection raises from getInputStream on
                // an error status, sb stays empty.
                sb.append(stringBuilder);

                //Close our InputStream and Buffered reader
                reader.close();

                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {

            // onPostExecute runs on the UI thread, which lets get_data_contribute show toasts and
            // start another task.
            get_data_contribute(sb.toString());

            super.onPostExecute(result);
        }


    }

    /**
     * Fetches the jackpot state from getjackpot with no parameters, using the same read loop and
     * timeouts as MyTaskContribute. The body goes to get_data.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        StringBuilder sb = new StringBuilder();
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            String stringUrl = "https://jackpot.example/api/webapi.asmx/getjackpot";
            String inputLine;
            StringBuilder stringBuilder = new StringBuilder();
            try {
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);
                //Create a connection
                HttpURLConnection connection = (HttpURLConnection)
                        myUrl.openConnection();
                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();
                //Create a new InputStreamReader
                InputStreamReader streamReader = new
                        InputStreamReader(connection.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);

                //Check if the line we are reading is not null
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                // Copied into the field only after the whole body has been read. A failure
                // part-way leaves sb empty, and get_data then logs a JSONException.
                sb.append(stringBuilder);
                //Close our InputStream and Buffered reader
                reader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result1) {
            // Any runtime exception thrown from get_data is caught here and dropped, so a bad
            // reply never ends the activity from this callback.
            try {

                get_data(sb.toString());

            } catch (Exception e) {

            }

            super.onPostExecute(result1);
        }


    }

}
