/*
 * Exercises the game screens reached from MainActivity: the web game page, the drawer's game list,
 * the Jodi number grid, the crossing screens, password change, support and team. Each test runs at
 * noon() as U1001. Bids go through the latest dialog via bid(), and their effect is checked by
 * reading the balance back from the backend. Screens read shared static state, so
 * Urlconstant.gamename is set before a grid or crossing screen is launched. Several tests end by
 * stopping the backend to check that a failed request is not mistaken for an earlier success.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.example.myapplication.Util.Urlconstant;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainGameTest extends AppTest {

    MainActivity main() throws Exception {
        noon();
        signIn("U1001");
        return launch(MainActivity.class);
    }

    String balance() {
        // The greedy .* captures the digits of the last Balance field in the reply; a reply with
        // no such field comes back unchanged.
        return ask("app-server", "get_availablebalance", "userid", "U1001").replaceAll(".*\"Balance\":\"(\\d+)\".*", "$1");
    }

    /** Submits the open bid dialog with that amount. */
    void bid(String amount) throws Exception {
        // Works on whichever dialog opened last, so the caller must have opened the bid dialog
        // just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.number_et)).setText(amount);
        dialog.findViewById(R.id.submit_btn).performClick();
        settle();
    }

    /** The Jodi grid of that game, with the given cells (0 = "01" ... 99 = "00") tapped. */
    Number_Activity tapNumbers(String game, int... cells) throws Exception {
        // The game name is static state that the grid screen reads, so it is set before launch.
        Urlconstant.gamename = game;
        Number_Activity numbers = launch(Number_Activity.class);
        GridView grid = numbers.findViewById(R.id.number_gv);
        for (int cell : cells) {
            // Each tap goes through the main_layout of a freshly built cell view. A cell tapped
            // twice ends up deselected, as the toggle test shows.
            grid.getAdapter().getView(cell, null, grid).findViewById(R.id.main_layout).performClick();
        }
        // next_txt is a static view of Number_Activity. Clicking it opens the bid dialog, or shows
        // a toast when no number is picked.
        Number_Activity.next_txt.performClick();
        settle();
        return numbers;
    }

    crossing_numbrs crossing(String kind, int... digits) throws Exception {
        Urlconstant.gamename = "Delhi Bazar";
        // The naam extra picks the crossing kind. setup() takes the activity through create, start
        // and resume before the digits are tapped.
        crossing_numbrs screen = Robolectric.buildActivity(crossing_numbrs.class, new Intent().putExtra("naam", kind)).setup().get();
        settle();
        for (int digit : digits) {
            // Digit buttons are looked up by their resource names a1, a2 and so on.
            screen.findViewById(screen.getResources().getIdentifier("a" + digit, "id", screen.getPackageName())).performClick();
        }
        return screen;
    }

    /** A DrawerLayout slides in its computeScroll, and tells it has settled in a post. */
    void slideDrawer() {
        // Idling one second lets the slide's time pass. computeScroll then moves the drawer to its
        // end, and the final idle() runs the post that reports it has settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity.drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webGameShowsWalletAndBidsFromAPageLink() throws Exception {
        MainActivity main = main();
        assertEquals("1000", ((TextView) main.findViewById(R.id.wallet_txt)).getText().toString());
        // (?s) lets . cross line breaks in the HTML, and the capture is the href that contains
        // number=7.
        String link = ask("game", "index.html").replaceAll("(?s).*href=\"([^\"]*number=7[^\"]*)\".*", "$1");
        WebView page = main.findViewById(R.id.webView);
        Dialog before = ShadowDialog.getLatestDialog();
        // A hand-written URL with number=7 that is not the page's own link opens no dialog, so the
        // latest dialog is still the earlier one.
        follow(page, "https://game.example/index.html?number=7");
        assertSame(before, ShadowDialog.getLatestDialog());
        follow(page, link);
        // An empty amount is refused, so the link is followed again to reopen the dialog.
        bid("");
        assertEquals("Please enter a valid amount.", ShadowToast.getTextOfLatestToast());
        follow(page, link);
        bid("30");
        // 1000 - 30 = 970. After the bid the screen finishes and starts another activity.
        assertEquals("970", balance());
        assertTrue(main.isFinishing());
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // a bid whose request fails is not taken for the reply before it
        backend.stop();
        follow(page, link);
        bid("30");
        // With the server down nothing is started, so the earlier reply is not reused.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The page's link as the WebView hands it to the app. */
    void follow(WebView page, String link) {
        // Calls the WebViewClient's override hook directly with a hand-built main-frame GET
        // request, the path a tapped link takes inside a WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void drawerTogglesAndAGameOffersJodiAndCrossing() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.drawar_fab).performClick();
        slideDrawer();
        assertTrue(MainActivity.drawer.isDrawerOpen(GravityCompat.START));
        ListView games = main.findViewById(R.id.game_lv);
        // The drawer lists four games, and position 1 is Delhi Bazar.
        assertEquals(4, games.getAdapter().getCount());
        games.performItemClick(null, 1, 0);
        assertEquals("Delhi Bazar", Urlconstant.gamename);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Number_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        games.performItemClick(null, 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        assertEquals("Joda Cut Corossing", shadowOf(main).getNextStartedActivity().getStringExtra("naam"));
        main.findViewById(R.id.drawar_fab).performClick();
        slideDrawer();
        // isDrawerVisible stays true while any part of the drawer shows, so false means it has
        // closed fully.
        assertFalse(MainActivity.drawer.isDrawerVisible(GravityCompat.START));
    }

    /**
     * Native graphics mode gives real text measuring and layout, so the width check on the 1000
     * button is meaningful.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void jodiBetsEachPickedNumber() throws Exception {
        main();
        // Cells 4 and 99 are the numbers 05 and 00, shown as "05,00,". A bid of 10 on each costs
        // 20, which leaves 980.
        tapNumbers("Delhi Bazar", 4, 99);
        TextView thousand = ShadowDialog.getLatestDialog().findViewById(R.id.thousand_btn);
        assertTrue(thousand.getWidth() >= thousand.getPaint().measureText("1000") + thousand.getTotalPaddingLeft() + thousand.getTotalPaddingRight());
        assertEquals("05,00,", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.num_txt)).getText().toString());
        bid("10");
        assertEquals("Your bidding is successfully submitted.", ShadowToast.getTextOfLatestToast());
        assertEquals("980", balance());
    }

    @Test
    public void jodiNumbersToggleAndBidsUnderFiveOverBalanceOrOnAClosedGameAreRefused() throws Exception {
        main();
        // Tapping cell 99 twice picks 00 and then drops it, leaving nothing selected.
        tapNumbers("Delhi Bazar", 99, 99);
        assertEquals("Please select atleast one number.", ShadowToast.getTextOfLatestToast());
        tapNumbers("Delhi Bazar", 4);
        // An amount of 3 is under the minimum of five.
        bid("3");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bidding value is not vaild."));
        tapNumbers("Delhi Bazar", 4);
        bid("5000");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not sufficient amount."));
        // Morning Star is closed at noon, so the backend refuses the bid.
        tapNumbers("Morning Star", 4);
        bid("10");
        assertEquals("Bedding time is over. Result is preparing.", ShadowToast.getTextOfLatestToast());
        // None of the refused bids changed the balance.
        assertEquals("1000", balance());
        // a bid whose request fails is not taken for the balance reply before it
        Number_Activity numbers = tapNumbers("Delhi Bazar", 4);
        backend.stop();
        bid("10");
        // After the failed request the grid starts no new screen.
        assertNull(shadowOf(numbers).getNextStartedActivity());
    }

    @Test
    public void jodaCutCrossingBetsEachPairOfDifferentDigits() throws Exception {
        main();
        // Digits 1, 2 and 3 give six ordered pairs of different digits: 12, 13, 21, 23, 31 and 32.
        // At 10 each that is 60, so 1000 - 60 = 940.
        crossing_numbrs screen = crossing("Joda Cut Corossing", 1, 2, 3);
        screen.findViewById(R.id.sub1).performClick();
        assertEquals("1,2,3,", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.num_txt)).getText().toString());
        bid("10");
        assertEquals("Your bidding is successfully submitted.", ShadowToast.getTextOfLatestToast());
        assertEquals("940", balance());
    }

    @Test
    public void crossingTakesThreeToSevenDigitsAndFullCrossingChargesEveryPair() throws Exception {
        main();
        // Two digits and eight digits both leave the submit button hidden, which bounds the count
        // at three to seven.
        assertEquals(View.INVISIBLE, crossing("Full Corossing", 1, 2).findViewById(R.id.sub1).getVisibility());
        assertEquals(View.INVISIBLE, crossing("Full Corossing", 1, 2, 3, 4, 5, 6, 7, 8).findViewById(R.id.sub1).getVisibility());
        crossing_numbrs screen = crossing("Full Corossing", 1, 2, 3);
        screen.findViewById(R.id.sub1).performClick();
        // An empty amount is refused, so submit is tapped again to reopen the dialog.
        bid("");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bidding value is not  valid."));
        screen.findViewById(R.id.sub1).performClick();
        bid("10");
        // Full crossing charges all nine pairs of 1, 2 and 3, doubles included: 9 × 10 = 90, and
        // 1000 - 90 = 910.
        assertEquals("910", balance());
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.change_password_txt).performClick();
        Activity screen = follow(main);
        EditText old = screen.findViewById(R.id.old_password_etd), fresh = screen.findViewById(R.id.new_password_etd),
                confirm = screen.findViewById(R.id.confirm_password_etd);
        View update = screen.findViewById(R.id.update_btn_layout);
        // The empty, mismatched and wrong-old cases are checked in that order. The first two are
        // caught without settle(), and the wrong old password is caught only after the request
        // returns.
        update.performClick();
        assertEquals("Please enter old password.", ShadowToast.getTextOfLatestToast());
        old.setText("wrong");
        fresh.setText("secret9");
        confirm.setText("secret8");
        update.performClick();
        assertEquals("New and Confirm Password does not match.", ShadowToast.getTextOfLatestToast());
        confirm.setText("secret9");
        update.performClick();
        settle();
        assertEquals("Reffeeal ID Wrong.Please try again later.", ShadowToast.getTextOfLatestToast());
        old.setText("pass123");
        update.performClick();
        settle();
        assertEquals("Password Updated.", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password yields U1001, which shows the change reached the
        // backend.
        assertTrue(ask("app-server", "login", "mobile", "9000000001", "password", "secret9").contains("\"UserID\":\"U1001\""));
        // a request that fails is not taken for the last success
        backend.stop();
        update.performClick();
        settle();
        assertEquals("Network Error.Please try again later.", ShadowToast.getTextOfLatestToast());
        // The loader dots must be hidden again after the failed request.
        assertEquals(View.GONE, screen.findViewById(R.id.loaderDots).getVisibility());
    }

    @Test
    public void supportSendsATicketAndListsIt() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.support_txt).performClick();
        Activity screen = follow(main);
        // Empty title and description are refused before any request.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter valid Title and Description.", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.title_et)).setText("Deposit");
        ((EditText) screen.findViewById(R.id.discription_et)).setText("Not credited yet");
        screen.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Message Sent Successfully.", ShadowToast.getTextOfLatestToast());
        ListView list = screen.findViewById(R.id.result_lv);
        // The new ticket heads the list as its title, a colon, then its description.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).startsWith("Deposit: Not credited yet"));
        backend.stop();
        ((EditText) screen.findViewById(R.id.title_et)).setText("Deposit");
        ((EditText) screen.findViewById(R.id.discription_et)).setText("Still not credited");
        screen.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Network Error.Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamListsReferredUsers() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.team_layout).performClick();
        Activity team = follow(main);
        ListView list = team.findViewById(R.id.web_lv);
        // U1001 has exactly one referred user.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).startsWith("Amit Shah"));
        backend.stop();
        main.findViewById(R.id.team_layout).performClick();
        follow(main);
        // Opening the team screen with the server down shows the network error toast.
        assertEquals("Network Error.Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
