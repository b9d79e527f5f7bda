/*
 * Fetches a JSON array from url() once on create and lists it, turning each element into a row.
 * Subclasses change the source by overriding url(), the row text by row(), or the whole adapter by
 * adapter(). get_data then shows either the list or a no-data image, depending on the array's
 * length.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Util.GetTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The games' declared jodi results, one row each; the base of the other plain list screens
public class History_Result_Activity extends AppCompatActivity implements GetTask.Receiver {
    ListView web_lv;
    ImageView back_img, nodata_img;
    CircularDotsLoader loader;
    String userid;

    /**
     * Called from onCreate after userid is loaded, so overrides may append userid.
     */
    protected String url() {
        return "https://matka-api.example/api/webapi.asmx/getjodiresult";
    }

    protected String row(JSONObject object) throws JSONException {
        return object.getString("GameName") + "   " + object.getString("Date") + "   Result: " + object.getString("Result");
    }

    protected ListAdapter adapter(JSONArray array) throws JSONException {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(row(array.getJSONObject(i)));
        }
        // Each row uses the platform's one-line list item.
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_activity);
        userid = getSharedPreferences("signup", MODE_PRIVATE).getString("userid", "");

        back_img = findViewById(R.id.back_img);
        web_lv = findViewById(R.id.web_lv);
        nodata_img = findViewById(R.id.nodata_img);
        loader = findViewById(R.id.loaderDots);
        back_img.setOnClickListener(v -> onBackPressed());

        new GetTask(url(), this).execute();
    }

    @Override
    public void get_data(String data) {
        // Hidden even when parsing fails below. An empty or non-array answer then removes the
        // spinner but changes neither the list nor the visibility of the list and image.
        loader.setVisibility(View.GONE);
        try {
            JSONArray array = new JSONArray(data);
            web_lv.setAdapter(adapter(array));
            // For example, an array of 3 shows the list, while [] shows the no-data image instead.
            web_lv.setVisibility(array.length() > 0 ? View.VISIBLE : View.GONE);
            nodata_img.setVisibility(array.length() > 0 ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), homenew.class));
        finish();
    }
}
