/*
 * Tests the category screen in both modes, chosen by the from extra. In learning mode it must be a
 * two-column grid of 22 items. Clicking a row shows a loading dialog whose percentage climbs while
 * time is moved by hand, and the word screen starts once it is done. In quiz mode it must be a
 * plain list whose rows alternate between two card layouts, and a click starts the quiz. Both
 * modes pass type_id as the row position plus one. Share must offer a plain-text send inside a
 * chooser.
 */
package evriro.missingletters;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * Reads the percentage from the dialog label, which must match the pattern. Stripping every
     * non-digit from "Loading . . . 45 %" leaves 45.
     */
    private static int loading(Dialog d) {
        String t = Host.text(d.getWindow().getDecorView(), R.id.txtLoading);
        assertTrue(t, t.matches("Loading \\. \\. \\. \\d+ %"));
        return Integer.parseInt(t.replaceAll("\\D", ""));
    }

    /** Lets time pass in 10 ms steps, as a running clock would. */
    private static void elapse(int ms) {
        // For ms 200 the loop runs 20 steps. A value that is not a multiple of 10 is rounded up:
        // 205 runs 21 steps, which is 210 ms.
        for (int i = 0; i < ms; i += 10) {
            Host.idle(10);
        }
    }

    private static View row(RecyclerView list, int p) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        // Scrolling and then idling make the holder exist first.
        list.scrollToPosition(p);
        Host.idle(0);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    @Test
    public void learningGridOpensWordsAfterLoading() {
        DashBoardActivity a = Host.start(DashBoardActivity.class, "from", "Learning");
        assertEquals("Learning", Host.text(a.getWindow().getDecorView(), R.id.toolbarTitle));
        RecyclerView list = a.findViewById(R.id.recyclerMenu);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Colors", Host.text(row(list, 8), R.id.txtMenu));
        // The choreographer is paused before the click so the dialog's progress is checked against
        // looper time moved only by elapse.
        ShadowChoreographer.setPaused(true);
        Host.clickRow(list, 8, R.id.llMenuRow);
        Dialog d = ShadowDialog.getLatestDialog();
        elapse(200);
        int n = loading(d);
        elapse(20);
        // Progress is sampled 200, 220 and 980 ms after the click. The second reading must be
        // exactly 5 above the first, and the third must be 100.
        assertEquals(n + 5, loading(d));
        elapse(760);
        assertEquals(100, loading(d));
        // At 100 % nothing has been started yet. Only 20 ms later, 1000 ms after the click, must
        // the word screen be queued.
        assertNull(Host.next(a));
        elapse(20);
        Intent next = Host.next(a);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // Colors sits at position 8, so it opens type_id 9.
        assertEquals(9, next.getIntExtra("type_id", 0));
        assertFalse(d.isShowing());
    }

    @Test
    public void quizListAlternatesCardsAndOpensQuiz() {
        DashBoardActivity a = Host.start(DashBoardActivity.class, "from", "Quiz");
        assertEquals("Quiz", Host.text(a.getWindow().getDecorView(), R.id.toolbarTitle));
        RecyclerView list = a.findViewById(R.id.recyclerMenu);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        String[] titles = {"Mixed Word 3", "Mixed Word 4"};
        // Positions 20 and 21 give one even and one odd row. An even row must show the first card
        // and hide the second, and an odd row the reverse. The click goes to the layout of
        // whichever card is showing.
        for (int p = 20; p < 22; p++) {
            boolean even = p % 2 == 0;
            View r = row(list, p);
            assertEquals(View.VISIBLE, r.findViewById(even ? R.id.ccMenuRow1 : R.id.ccMenuRow2).getVisibility());
            assertEquals(View.GONE, r.findViewById(even ? R.id.ccMenuRow2 : R.id.ccMenuRow1).getVisibility());
            assertEquals(titles[p - 20], Host.text(r, even ? R.id.txtMenu1 : R.id.txtMenu2));
            Host.clickRow(list, p, even ? R.id.llMenuRow1 : R.id.llMenuRow2);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // One second after the dialog appears, the quiz screen must already be queued.
            Host.idle(1000);
            Intent next = Host.next(a);
            assertEquals(QuizActivity.class.getName(), next.getComponent().getClassName());
            // Position 20 gives type_id 21 and position 21 gives 22.
            assertEquals(p + 1, next.getIntExtra("type_id", 0));
        }
    }

    @Test
    public void shareOffersTheAppLink() {
        DashBoardActivity a = Host.start(DashBoardActivity.class, "from", "Learning");
        a.findViewById(R.id.imgShare).performClick();
        Intent chooser = Host.next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the package id inside the shared text is checked, not the full message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=evriro.missingletters"));
    }
}
