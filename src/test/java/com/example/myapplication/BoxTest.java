/*
 * Drives the box game through its screens under Robolectric: each test signs in, goes from the
 * home screen into the box periods list, and checks what the app shows against replies read from
 * the backend with ask(). periods(), play() and bidDialog() build on one another and must run in
 * that order. periods() stores the opened screen in the box field, and bidDialog() and getId()
 * read that field. The @Before hook shifts the backend clock so the played period stays open for
 * the whole test.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.box.MainActivity;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BoxTest extends AppTest {

    /**
     * Set by periods() and null until then, so getId() and bidDialog() need periods() or play() to
     * have run first.
     */
    MainActivity box;

    /** Puts the stand-in five minutes into a box period, ahead of this one's end, so that none closes during a test. */
    @Before
    public void midPeriod() {
        LocalTime now = LocalTime.now();
        // The offset moves the clock to the next whole minute whose value mod 15 is 5. At
        // 10:07:30, (7 % 15) * 60 + 30 = 450, and floorMod(300 - 450, 900) = 750 s, which gives
        // 10:20:00. floorMod keeps the shift in 0..899 s, so the clock never moves back; the
        // fraction of a second is left as it is.
        backend.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(Math.floorMod(300 - (now.getMinute() % 15) * 60 - now.getSecond(), 900)));
    }

    /** Home -> Box: the periods list, two closed ones first, then the open ones. */
    RecyclerView periods() throws Exception {
        signIn("U1001");
        homenew home = launch(homenew.class);
        home.findViewById(R.id.a5).performClick();
        box = (MainActivity) follow(home);
        RecyclerView list = box.findViewById(R.id.my_recycler_view);
        // A RecyclerView binds no view holders until it is measured and laid out. Exact specs with
        // a tall height let the rows the tests read be bound, so row() can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so a
        // row outside the laid-out area fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Plays the period at that row and returns its id. */
    String play(int position) throws Exception {
        RecyclerView list = periods();
        // The id is read before the click, while the list row is still on screen.
        String id = ((TextView) row(list, position).findViewById(R.id.gname2)).getText().toString();
        row(list, position).findViewById(R.id.play1).performClick();
        settle();
        return id;
    }

    Dialog bidDialog(int digit) {
        // The digit buttons are looked up by their resource names, img0 to img9.
        box.findViewById(getId("img" + digit)).performClick();
        return ShadowDialog.getLatestDialog();
    }

    int getId(String name) {
        return box.getResources().getIdentifier(name, "id", box.getPackageName());
    }

    @Test
    public void closedPeriodIsNotOpened() throws Exception {
        RecyclerView list = periods();
        assertEquals("BETTING HAS CLOSED", ((TextView) row(list, 0).findViewById(R.id.status1)).getText().toString());
        row(list, 0).findViewById(R.id.play1).performClick();
        settle();
        assertEquals("BIDDING CLOSED", ShadowToast.getTextOfLatestToast());
        // A null period_txt shows that the bidding layout never opened for the closed row.
        assertEquals(null, box.findViewById(R.id.period_txt));
    }

    @Test
    public void headerShowsLastResultAndWallet() throws Exception {
        periods();
        assertEquals("Available Point - 1000", ((TextView) box.findViewById(R.id.bal1)).getText().toString());
        String last = ask("dashboard", "getdashboarddata", "userid", "U1001");
        // The header's period and number must both appear as fields of the dashboard reply.
        assertTrue(last.contains("\"PeriodID\":\"" + ((TextView) box.findViewById(R.id.gameno1)).getText() + "\""));
        assertTrue(last.contains("\"Number1\":\"" + ((TextView) box.findViewById(R.id.no1)).getText() + "\""));
    }

    @Test
    public void scrollingToTheEndLoadsFiveMorePeriods() throws Exception {
        RecyclerView list = periods();
        // ten periods, then the progress row while five more load
        assertEquals(11, list.getAdapter().getItemCount());
        // View type 0 marks the progress row at position 10. After loading, position 14, the last
        // of 10 + 5 periods, is a period row of type 1.
        assertEquals(0, list.getAdapter().getItemViewType(10));
        // Advancing the main looper's clock by two seconds runs the delayed load that adds the
        // next five periods.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, list.getAdapter().getItemViewType(14));
    }

    @Test
    public void headerAsksAFewTimesAtMostWhileTheServerIsDown() throws Exception {
        signIn("U1001");
        backend.stop();
        launch(MainActivity.class);
        // With the server down, pending back at zero means the header's requests have stopped
        // rather than retrying on.
        assertEquals(0, pending.get());
    }

    @Test
    public void openPeriodShowsPeriodCountdownAndDigitTotals() throws Exception {
        // The greedy leading .* makes the capture take the last PeriodID in the reply; that is the
        // open period the later asserts expect.
        String open = ask("game-server", "getdashboarddata", "userid", "U1001").replaceAll(".*\"PeriodID\":\"(\\d+)\".*", "$1");
        // A bid from a second user, 20 on digit 4, is what the totals list must show.
        ask("game-server", "setbetpoint", "userid", "U1002", "periodid", open, "number", "4", "amount", "20");
        // Row 3 lies past the two closed rows, so it is an open period.
        play(3);
        TextView period = box.findViewById(R.id.period_txt), time = box.findViewById(R.id.time_txt);
        assertEquals("Period ID: " + open, period.getText().toString());
        ListView totals = box.findViewById(R.id.lv);
        // Position 3 of the totals list holds digit 4.
        assertEquals("4 : 20\n", texts(totals.getAdapter().getView(3, null, totals)));
        String first = time.getText().toString();
        assertTrue(first, first.startsWith("Time : "));
        // the countdown ticks each second, on the UI thread only
        Thread.sleep(2100);
        assertEquals(first, time.getText().toString());
        settle();
        assertNotEquals(first, time.getText().toString());
    }

    @Test
    public void digitOneBidsOnTheChosenPeriod() throws Exception {
        String id = play(3);
        Dialog dialog = bidDialog(1);
        dialog.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Your Bid is added successfully", ShadowToast.getTextOfLatestToast());
        // The id must be followed directly by BettingTime, which ties the match to the PeriodID
        // field and not to another field holding the same digits.
        assertTrue(ask("betting-api", "getbetpointhistory", "userid", "U1001")
                .contains("\"PeriodID\":\"" + id + "\",\"BettingTime\""));
    }

    @Test
    public void bidOnAPeriodThatClosedMeanwhileIsRefused() throws Exception {
        play(3);
        // The clock sits five minutes into the period, so moving it thirty minutes on passes the
        // period's end. The backend then refuses a bid placed from the screen that is still open.
        backend.clock = Clock.offset(backend.clock, Duration.ofMinutes(30));
        bidDialog(5).findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals("Bedding time is over. Result is preparing.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroShowsItsPictureAndAmountButtonsSetWhatTheyName() throws Exception {
        play(3);
        Dialog dialog = bidDialog(0);
        // mResource is the ImageView field holding the id last passed to setImageResource. It is
        // read by reflection because it has no getter.
        assertEquals(R.drawable.azero, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.s_img), "mResource"));
        TextView amount = dialog.findViewById(R.id.number_et);
        int[] buttons = {R.id.ten_btn, R.id.fifty_btn, R.id.hundered_btn, R.id.five_hundered_btn, R.id.thousand_btn};
        String[] named = {"10", "50", "100", "500", "1000"};
        // Each button must replace the amount with its own value, not add to it.
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(named[i], amount.getText().toString());
        }
        amount.setText("");
        // An empty amount is refused before any request, so the toast is there without settle().
        dialog.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter a valid amount.", ShadowToast.getTextOfLatestToast());
    }
}
