/*
 * Plays the timed quiz screen under Robolectric, using the letter helpers from LearningTest. It
 * reads saved scores straight from the Score table of MainDB.sqlite. A quiz played to its end must
 * start the score screen with right, wrong and skipped counts, and write one row with the
 * category, a date-time and correct/total. Pressing right during a pending advance must move only
 * one word. Leaving the quiz before its end must start nothing and save nothing. When the
 * ten-minute clock runs out, the quiz must end and its score must be saved.
 */
package evriro.missingletters;

import static evriro.missingletters.LearningTest.blanks;
import static evriro.missingletters.LearningTest.fill;
import static evriro.missingletters.LearningTest.text;
import static evriro.missingletters.LearningTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void setUp() {
        Host.sounds();
    }

    private static Cursor scores(QuizActivity a) {
        // The file is opened read-only by path, separately from the app's helpers. Columns come
        // back in the order listed, so column 0 is CatId.
        return SQLiteDatabase.openDatabase(a.getDatabasePath("MainDB.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY)
                .rawQuery("select CatId, CatName, DateTime, Score from Score", null);
    }

    @Test
    public void quizPlayedToItsEndSavesTheScore() {
        QuizActivity a = Host.start(QuizActivity.class, "type_id", 3);
        String word = a.getArrLetters().get(0).letter.toUpperCase();
        fill(a, word);
        // Word 1 is right, word 2 is all wrong, word 3 is skipped by a swipe and the rest by
        // arrows. That gives 1 correct, 1 wrong and 6 skipped out of 8.
        Host.idle(2000);
        assertEquals("2", text(a, R.id.txtDone));
        String next = a.getArrLetters().get(1).letter.toUpperCase();
        char wrong = next.charAt(blanks(a).indexOf('_')) == 'Z' ? 'Y' : 'Z';
        while (blanks(a).contains("_")) {
            type(a, wrong);
        }
        Host.idle(500);
        assertEquals("1", text(a, R.id.txtWrong));
        assertEquals("3", text(a, R.id.txtDone));
        LearningTest.swipe(a, 300, 20);
        assertEquals("4", text(a, R.id.txtDone));
        // Right is pressed until the screen finishes. On the last word that press ends the quiz
        // and starts the score screen.
        while (!a.isFinishing()) {
            a.findViewById(R.id.imgRight).performClick();
        }
        Intent score = Host.next(a);
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(1, score.getIntExtra("correct", -1));
        assertEquals(1, score.getIntExtra("wrong", -1));
        assertEquals(6, score.getIntExtra("skip", -1));
        assertEquals(8, score.getIntExtra("ques", -1));
        assertEquals(3, score.getIntExtra("type_id", -1));
        Cursor row = scores(a);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(3, row.getInt(0));
        assertEquals("Fruits", row.getString(1));
        // Only the shape of the stored date-time is checked (two digits, two digits and four
        // digits split by slashes, then hours and minutes), because its value follows the clock.
        assertTrue(row.getString(2).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertEquals("1/8", row.getString(3));
    }

    @Test
    public void nextDuringADelayOrLeavingTheQuizMovesOnNoFurther() {
        // The controller is kept so the test can pause, stop and destroy the activity itself.
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("type_id", 3)).setup();
        QuizActivity a = quiz.get();
        Host.idle(0);
        String word = a.getArrLetters().get(0).letter.toUpperCase();
        fill(a, word);
        // Right pressed during the pending advance after a right word must still move just one
        // word.
        a.findViewById(R.id.imgRight).performClick();
        Host.idle(2000);
        assertEquals("2", text(a, R.id.txtDone));
        while (blanks(a).contains("_")) {
            type(a, a.getArrLetters().get(1).letter.toUpperCase().charAt(blanks(a).indexOf('_')) == 'Z' ? 'Y' : 'Z');
        }
        // The same holds for right during the delay after a wrong word: the counter must read 3,
        // with one wrong counted.
        a.findViewById(R.id.imgRight).performClick();
        Host.idle(500);
        assertEquals("3", text(a, R.id.txtDone));
        assertEquals("1", text(a, R.id.txtWrong));
        while (!text(a, R.id.txtDone).equals("8")) {
            a.findViewById(R.id.imgRight).performClick();
        }
        Host.idle(0);
        String last = a.getArrLetters().get(7).letter.toUpperCase();
        // The last word is right, so correct becomes 2.
        fill(a, last);
        assertEquals("2", text(a, R.id.txtCorrect));
        a.onBackPressed();
        quiz.pause().stop().destroy();
        // The back press and full teardown happen before the quiz ends. Even after 600 000 ms,
        // which is ten minutes, nothing may be started and no score row written.
        Host.idle(600_000);
        assertEquals(null, Host.next(a));
        assertEquals(0, scores(a).getCount());
    }

    @Test
    public void tenMinuteClockTurnsRedAndEndsTheQuiz() {
        long started = SystemClock.uptimeMillis();
        QuizActivity a = Host.start(QuizActivity.class, "type_id", 22);
        TextView timer = a.findViewById(R.id.txtTimer);
        // Type 22 counts down ten minutes shown as "mm : ss", so just after start the text reads
        // 09 : 5 followed by a digit.
        assertTrue(timer.getText().toString().startsWith("09 : 5"));
        // The 539.5 s are counted from before the start, so the time setup took is subtracted.
        // That leaves 60.5 s of the 600, which must show 01 : 00.
        Host.idle(539_500 - (SystemClock.uptimeMillis() - started));
        assertEquals("01 : 00", timer.getText().toString());
        assertTrue(ContextCompat.getColor(a, R.color.colorRed) != timer.getCurrentTextColor());
        Host.idle(1000);
        assertEquals("00 : 59", timer.getText().toString());
        // The text must turn red only below one minute: 01 : 00 is not red and 00 : 59 is.
        assertEquals(ContextCompat.getColor(a, R.color.colorRed), timer.getCurrentTextColor());
        Host.idle(60_000);
        // Running out must end the quiz with skip 0 and save 0/30 under the category name.
        assertTrue(a.isFinishing());
        Intent score = Host.next(a);
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(0, score.getIntExtra("skip", -1));
        Cursor row = scores(a);
        row.moveToFirst();
        assertEquals("Mixed Word 4", row.getString(1));
        assertEquals("0/30", row.getString(3));
    }
}
