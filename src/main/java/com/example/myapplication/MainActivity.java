/*
 * Hosts the Dashboard fragment and a drawer listing the games fetched from the server. onCreate
 * places the fragment, wires the drawer's Change Password and Support entries, and requests the
 * game list. get_data then fills game_data and the list adapter from the answer. Picking a game
 * stores its name in the static Urlconstant.gamename before a dialog asks which play screen to
 * open.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.myapplication.Adapter.Dashboard_List_Adapter;
import com.example.myapplication.Fragment.Dashboard;
import com.example.myapplication.Getter_Setter.Get_Dashboard;
import com.example.myapplication.Util.GetTask;
import com.example.myapplication.Util.Urlconstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The web game (Fragment/Dashboard) with a drawer holding the game list, Change Password and Support
public class MainActivity extends AppCompatActivity implements GetTask.Receiver {
    public static DrawerLayout drawer;
    ListView game_lv;
    /**
     * Holds the games in list order. Click positions index into it, so it must match the adapter's
     * rows.
     */
    ArrayList<Get_Dashboard> game_data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        game_lv = findViewById(R.id.game_lv);
        TextView change_password_txt = findViewById(R.id.change_password_txt);
        TextView support_txt = findViewById(R.id.support_txt);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new Dashboard()).commit();

        change_password_txt.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Change_Password_Activity.class)));
        support_txt.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Support_Activity.class)));
        game_lv.setOnItemClickListener((parent, view, position, id) -> {
            // Set before the dialog shows, so it holds this game's name whichever play is chosen.
            Urlconstant.gamename = game_data.get(position).getGameName();
            final String[] plays = {"Jodi", "Full Corossing", "Joda Cut Corossing"};
            new AlertDialog.Builder(this).setTitle(Urlconstant.gamename).setItems(plays, (dialog, which) -> {
                // Index 0 is Jodi. Indexes 1 and 2 open crossing_numbrs and pass the label in
                // "naam"; for example, which 2 passes "Joda Cut Corossing".
                if (which == 0) {
                    startActivity(new Intent(getApplicationContext(), Number_Activity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), crossing_numbrs.class).putExtra("naam", plays[which]));
                }
            }).show();
        });

        new GetTask("https://matka-api.example/api/webapi.asmx/getgamelist", this).execute();
    }

    @Override
    public void get_data(String data) {
        try {
            JSONArray array = new JSONArray(data);
            // Cleared first, so a repeated answer replaces the games instead of adding to them.
            game_data.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                game_data.add(new Get_Dashboard(object.getString("GameName"), object.getString("Rate"),
                        object.getString("ResultTime"), object.getString("LastPlay"), object.getString("OldResult"),
                        object.getString("NewResult"), object.getString("Status")));
            }
            game_lv.setAdapter(new Dashboard_List_Adapter(game_data));
        } catch (JSONException e) {
            // A bad answer, such as the empty text of a failed request, is only logged, and the
            // list keeps whatever adapter it had.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens homenew, then lets the default back handling close this screen.
        startActivity(new Intent(getApplicationContext(), homenew.class));
        finish();
        super.onBackPressed();
    }
}
