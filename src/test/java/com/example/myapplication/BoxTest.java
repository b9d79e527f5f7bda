package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.box.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BoxTest extends AppTest {

    MainActivity box;

    /** Home -> Box: the periods list, two closed ones first, then the open ones. */
    RecyclerView periods() throws Exception {
        signIn("U1001");
        homenew home = launch(homenew.class);
        home.findViewById(R.id.a5).performClick();
        box = (MainActivity) follow(home);
        RecyclerView list = box.findViewById(R.id.my_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Plays the period at that row and returns its id. */
    String play(int position) throws Exception {
        RecyclerView list = periods();
        String id = ((TextView) row(list, position).findViewById(R.id.gname2)).getText().toString();
        row(list, position).findViewById(R.id.play1).performClick();
        settle();
        return id;
    }

    Dialog bidDialog(int digit) {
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
        assertEquals(null, box.findViewById(R.id.period_txt));
    }

    @Test
    public void openPeriodShowsPeriodCountdownAndDigitTotals() throws Exception {
        play(3);
        TextView period = box.findViewById(R.id.period_txt), time = box.findViewById(R.id.time_txt);
        assertTrue(period.getText().toString().startsWith("Period ID: "));
        assertEquals(10, ((ListView) box.findViewById(R.id.lv)).getAdapter().getCount());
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
        assertTrue(backend.answer("betting-api", "getbetpointhistory", java.util.Map.of("userid", "U1001"))
                .contains("\"PeriodID\":\"" + id + "\",\"BettingTime\""));
    }

    @Test
    public void zeroShowsItsPictureAndAmountButtonsSetWhatTheyName() throws Exception {
        play(3);
        Dialog dialog = bidDialog(0);
        assertEquals(R.drawable.azero, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.s_img), "mResource"));
        TextView amount = dialog.findViewById(R.id.number_et);
        int[] buttons = {R.id.ten_btn, R.id.fifty_btn, R.id.hundered_btn, R.id.five_hundered_btn, R.id.thousand_btn};
        String[] named = {"10", "50", "100", "500", "1000"};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(named[i], amount.getText().toString());
        }
    }
}
