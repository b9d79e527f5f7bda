/*
 * Runs a single GET off the main thread in doInBackground and collects the body into response.
 * onPostExecute then passes that text to the Receiver on the main thread. Each instance serves one
 * request, so screens create a new one for every call.
 */
package com.example.myapplication.Util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

// Sends one GET request and hands its raw response (empty when the request failed) to the screen's get_data
public class GetTask extends AsyncTask<Void, Void, Void> {
    public static final String REQUEST_METHOD = "GET";
    /**
     * Both timeouts are in milliseconds: 15 seconds each for reading and connecting.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 15000;

    /**
     * Implemented by the screens; get_data always receives a string, never null.
     */
    public interface Receiver {
        void get_data(String data);
    }

    String url;
    Receiver receiver;
    StringBuilder response = new StringBuilder();

    public GetTask(String url, Receiver receiver) {
        this.url = url;
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(REQUEST_METHOD);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // Copied only after the whole body is read, so a failure mid-read leaves response
            // empty rather than partial. Line breaks are dropped when the lines are joined.
            response.append(sb);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // Any exception thrown by the receiver is dropped here.
            receiver.get_data(response.toString());
        } catch (Exception e) {
        }
        super.onPostExecute(result);
    }
}
