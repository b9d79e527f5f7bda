/*
 * Shows the number grid for the game picked on MainActivity, giving the grid's adapter the stored
 * user id. Back returns to MainActivity rather than homenew.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Adapter.Number_Adapter;

// Jodi: pick numbers 01..99 and 00 of the chosen game, then bid on them
public class Number_Activity extends AppCompatActivity {
    /**
     * Public and static, so code outside this activity can reach the next button while this screen
     * is alive.
     */
    public static TextView next_txt;
    SharedPreferences pref;
    GridView number_gv;
    ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number_activity);
        pref = getSharedPreferences("signup", MODE_PRIVATE);

        next_txt = findViewById(R.id.next_txt);
        back_img = findViewById(R.id.back_img);
        number_gv = findViewById(R.id.number_gv);
        // The id comes from the login preferences; it is empty when none is stored.
        number_gv.setAdapter(new Number_Adapter(pref.getString("userid", "")));

        back_img.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
