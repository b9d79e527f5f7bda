/*
 * Activity that shows the matka layout, colours the status bar black on newer Android versions and
 * loads the stored user's email and id from the "signup" preferences into fields. Pressing back
 * runs the normal back handling and then finishes the activity.
 */
package com.example.myapplication;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Adapter.Transection_Adapter;
import com.example.myapplication.Getter_Setter.Get_Ticket;

import java.util.ArrayList;

public class matka extends AppCompatActivity {
    SharedPreferences pref;
    String email, userid;
    ListView trans_lv;
    Transection_Adapter adapter;
    CircularDotsLoader loader;
    ImageView back_img, nodata_img;
    ArrayList<Get_Ticket> web_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matka);
        // The status bar colour is set only on API 23 (M) and above; clearing the translucent flag
        // and letting the window draw system bar backgrounds allows the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }

        // Missing keys fall back to empty strings, so email and userid are never null after this
        // point.
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");


    }

    /**
     * Back runs the default handling first and then calls finish on this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
