/*
 * Drives the jackpot screen reached from the home screen's a4 button. A contribution is confirmed
 * in a dialog, raises the pool shown on screen, and adds a ticket listed on the tickets screen. A
 * failed request must show the network error toast instead. A second test checks that a page
 * opened from the jackpot screen gets its title and a WebView URL carrying the user id.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myapplication.Jackport.Jackport_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JackpotTest extends AppTest {

    Jackport_Activity jackpot() throws Exception {
        signIn("U1001");
        homenew home = launch(homenew.class);
        home.findViewById(R.id.a4).performClick();
        return (Jackport_Activity) follow(home);
    }

    String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void contributingMakesATicketAndGrowsThePool() throws Exception {
        Jackport_Activity jackpot = jackpot();
        // Before any contribution the pool is 5000, the contribution is 10, and the winning ticket
        // shows a dash.
        assertEquals("5000", text(jackpot, R.id.balance_txt));
        assertEquals("10", text(jackpot, R.id.contribute_txt));
        assertEquals("Winning Ticket No.: -", text(jackpot, R.id.code_txt));
        jackpot.findViewById(R.id.contribute_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        settle();
        assertEquals("Thanks For Your Contribution.", ShadowToast.getTextOfLatestToast());
        // The pool grows by the contribution: 5000 + 10 = 5010.
        assertEquals("5010", text(jackpot, R.id.balance_txt));
        jackpot.findViewById(R.id.ticket_btn).performClick();
        ListView tickets = follow(jackpot).findViewById(R.id.web_lv);
        // The first row's title carries the new ticket's id.
        assertEquals("Ticket ID: T1001", text(tickets.getAdapter().getView(0, null, tickets)));
        // a contribution whose request fails is not thanked for
        backend.stop();
        jackpot.findViewById(R.id.contribute_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        settle();
        assertEquals("Network Error.Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An overload of text() for a list row; it reads the row's title_txt instead of a field of a
     * screen.
     */
    String text(android.view.View row) {
        return ((TextView) row.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void pagesOpenWithTheirTitle() throws Exception {
        Jackport_Activity jackpot = jackpot();
        jackpot.findViewById(R.id.arch1).performClick();
        Activity page = follow(jackpot);
        assertEquals("Achiever/Winner", text(page, R.id.help_txt));
        assertEquals("https://jackpot.example/api/jackpotachiver.aspx?userid=U1001", shadowOf((WebView) page.findViewById(R.id.webweb)).getLastLoadedUrl());
    }
}
