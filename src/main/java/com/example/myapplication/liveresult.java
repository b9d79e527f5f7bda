/*
 * Shows the server's live result page in a WebView for the stored user id. It reuses the
 * openactivity layout and sets its title to "Live Result".
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// The latest results as the server's live result page
public class liveresult extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openactivity);
        ((TextView) findViewById(R.id.help_txt)).setText("Live Result");
        findViewById(R.id.back_img).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.webweb);
        // The user id comes from login's preferences and is appended as is; when none is stored,
        // an empty id is sent.
        webView.loadUrl("https://app-server.example/api/liveresult.aspx?userid="
                + getSharedPreferences("signup", MODE_PRIVATE).getString("userid", ""));
    }

    @Override
    public void onBackPressed() {
        // Back always leads to homenew.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), homenew.class));
        finish();
    }
}
