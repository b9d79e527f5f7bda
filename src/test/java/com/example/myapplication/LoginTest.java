/*
 * Checks signing in through Login_Activity. typeIn() launches the screen, fills in mobile and
 * password, submits, and settles so the reply has been handled; each test then follows to home or
 * reads the toast. One test shows that a saved signed-in flag sends the user straight home, and
 * that logout clears that state.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    Login_Activity typeIn(String mobile, String password) throws Exception {
        Login_Activity login = launch(Login_Activity.class);
        ((EditText) login.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        settle();
        return login;
    }

    @Test
    public void rightPasswordOpensHomeWithNameAndBalance() throws Exception {
        Login_Activity login = typeIn("9000000001", "pass123");
        // This mobile and password belong to U1001, whose name and balance of 1000 the home screen
        // must show.
        homenew home = (homenew) follow(login);
        assertEquals("Hi Ravi Kumar", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("₹ 1000", ((TextView) home.findViewById(R.id.amount_bal_txt)).getText().toString());
        // Login_Activity must be finishing once home has been started.
        assertTrue(login.isFinishing());
    }

    @Test
    public void signedInUserGoesStraightHomeUntilLogout() throws Exception {
        signIn("U1001");
        // The boolean flag in the signup preferences is what lets Login_Activity skip the form and
        // go to home.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup", 0).edit().putBoolean("boolean", true).commit();
        homenew home = (homenew) follow(launch(Login_Activity.class));
        home.findViewById(R.id.a14).performClick();
        assertEquals(Login_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout empties the signup preferences entirely, so the next launch shows the form again.
        assertTrue(home.getSharedPreferences("signup", 0).getAll().isEmpty());
        assertNotNull(launch(Login_Activity.class).findViewById(R.id.login_btn));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
        typeIn("9000000001", "nope");
        assertEquals("Wrong mobile number or password.", ShadowToast.getTextOfLatestToast());
        // An empty password is refused with its own message, not the wrong-password one.
        typeIn("9000000001", "");
        assertEquals("Please enter mobile number and password.", ShadowToast.getTextOfLatestToast());
    }
}
