/*
 * Lets the user send a support message and view past ones. On creation MyTask1 loads the history,
 * and get_data shows it as Get_Support_His rows. The submit button checks both text fields and
 * copies them into title_st and discription_st. It then starts MyTask, which sends them with the
 * stored user id. get_data1 reads the reply's "Response" code. On "200" it clears the form and
 * runs MyTask1 again, so the new message appears in the list. Both tasks make their request on a
 * background thread and parse the reply on the main thread.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Adapter.Support_His_Adapter;
import com.example.myapplication.Getter_Setter.Get_Support_His;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Support_Activity extends AppCompatActivity {

    ImageView back_img;
    TextView submit_btn;
    EditText title_et,discription_et;

    /**
     * The submit click sets these, and MyTask reads them on its background thread. The request
     * therefore carries the text as it was when submit was pressed.
     */
    String title_st,discription_st;

    SharedPreferences pref;
    String userid;

    ListView result_lv;
    ArrayList<Get_Support_His> his_data;
    Support_His_Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);

        pref = getSharedPreferences("signup", Context.MODE_PRIVATE);
        // The user id goes into both requests. A missing key gives an empty string, which is still
        // sent.
        userid=pref.getString("userid","");

        title_et=findViewById(R.id.title_et);
        discription_et=findViewById(R.id.discription_et);
        back_img=findViewById(R.id.back_img);
        submit_btn=findViewById(R.id.submit_btn);
        result_lv=findViewById(R.id.result_lv);

        // Loads the history as soon as the screen opens, before any message is sent.
        new MyTask1().execute();

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_st=title_et.getText().toString();
                discription_st=discription_et.getText().toString();

                // Only emptiness is checked: a title of one space has length 1 and passes.
                if(title_st.length() > 0 && discription_st.length() > 0){
                new MyTask().execute();
                }else{
                    Toast.makeText(Support_Activity.this, "Please enter valid Title and Description.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),homenew.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends one support message. A new instance is created for each click, because an AsyncTask
     * can run only once.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        /**
         * Stays empty when the request throws, which get_data1 then reports as a network error.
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
                // Logs the URL with the raw, unencoded values. The request below uses the encoded
                // form.
                Log.e("status","https://service.example/api/webapi.asmx/set_support?userid="+userid+ "&title="+title_st+"&message="+ discription_st);

                // Each value is URL-encoded as UTF-8, so a title such as "a&b" is sent as "a%26b"
                // and does not start a new parameter.
                URL url = new URL("https://service.example/api/webapi.asmx/set_support?userid="+URLEncoder.encode(userid, "UTF-8")+ "&title="+URLEncoder.encode(title_st, "UTF-8")+"&message="+ URLEncoder.encode(discription_st, "UTF-8"));
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setRequestMethod(REQUEST_METHOD);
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
                    // Lines are joined without separators, which is enough for parsing a JSON
                    // reply.
                    stringBuilder.append(line);
                }


                //Storing the response
                sb.append(stringBuilder);

                reader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Errors are only printed, and get_data1 then receives "", where new
                // JSONObject("") throws JSONException.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            try {
                get_data1(sb.toString());

            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Acts on the server's "Response" code, compared as text with case ignored. The codes "400",
     * "401" and "402" show an error toast, "201" reports an invalid user id, "202" does nothing,
     * and any unlisted code also does nothing. A body that is not a JSON object ends in the
     * JSONException catch. This includes the empty text left by a failed request.
     */
    public void get_data1(String string){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(string);

            // This inner catch only logs, so a missing "Response" key is not reported here. The
            // getString on "200" below then throws the JSONException that the outer catch turns
            // into a toast.
            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                if(jsonObject.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(), "UserID Invalid.", Toast.LENGTH_SHORT).show();
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("202")) {

                }
                if(jsonObject.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(), "Error.", Toast.LENGTH_SHORT).show();
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(), "Error.", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception s){
                Log.e("Exception","response 200 error " + s.toString());
            }

            // On success the fields are cleared and a fresh MyTask1 runs. Its get_data replaces
            // the history list, so the new message shows without reopening the screen.
            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {
                    title_et.setText("");
                    discription_et.setText("");
                    Toast.makeText(getApplicationContext(), "Message Sent Successfully.", Toast.LENGTH_SHORT).show();
                    new MyTask1().execute();
                } catch (Exception s) {
                    Log.e("Exception", "error " + s.toString());
                }
            }

        } catch (JSONException e) {
            // no reply: the request failed
            Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Fetches the support history for userid and passes the reply text to get_data. Each run needs
     * its own instance.
     */
    protected class MyTask1 extends AsyncTask<Void, Void, Void> {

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

            String line = "";

            try {
                // Only the user id is sent, URL-encoded as UTF-8.
                URL url = new URL("https://service.example/api/webapi.asmx/get_supporthistory?userid="+URLEncoder.encode(userid, "UTF-8"));
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setRequestMethod(REQUEST_METHOD);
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
                    stringBuilder.append(line);
                }


                //Storing the response
                sb.append(stringBuilder);

                reader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // On failure sb stays empty, and get_data's JSON parse throws and is only logged.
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
     * Builds a new his_data list from the JSON array and sets a new adapter on result_lv. Each
     * element needs all seven string keys. One missing key throws and stops the loop, and since
     * the catch only logs, the list keeps its earlier adapter. There is no empty-state view, so
     * "[]" just gives an empty list.
     */
    public void get_data(String string){
        try {
            // The list is made visible before parsing, whatever the result.
            result_lv.setVisibility(View.VISIBLE);
            Log.e("stringggg",string);

            try {
                his_data = new ArrayList<Get_Support_His>();
                his_data.clear();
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
                // The keys are passed in the order the Get_Support_His constructor takes them, so
                // swapping two would mix up the columns shown.
                his_data.add(new Get_Support_His(object.getString("TicketID"),
                        object.getString("Date"),
                        object.getString("Title"),
                        object.getString("Description"),
                        object.getString("Status"),
                        object.getString("Reply"),
                        object.getString("Response")));

            }
            adapter = new Support_His_Adapter(his_data);
            // A new adapter is set on each load, so a refresh after sending replaces the old rows
            // rather than adding to them.
            result_lv.setAdapter(adapter);
        }catch(Exception e){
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
     * homenew is started and this screen finished before super runs, so back leads to homenew.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(),homenew.class));
        finish();
        super.onBackPressed();

    }


}
