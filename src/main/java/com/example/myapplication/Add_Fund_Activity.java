/*
 * Sends the typed amount for the signed-in user to the server and shows the server's answer in a
 * toast. onCreate wires the submit button to a GetTask, whose result comes back to get_data.
 * Withdrawal_Activity reuses the whole flow by setting requestUrl and refusal before calling this
 * onCreate.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Util.GetTask;

import org.json.JSONException;
import org.json.JSONObject;

// Asks the server to add an amount to the wallet; the request stays Pending until paid
public class Add_Fund_Activity extends AppCompatActivity implements GetTask.Receiver {
    EditText amount_et;
    TextView submit_btn, title_txt;
    ImageView back_img;
    String userid;
    /**
     * Read when submit is pressed; the user id and then "&amount=" with the typed text are
     * appended to it.
     */
    String requestUrl = "https://app-server.example/api/webapi.asmx/set_addfund?userid=";
    String refusal = "Please enter a valid amount.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fund_activity);
        // The id saved at login; when none is stored, an empty id is sent.
        userid = getSharedPreferences("signup", MODE_PRIVATE).getString("userid", "");

        amount_et = findViewById(R.id.amount_et);
        submit_btn = findViewById(R.id.submit_btn);
        title_txt = findViewById(R.id.title_txt);
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(v -> onBackPressed());

        submit_btn.setOnClickListener(v -> {
            String amount = amount_et.getText().toString();
            // Only empty input is refused here; any other text, such as "abc", goes to the server,
            // which decides.
            if (amount.length() > 0) {
                new GetTask(requestUrl + userid + "&amount=" + amount, this).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Please enter amount.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void get_data(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            // Any Response other than "200" shows the refusal text. An answer that isn't a JSON
            // object, including the empty text of a failed request, throws and is only logged.
            if (obj.getString("Response").equalsIgnoreCase("200")) {
                amount_et.setText("");
                Toast.makeText(getApplicationContext(), "Request submitted.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), refusal, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving this screen always reopens homenew and finishes this screen.
        startActivity(new Intent(getApplicationContext(), homenew.class));
        finish();
    }
}
