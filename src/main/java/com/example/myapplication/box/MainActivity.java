/*
 * Sets up the dashboard screen: tints the status bar, stores a flag and reads the user details
 * from the signup preferences, optionally shows an offer dialog, then puts the dashboard fragment
 * into the frame layout. The stored popup value decides whether the dialog appears, and closing
 * the dialog sets it back to 0. Back navigation opens homenew.
 */
package com.example.myapplication.box;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.example.myapplication.R;
import com.example.myapplication.homenew;

public class MainActivity extends AppCompatActivity{

    FragmentManager fm;
    String userid;
    String username;
    TextView amount_bal_txt;
    SharedPreferences pref;
    SharedPreferences.Editor prefedit;
    String phone_str;
    boolean doubleBackToExitPressedOnce=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_box);

        // The status bar is coloured only on API 23 and above. Translucency is cleared and
        // system-bar background drawing is enabled so that the colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_1));
        }

        fm = getSupportFragmentManager();
        pref = getSharedPreferences("signup", MODE_PRIVATE);

        prefedit = pref.edit();
        prefedit.putBoolean("boolean", true);
        prefedit.commit();
        userid = pref.getString("userid", "");
        username = pref.getString("name", "");
        phone_str = pref.getString("emailid", "");
        // A missing key yields 0, so the dialog appears only when 1 was stored.
        int popup=pref.getInt("popup",0);
        if(popup==1)
        {
            OfferPopup();
        }


        New_DashBoard_Fragment_before1 fragment = new New_DashBoard_Fragment_before1();

        // replace removes any fragment already in frame_layout, so recreating the activity leaves
        // one dashboard fragment instead of stacking them.
        fm.beginTransaction().replace(R.id.frame_layout,fragment).commit();





    }
    private void OfferPopup() {
        final Dialog dialog1 = new Dialog(MainActivity.this);
        dialog1.setContentView(R.layout.offerpopup);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close_txt = dialog1.findViewById(R.id.close1);
        WebView popup_image = dialog1.findViewById(R.id.webweb);
        popup_image.loadUrl ( "https://offers.example/api/popup.aspx\n" );
        close_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // Storing 0 makes the next onCreate skip the dialog until 1 is stored again.
                prefedit = pref.edit();
                prefedit.putInt( "popup", 0);
                prefedit.commit();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LinearLayout ll=dialog1.findViewById(R.id.pass_layout);
        // The minimum width is the screen width less 10 pixels, so 1080 becomes 1070. The minimum
        // height is a fixed 600 pixels, not scaled by density.
        ll.setMinimumWidth(metrics.widthPixels-10);
        ll.setMinimumHeight(600);

        WindowManager.LayoutParams wmlp = dialog1.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog1.show();

    }
    @Override
    public void onBackPressed() {


        // This activity is finished after homenew starts, so back does not return here.
        Intent i = new Intent(getApplicationContext(),homenew.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

}
