package com.example.myapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine: Android is Robolectric here, the server is the stand-in in stubs/backend.
 * Runs the launcher activity, prints the texts its screen shows and writes a picture of it to
 * target/screen-login.png; then logs in as the seeded user through that screen and shows the home screen the same
 * way (target/screen-home.png).
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity login = launch(Login_Activity.class);
        show(login, "login");
        ((EditText) login.findViewById(R.id.mobile_et)).setText("9000000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("pass123");
        login.findViewById(R.id.login_btn).performClick();
        settle();
        show(follow(login), "home");
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: target/screen-" + name + ".png)");
    }
}
