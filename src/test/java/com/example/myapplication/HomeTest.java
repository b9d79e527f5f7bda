/*
 * Covers the home screen and the screens it opens. Each test signs in as U1001, launches homenew,
 * follows taps into new activities with follow(), reads list rows with rows(), and checks results
 * against the backend with ask(). Some tests seed state before launch through backend settings,
 * shared preferences or direct ask() calls, because the screen reads it at start. noon() and
 * shifts of backend.clock set the time, which decides which periods exist and which are declared.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    homenew home() throws Exception {
        signIn("U1001");
        return launch(homenew.class);
    }

    /**
     * settle() comes before follow() so work queued by the click has run before the started
     * activity is looked for.
     */
    Activity open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        settle();
        return follow(from);
    }

    /** Opens a choice of the home screen's popup (play history or result). */
    Activity choose(homenew home, int button, int choice) throws Exception {
        home.findViewById(button).performClick();
        // The popup is the latest dialog, and the choice is clicked inside it, not on the home
        // screen.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        settle();
        return follow(home);
    }

    /** Taps the screen's back image; the screen starts home again, as the app's own screens do. */
    Activity back(Activity screen) throws Exception {
        screen.findViewById(R.id.back_img).performClick();
        return follow(screen);
    }

    String rows(Activity screen, int list) {
        ListView lv = screen.findViewById(list);
        StringBuilder text = new StringBuilder();
        // Each row is built fresh through getView with no recycled view, so rows off screen count
        // too. Their texts are joined with no separator.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            text.append(texts(lv.getAdapter().getView(i, null, lv)));
        }
        return text.toString();
    }

    @Test
    public void homeShowsNewsAndOffersANewVersion() throws Exception {
        // The backend reports version 2 while the app reports version 1, which brings up both the
        // toast and the update dialog.
        backend.settings.put("version", "2");
        homenew home = home();
        assertEquals("Results are declared on time. Play responsibly.", ((TextView) home.findViewById(R.id.hometxt)).getText().toString());
        assertEquals("Current Version - 1, Updated Version - 2", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.update).isShown());
    }

    @Test
    public void offerPopupShowsOnceUntilClosed() throws Exception {
        // popup = 1 is written before launch because home reads it at start. Closing the offer
        // sets it to 0 so it does not show again.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup", 0).edit().putInt("popup", 1).commit();
        homenew home = home();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("https://app-server.example/api/popup.aspx", shadowOf((WebView) offer.findViewById(R.id.webweb)).getLastLoadedUrl());
        offer.findViewById(R.id.close1).performClick();
        assertEquals(0, home.getSharedPreferences("signup", 0).getInt("popup", 1));
    }

    @Test
    public void shareButtonsShareTheServersText() throws Exception {
        homenew home = home();
        int[] buttons = {R.id.a10, R.id.a11, R.id.a12, R.id.a13};
        // The texts line up with the buttons by index. The second and third come from the server's
        // results, and the fourth carries the user's referral code.
        String[] shared = {"Play with khaiwal K1", "Delhi Bazar: 23 - 45", "Delhi Bazar: 54", "referral code U1001"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            settle();
            // getNextStartedActivity removes the intent it returns, so each pass reads the chooser
            // started by its own click. The send intent sits inside the chooser as EXTRA_INTENT.
            Intent chooser = shadowOf(home).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(shared[i]));
        }
    }

    @Test
    public void ludoOpensItsStorePage() throws Exception {
        homenew home = home();
        home.findViewById(R.id.ludo24).performClick();
        assertEquals("market://details?id=com.ludo.24", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void matkaAndLiveResultScreensOpen() throws Exception {
        homenew home = home();
        Activity matka = open(home, R.id.a3);
        assertTrue(matka instanceof matka);
        // The matka screen has no back image, unlike the live result screen below.
        assertNull(matka.findViewById(R.id.back_img));
        Activity live = open(home, R.id.live1);
        assertEquals("https://app-server.example/api/liveresult.aspx?userid=U1001", shadowOf((WebView) live.findViewById(R.id.webweb)).getLastLoadedUrl());
        assertTrue(back(live) instanceof homenew);
    }

    @Test
    public void addFundIsRecordedPendingInWalletHistory() throws Exception {
        homenew home = home();
        Activity fund = open(home, R.id.a1);
        // An empty field is refused without settle(). Zero passes that first check, and its
        // refusal toast appears only after settle().
        fund.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
        ((EditText) fund.findViewById(R.id.amount_et)).setText("0");
        fund.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Please enter a valid amount.", ShadowToast.getTextOfLatestToast());
        ((EditText) fund.findViewById(R.id.amount_et)).setText("500");
        fund.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Request submitted.", ShadowToast.getTextOfLatestToast());
        Activity history = open(home, R.id.a7);
        // The request shows in the wallet history with three-space gaps, marked Pending.
        assertTrue(rows(history, R.id.web_lv).contains("Add Fund   +500   Pending"));
        assertTrue(back(history) instanceof homenew);
        // A pending add-fund request leaves the balance at 1000.
        assertTrue(ask("app-server", "get_availablebalance", "userid", "U1001").contains("\"Balance\":\"1000\""));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefused() throws Exception {
        Activity out = open(home(), R.id.a8);
        ((EditText) out.findViewById(R.id.amount_et)).setText("2000");
        out.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Not sufficient amount in your wallet.", ShadowToast.getTextOfLatestToast());
        ((EditText) out.findViewById(R.id.amount_et)).setText("300");
        out.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Request submitted.", ShadowToast.getTextOfLatestToast());
        // Unlike an add-fund, a withdrawal comes off the shown balance at once: 1000 - 300 = 700
        // on the home screen.
        assertEquals("₹ 700", ((TextView) back(out).findViewById(R.id.amount_bal_txt)).getText().toString());
    }

    @Test
    public void betHistoriesShowBoxAndJodiBets() throws Exception {
        noon();
        // Under noon() the box period being bet on has today's date followed by 1200 as its id.
        String period = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "1200";
        ask("dashboard", "getperiodid");
        ask("game", "setbetpoint", "userid", "U1001", "periodid", period, "number", "4", "amount", "20");
        // Jodi numbers are sent as a comma-ended list, here the single number 05.
        ask("matka-api", "set_playnowjodi", "userid", "U1001", "gamename", "Delhi Bazar", "number", "05,", "amount", "10");
        homenew home = home();
        // The hurf choice lists box bets as the period id followed by " - ", and the jodi choice
        // lists jodi bets by game name.
        assertTrue(rows(choose(home, R.id.a6, R.id.hurf_layout), R.id.web_lv).contains(period + " - "));
        assertTrue(rows(choose(home, R.id.a6, R.id.jodi_layout), R.id.web_lv).contains("Delhi Bazar - "));
    }

    @Test
    public void resultsShowDeclaredBoxPeriodsAndJodiResults() throws Exception {
        noon();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        ask("dashboard", "getperiodid");
        ask("game", "setbetpoint", "userid", "U1001", "periodid", today + "1200", "number", "4", "amount", "20");
        // Three hours past noon the 1200 period is over, so it appears among the results.
        backend.clock = Clock.offset(backend.clock, Duration.ofHours(3));
        homenew home = home();
        assertTrue(rows(choose(home, R.id.a9, R.id.hurf_layout), R.id.web_lv).contains(today + "1200 - "));
        String jodi = rows(choose(home, R.id.a9, R.id.jodi_layout), R.id.web_lv);
        // Jodi results start with the game name, three spaces, then today's date as dd-MM-yyyy.
        assertTrue(jodi, jodi.startsWith("Delhi Bazar   " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
    }
}
