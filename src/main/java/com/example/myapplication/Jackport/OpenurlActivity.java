/*
 * Displays a web page in a WebView under a heading. Both the page URL and the heading come from
 * the "url1" and "title" entries that the jackpot screen writes to the shared "signup" preferences
 * before starting this activity. The page loads only if a connected network is reported during
 * onCreate; otherwise the WebView stays blank. Links open inside the WebView, a load failure
 * switches to a bundled asset page, and both the back image and the back key go to homenew.
 */
package com.example.myapplication.Jackport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.R;
import com.example.myapplication.homenew;

public class OpenurlActivity extends AppCompatActivity {

    WebView myWebView ;
    boolean internet;
    TextView title;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ImageView back_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openactivity);
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        editor = pref.edit();

        title=findViewById(R.id.help_txt);
        title.setText(pref.getString("title",""));
        myWebView = findViewById(R.id.webweb);
        // Connectivity is checked once, at creation. Nothing retries the load later if the network
        // comes back.
        internet=isNetworkAvailable(getApplicationContext());
        if(internet)
        {
            // If "url1" was never stored, the empty default string is what gets passed to loadUrl.
            myWebView.loadUrl(pref.getString("url1",""));

        }

        back_img=findViewById(R.id.back_img);

        back_img.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), homenew.class));
            finish();
        });

        WebSettings webSetting = myWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setVerticalScrollBarEnabled(false);
        webSetting.setSupportZoom(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        myWebView.getSettings().setAppCacheEnabled(false);
        webSetting.setSupportMultipleWindows(true);

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                // The page's title is applied to the activity window. The on-screen heading keeps
                // the stored "title" value.
                getWindow().setTitle(title);

            }});

        myWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Show the bundled error page when a page fails to load
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

                // Replaces the failed page with error.html from the app's assets, so the user sees
                // that page instead of the WebView's own error screen.
                myWebView.loadUrl("file:///android_asset/error.html");

            }

            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();

    }

    /**
     * Returns false when there is no active network. Otherwise it returns whether that network
     * reports itself as connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), homenew.class));
        finish();
        super.onBackPressed();
    }

}
