/*
 * Robolectric tests for the launch activity's timed hand-off to the menu, the menu rows and the
 * intents they start, and the exit dialog that back opens on the menu. Time is advanced explicitly
 * through Host.idle, and Host.next gives the intent an activity started, or null.
 */
package evriro.missingletters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashResetsClicksThenOpensMenu() {
        ShadowChoreographer.setPaused(true);
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferences p = c.getSharedPreferences("Clicks", 0);
        // Both counters are seeded with 5 and read back with a default of -1, so a 0 afterwards
        // shows the launch activity wrote zeros rather than the keys being absent.
        p.edit().putInt("NoClicks", 5).putInt("NoClicksRate", 5).commit();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(0, p.getInt("NoClicks", -1));
        assertEquals(0, p.getInt("NoClicksRate", -1));
        // Advancing 1990 ms and then 10 more places the hand-off to the menu after 1990 ms and no
        // later than 2000 ms.
        Host.idle(1990);
        assertNull(Host.next(a));
        Host.idle(10);
        assertEquals(MenuActivity.class.getName(), Host.next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MenuActivity a = Host.start(MenuActivity.class, null, null);
        RecyclerView list = a.findViewById(R.id.recyclerMainMenu);
        String[] titles = {"Learning", "Take a Skill Test", "See Test Results"};
        String[] from = {"Learning", "Quiz", null};
        Class<?>[] next = {DashBoardActivity.class, DashBoardActivity.class, ResultActivity.class};
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle);
            assertEquals(titles[i], title.getText().toString());
            Host.clickRow(list, i, R.id.llMenuRow);
            Intent intent = Host.next(a);
            assertEquals(next[i].getName(), intent.getComponent().getClassName());
            assertEquals(from[i], intent.getStringExtra("from"));
        }
    }

    @Test
    public void exitDialogButtons() {
        MenuActivity a = Host.start(MenuActivity.class, null, null);
        back(a, R.id.btnNo);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back(a, R.id.btnRateApp);
        Intent market = Host.next(a);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=evriro.missingletters", market.getDataString());
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // second rate tap takes the no-market path and shows the toast.
        shadowOf(a.getApplication()).checkActivities(true);
        back(a, R.id.btnRateApp);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a, R.id.btnYes);
        assertTrue(a.isFinishing());
    }

    /**
     * Back opens the exit dialog; idling lets it show before the button in the latest dialog is
     * clicked, and idling again lets work posted by the click run before the caller asserts.
     */
    private static void back(MenuActivity a, int button) {
        a.onBackPressed();
        Host.idle(0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.idle(0);
    }
}
