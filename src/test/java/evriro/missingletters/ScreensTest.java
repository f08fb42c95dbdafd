/*
 * Tests the rate screen and the score screen under Robolectric. score builds the score screen from
 * four count extras and type_id 4. counts compares the five labels, in order, with the expected
 * strings. The rate test records the store intent first, then turns on activity checking so the
 * same click finds no handler and shows a toast.
 */
package evriro.missingletters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static ScoreActivity score(int correct, int wrong, int skip, int ques) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("correct", correct)
                .putExtra("wrong", wrong).putExtra("skip", skip).putExtra("ques", ques).putExtra("type_id", 4);
        return Robolectric.buildActivity(ScoreActivity.class, i).setup().get();
    }

    private static void counts(ScoreActivity a, String... expected) {
        int[] ids = {R.id.txtCorrect, R.id.txtInCorrect, R.id.txtUnAnswered, R.id.txtTotalQuestions, R.id.txtScore};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) a.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void rateScreen() {
        RateUsActivity a = Host.start(RateUsActivity.class, null, null);
        a.findViewById(R.id.btnRateNow).performClick();
        Intent market = Host.next(a);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=evriro.missingletters", market.getDataString());
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which the screen catches and shows as a toast.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.btnRateNow).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btnLater).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void scoreScreenSharesAndRetakes() {
        ScoreActivity a = score(7, 1, 0, 8);
        // The three counts are padded to two digits and the total is not, so 8 stays 8.
        counts(a, "07", "01", "00", "8", "Your Score is: 7/8");
        a.findViewById(R.id.btnShareResult).performClick();
        Intent chooser = Host.next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of the shared text is checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("My Score was: 7/8"));
        a.findViewById(R.id.btnRetakeTest).performClick();
        Intent retake = Host.next(a);
        assertEquals(QuizActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals(4, retake.getIntExtra("type_id", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void scoreCountsArePaddedOnlyBelowTen() {
        // Counts of 10 or more are shown as they are, while 9 still becomes 09.
        counts(score(10, 9, 12, 31), "10", "09", "12", "31", "Your Score is: 10/31");
    }
}
