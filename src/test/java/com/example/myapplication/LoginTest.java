package com.example.myapplication;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void launcherShowsLoginFields() {
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.mobile_et));
        assertNotNull(activity.findViewById(R.id.password_et));
        assertNotNull(activity.findViewById(R.id.login_btn));
    }
}
