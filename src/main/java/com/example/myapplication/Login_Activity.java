/*
 * Signs a user in by mobile number and password and stores the profile the server returns in the
 * "signup" preferences, which other screens read for the user id. onCreate first checks a stored
 * flag and may skip straight to homenew. Otherwise the login button sends a GetTask, and get_data
 * handles the answer.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Util.GetTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends AppCompatActivity implements GetTask.Receiver {
    SharedPreferences pref;
    EditText mobile_et, password_et;
    TextView login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        // Runs before setContentView; the return stops here, so no views are looked up for a
        // screen that is closing.
        if (pref.getBoolean("boolean", false)) {
            startActivity(new Intent(getApplicationContext(), homenew.class));
            finish();
            return;
        }
        setContentView(R.layout.login_activity);

        mobile_et = findViewById(R.id.mobile_et);
        password_et = findViewById(R.id.password_et);
        login_btn = findViewById(R.id.login_btn);

        login_btn.setOnClickListener(v -> {
            String mobile = mobile_et.getText().toString();
            String password = password_et.getText().toString();
            // Both fields must be non-empty; otherwise no request is sent.
            if (mobile.length() > 0 && password.length() > 0) {
                try {
                    // Both values are URL-encoded, so a & or + in the password stays part of its
                    // value instead of changing the query.
                    new GetTask("https://app-server.example/api/webapi.asmx/login?mobile=" + URLEncoder.encode(mobile, "UTF-8")
                            + "&password=" + URLEncoder.encode(password, "UTF-8"), this).execute();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please enter mobile number and password.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void get_data(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            if (obj.getString("Response").equalsIgnoreCase("200")) {
                // The getString and getInt calls run before commit, so a missing key throws and
                // nothing is saved. commit writes synchronously, so the values are stored before
                // homenew starts.
                pref.edit()
                        .putString("userid", obj.getString("UserID"))
                        .putString("name", obj.getString("Name"))
                        .putString("emailid", obj.getString("EmailID"))
                        .putString("khaid", obj.getString("KhaiwalID"))
                        .putInt("popup", obj.getInt("Popup"))
                        .commit();
                startActivity(new Intent(getApplicationContext(), homenew.class));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Wrong mobile number or password.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Also reached when the request failed, because its empty answer is not a JSON object.
            Toast.makeText(getApplicationContext(), "Network Error.Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
}
