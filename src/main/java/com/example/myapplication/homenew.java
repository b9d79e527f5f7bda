/*
 * Home screen after sign-in. It reads the stored user id and name from the "signup" preferences,
 * shows a greeting, and wires each dashboard tile to another screen, a bottom-sheet chooser or a
 * share request. It then starts two background fetches, one for the app version and one for the
 * wallet balance. Network work runs in AsyncTask inner classes: doInBackground collects the whole
 * response body into the task's own StringBuilder, and onPostExecute parses it on the main thread
 * and touches this activity's views and its shared pref/prefedit pair. Those fields must be set in
 * onCreate before any task starts.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class homenew extends AppCompatActivity {
    /**
     * Handle to the "signup" preference file. Every read of user data and every write in this
     * activity and its tasks goes through it: the popup flag, the balance and the logout clear.
     */
    SharedPreferences pref;
    /**
     * Editor shared by several callbacks. Each writer reassigns it from pref.edit() before putting
     * values and saves synchronously with commit().
     */
    SharedPreferences.Editor prefedit;
    /**
     * Read once in onCreate. The share and balance tasks URL-encode it into their query strings,
     * so when no id is stored an empty parameter is sent.
     */
    String userid;
    TextView  name1;
    String name;
    TextView amount_bal_txt,hometxt;
    ImageView live1;

    ImageView matkaButton, mainButton, jackpotButton, boxButton, playHistoryButton,
                addFundButton, walletHistoryButton, withdrawalButton, resultHistoryButton,
                shareAdButton, shareResultButton, shareGuessButton, shareReferralButton, logoutButton,ludo24;

    /**
     * Set by the first Back press and cleared 2000 ms later by a posted Runnable. A second press
     * while it is true sends the task to the background.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Stays -1 until the version check reads the installed versionCode. If that lookup fails, the
     * comparison is made against "-1", so the update popup shows unless the server also returns
     * -1.
     */
    int version = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homenew);

        // get data from shared preference
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        // Both values default to "" when nothing was saved, which gives a greeting of "Hi " with
        // no name.
        userid = pref.getString("userid", "");
        name = pref.getString("name", "");
        prefedit = pref.edit();
        // Written true each time this screen is created, and committed synchronously before
        // anything else reads the file.
        prefedit.putBoolean("boolean", true);
        prefedit.commit();
        // A stored value of 1 shows the offer popup. Closing that popup through its close control
        // writes 0, so it stays hidden on later launches until 1 is stored again.
        if(pref.getInt("popup",0)==1)
        {
            OfferPopup();
        }

        // init views
        hometxt = findViewById(R.id.hometxt);
        amount_bal_txt = findViewById(R.id.amount_bal_txt);
        name1=findViewById(R.id.name);
        name1.setText("Hi "+name);
        live1=findViewById(R.id.live1);
        live1.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),liveresult.class));
        });

        ludo24=findViewById(R.id.ludo24);
        ludo24.setOnClickListener(view -> {
            // Tries the Play Store app's market: scheme first. On devices with no app for that
            // scheme, startActivity throws ActivityNotFoundException and the same listing is
            // opened through its web address instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.ludo.24")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ludo.24")));
            }
        });

        // init click event
        addFundButton = findViewById(R.id.a1);
        addFundButton.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Add_Fund_Activity.class)));

        // Opens the other screen and finishes this one, so Back from there does not return here.
        // The jackpot and box tiles do the same, while the other tiles keep this activity on the
        // stack.
        mainButton = findViewById(R.id.a2);
        mainButton.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

        matkaButton = findViewById(R.id.a3);
        matkaButton.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), matka.class)));

        jackpotButton = findViewById(R.id.a4);
        jackpotButton.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), com.example.myapplication.Jackport.Jackport_Activity.class));
            finish();
        });

        boxButton = findViewById(R.id.a5);
        boxButton.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), com.example.myapplication.box.MainActivity.class));
            finish();
        });

        // Popup: Play game History
        playHistoryButton = findViewById(R.id.a6);
        // Shows a bottom sheet instead of navigating directly; the sheet offers two
        // betting-history screens.
        playHistoryButton.setOnClickListener(v -> PlayHis());

        walletHistoryButton = findViewById(R.id.a7);
        walletHistoryButton.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Wallet_History_Activity.class)));

        withdrawalButton = findViewById(R.id.a8);
        withdrawalButton.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Withdrawal_Activity.class)));

        // Popup: Result
        resultHistoryButton = findViewById(R.id.a9);
        resultHistoryButton.setOnClickListener(v -> ResultHis());

        shareAdButton = findViewById(R.id.a10);
        // Each tap builds a new task instance, because an AsyncTask can be executed only once. The
        // three share tiles below follow the same pattern, each with its own endpoint.
        shareAdButton.setOnClickListener(v -> new SHAREAD().execute());

        shareResultButton = findViewById(R.id.a11);
        shareResultButton.setOnClickListener(v -> new SHARERESULT().execute());

        shareGuessButton = findViewById(R.id.a12);
        shareGuessButton.setOnClickListener(v -> new SHAREGUESS().execute());

        shareReferralButton = findViewById(R.id.a13);
        shareReferralButton.setOnClickListener(v -> new SHAREREF().execute());

        logoutButton = findViewById(R.id.a14);
        // Clears every key in the "signup" file, including the user id and the popup flag. It then
        // opens the login screen and finishes this activity so Back does not return to it.
        logoutButton.setOnClickListener(v -> {
            prefedit = pref.edit();
            prefedit.clear();
            prefedit.commit();
            startActivity(new Intent(getApplicationContext(), Login_Activity.class));
            finish();
        });

        // Both fetches start last because their callbacks use the views and preferences assigned
        // above.
        new getvesion().execute();
        new MyTaskBalance().execute();
    }

    @Override
    public void onBackPressed() {
        // A second press within the 2000 ms window moves the task to the background rather than
        // finishing it, so the activity stays alive.
        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        // The first press pops one fragment back-stack entry if any exist, and otherwise only
        // shows the exit hint. Either way it arms the flag.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            Toast.makeText(this, "Press Back again to Satta Bazar App.", 500).show();
        }

        // Clears the flag after 2000 ms, so two presses 3 s apart both count as first presses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);
    }

    // Result popup
    private void ResultHis() {
        // Builds a bottom sheet with three rows. The jodi and hurf rows dismiss it and open one of
        // two result-history screens; the corosing row only dismisses it.
        final Dialog dialog = new Dialog(homenew.this,R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashboard_dialog_new);
        // This full-screen size is replaced below: the copied attributes set width to match
        // parent, height to wrap content and gravity to bottom before setAttributes applies them.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout jodi_layout = dialog.findViewById(R.id.jodi_layout);
        LinearLayout corosing_layout = dialog.findViewById(R.id.corosing_layout);
        LinearLayout hurf_layout = dialog.findViewById(R.id.hurf_layout);
        jodi_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), History_Result_Activity.class);
                startActivity(intent);
            }
        });
        corosing_layout.setOnClickListener(v -> dialog.dismiss());
        hurf_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), Result_History_Activity.class);
                startActivity(intent);
            }
        });
        // Copies the current window attributes first, so the other settings from the dialog style
        // are kept and only size, gravity and animation change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    // Betting history popup
    private void PlayHis() {
        // Same bottom-sheet construction as ResultHis, but with the second layout, where the jodi
        // and hurf rows open the two betting-history screens.
        final Dialog dialog = new Dialog(homenew.this,R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashboard_dialog_new_2);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout jodi_layout = dialog.findViewById(R.id.jodi_layout);
        LinearLayout corosing_layout = dialog.findViewById(R.id.corosing_layout);
        LinearLayout hurf_layout = dialog.findViewById(R.id.hurf_layout);
        jodi_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), Betting_Activity.class);
                startActivity(intent);
            }
        });
        corosing_layout.setOnClickListener(v -> dialog.dismiss());
        hurf_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), Betting_Activity_2.class);
                startActivity(intent);
            }
        });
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
     * Update prompt shown by the version check. Its button opens the download address in a browser
     * and does not dismiss the dialog.
     */
    private void Popup() {
        final Dialog dialog = new Dialog(homenew.this);
        dialog.setContentView(R.layout.popupupdate);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancel = dialog.findViewById(R.id.update);
        cancel.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://app-server.example/boxclub.apk"));
            startActivity(browserIntent);
        });

        // Minimum width is the screen width less 10 px, e.g. 1070 px on a 1080 px-wide display;
        // minimum height is a fixed 600 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout pass_layout = dialog.findViewById(R.id.pass_layout);
        pass_layout.setMinimumWidth(displayMetrics.widthPixels - 10);
        pass_layout.setMinimumHeight(600);

        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.windowAnimations = R.style.DialogAnimation;

        dialog.show();
    }

    /**
     * Offer dialog whose content is a WebView loading a page from the app server. Its close
     * control both dismisses it and stores popup = 0.
     */
    private void OfferPopup() {
        final Dialog dialog = new Dialog(homenew.this);
        dialog.setContentView(R.layout.offerpopup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancel = dialog.findViewById(R.id.close1);

        WebView webView = dialog.findViewById(R.id.webweb);
        webView.loadUrl("https://app-server.example/api/popup.aspx");
        // Dismissing the dialog with Back or an outside tap does not reach this listener. In that
        // case the flag stays 1 and the offer appears again on the next onCreate.
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
            prefedit = pref.edit();
            prefedit.putInt("popup", 0);
            prefedit.commit();
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout pass_layout = dialog.findViewById(R.id.pass_layout);
        // Same sizing rule as the update popup: screen width minus 10 px, and at least 600 px
        // high.
        pass_layout.setMinimumWidth(displayMetrics.widthPixels - 10);
        pass_layout.setMinimumHeight(600);

        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.windowAnimations = R.style.DialogAnimation;

        dialog.show();
    }

    /*--------------------------  FETCH AUTOMATIC UPDATE -----------------------------------------------------*/

    protected class getvesion extends AsyncTask<Void, Void, Void> {
    /**
     * Version-check task. Both timeouts are in milliseconds, so a stalled connect or read gives up
     * after 15 s and the body stays empty.
     */
    public static final int CONNECTION_TIMEOUT = 15000;
    public static final int READ_TIMEOUT = 15000;
    public static final String REQUEST_METHOD = "GET";
    /**
     * Holds the raw response. It stays empty when the request throws, and the empty string then
     * fails JSON parsing in onPostExecute, so no popup or toast appears.
     */
    StringBuilder sb = new StringBuilder();
    int y = 0;

    /**
     * Runs on a worker thread and joins the body's lines without separators. For a JSON body this
     * loses nothing, since line breaks between tokens are only whitespace.
     */
    protected Void doInBackground(Void... params) {
        try {
            URL url = new URL("https://app-server.example/api/webapi.asmx/getversion");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(REQUEST_METHOD);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.connect();
            InputStreamReader inStream = new InputStreamReader(conn.getInputStream());
            BufferedReader buff = new BufferedReader(inStream);
            StringBuilder str = new StringBuilder();
            String line;
            while ((line = buff.readLine()) != null) {
                str.append(line);
            }
            String json = str.toString();
            sb.append(json);
            buff.close();
            inStream.close();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        try {
            JSONObject response2 = new JSONObject(sb.toString());
            // Only a "Response" of "200" (compared ignoring case) goes on to the version
            // comparison; any other value ends silently.
            if (response2.getString("Response").equalsIgnoreCase("200")) {

                PackageInfo pInfo;
                try {
                    // versionCode is the integer build number of the installed package. A
                    // NameNotFoundException is logged and leaves version at its previous value.
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
                    version = pInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(this.getClass().getSimpleName(), "Name not found", e);
                }

                // Compares as strings. With versionCode 12, a server "Version" of "12" shows
                // nothing, while "13" shows the update popup and a toast reading "Current Version
                // - 12, Updated Version - 13".
                if (response2.getString("Version").equalsIgnoreCase(version + "")) {

                } else {
                    Popup();
                    Toast.makeText(getApplicationContext(), "Current Version - " + version + ", Updated Version - " + response2.getString("Version"), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
    }
}


    /*--------------------------    FETCH AVAILABLE BALANCE -----------------------------------------------------*/

    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {

        /**
         * Balance task: fetches the user's balance and a news line for userid, with the same 15 s
         * timeouts and reading loop as the version check.
         */
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        /**
         * Per-instance buffer. A new MyTaskBalance is created for each run, so earlier text never
         * carries over.
         */
        StringBuilder sb = new StringBuilder();

        int y = 0;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // userid is URL-encoded as UTF-8, so characters such as spaces or '&' cannot break
                // the query string.
                URL url = new URL("https://app-server.example/api/webapi.asmx/get_availablebalance?userid=" + URLEncoder.encode(userid, "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inStream = new InputStreamReader(conn.getInputStream());
                BufferedReader buff = new BufferedReader(inStream);
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = buff.readLine()) != null) {
                    str.append(line);
                }

                String json = str.toString();
                sb.append(json);
                buff.close();
                inStream.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Any failure (empty body, missing key) is swallowed and stops at that step. A
                // Balance of "250" is shown as "₹ 250", but if "News" is then missing, bal1 is not
                // saved.
                JSONObject response2 = new JSONObject(sb.toString());
                amount_bal_txt.setText("₹ " + response2.getString("Balance"));
                hometxt.setText(response2.getString("News"));
                // Selecting the TextView is what lets a marquee ellipsize scroll, if the layout
                // sets one.
                hometxt.setSelected(true);
                prefedit = pref.edit();
                // Stores the same formatted text, e.g. "₹ 250", under bal1 in the signup file.
                prefedit.putString("bal1", "₹ " + response2.getString("Balance"));
                prefedit.commit();
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /*--------------------------    SHARE AD -----------------------------------------------------*/

    protected class SHAREAD extends AsyncTask<Void, Void, Void> {

        /**
         * Ad-share task: requests share text, sending userid plus the stored khaid value as
         * khaiwalid. The result, guess and referral share tasks below repeat this with other
         * endpoints.
         */
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        StringBuilder sb = new StringBuilder();

        int y = 0;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // khaid defaults to "" when absent, and both parameters are URL-encoded as UTF-8.
                URL url = new URL("https://app-server.example/api/sharead.aspx?userid=" + URLEncoder.encode(userid, "UTF-8") + "&khaiwalid=" + URLEncoder.encode(pref.getString("khaid", ""), "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inStream = new InputStreamReader(conn.getInputStream());
                BufferedReader buff = new BufferedReader(inStream);
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = buff.readLine()) != null) {
                    str.append(line);
                }

                String json = str.toString();
                sb.append(json);
                buff.close();
                inStream.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String sharelink_text = sb.toString();
                // Shares the text between the first "vikvik" delimiter and the next one, converted
                // from HTML: "xvikvik<b>Hi</b>" yields "Hi". With no delimiter, or one only at the
                // very end, split returns one element, index 1 throws, and the catch leaves no
                // share sheet.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + Html.fromHtml(sharelink_text.split("vikvik")[1], android.text.Html.FROM_HTML_MODE_LEGACY));
                sendIntent.setType("text/plain");
                // createChooser shows the app picker on every share instead of reusing a default
                // target.
                startActivity(Intent.createChooser(sendIntent, "Share link using"));
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /*--------------------------    SHARE RESULT -----------------------------------------------------*/

    protected class SHARERESULT extends AsyncTask<Void, Void, Void> {

        /**
         * Result-share task, with the same request shape as SHAREAD but a live-result endpoint.
         */
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        StringBuilder sb = new StringBuilder();

        int y = 0;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Sends the same userid and khaiwalid parameters as the ad share.
                URL url = new URL("https://app-server.example/api/shareliveresult.aspx?userid=" + URLEncoder.encode(userid, "UTF-8") + "&khaiwalid=" + URLEncoder.encode(pref.getString("khaid", ""), "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inStream = new InputStreamReader(conn.getInputStream());
                BufferedReader buff = new BufferedReader(inStream);
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = buff.readLine()) != null) {
                    str.append(line);
                }

                String json = str.toString();
                sb.append(json);
                buff.close();
                inStream.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String sharelink_text = sb.toString();
                // Same delimiter rule as the ad share: a response without a second part fails
                // silently.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + Html.fromHtml(sharelink_text.split("vikvik")[1], android.text.Html.FROM_HTML_MODE_LEGACY));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share link using"));
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /*--------------------------    SHARE GUESSING -----------------------------------------------------*/

    protected class SHAREGUESS extends AsyncTask<Void, Void, Void> {

        /**
         * Guess-share task, with the same request shape as SHAREAD but a guessing endpoint.
         */
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        StringBuilder sb = new StringBuilder();

        int y = 0;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // khaid again defaults to "" when no value is stored.
                URL url = new URL("https://app-server.example/api/shareguessing.aspx?userid=" + URLEncoder.encode(userid, "UTF-8") + "&khaiwalid=" + URLEncoder.encode(pref.getString("khaid", ""), "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inStream = new InputStreamReader(conn.getInputStream());
                BufferedReader buff = new BufferedReader(inStream);
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = buff.readLine()) != null) {
                    str.append(line);
                }

                String json = str.toString();
                sb.append(json);
                buff.close();
                inStream.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String sharelink_text = sb.toString();
                // Takes the part after the first delimiter; if there is none, the exception is
                // swallowed and nothing is shared.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + Html.fromHtml(sharelink_text.split("vikvik")[1], android.text.Html.FROM_HTML_MODE_LEGACY));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share link using"));
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

    /*--------------------------    SHARE REFFERAL -----------------------------------------------------*/

    protected class SHAREREF extends AsyncTask<Void, Void, Void> {

        /**
         * Referral-share task, with the same request shape as SHAREAD but a referral endpoint.
         */
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        StringBuilder sb = new StringBuilder();

        int y = 0;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Both query values are URL-encoded, so an empty userid is sent as an empty
                // parameter.
                URL url = new URL("https://app-server.example/api/sharerefferal.aspx?userid=" + URLEncoder.encode(userid, "UTF-8") + "&khaiwalid=" + URLEncoder.encode(pref.getString("khaid", ""), "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inStream = new InputStreamReader(conn.getInputStream());
                BufferedReader buff = new BufferedReader(inStream);
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = buff.readLine()) != null) {
                    str.append(line);
                }

                String json = str.toString();
                sb.append(json);
                buff.close();
                inStream.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String sharelink_text = sb.toString();
                // Same split-and-convert step as the other share tasks, with the same silent
                // failure when the delimiter is missing.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + Html.fromHtml(sharelink_text.split("vikvik")[1], android.text.Html.FROM_HTML_MODE_LEGACY));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share link using"));
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }

}
