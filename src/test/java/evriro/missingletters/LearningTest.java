/*
 * Plays the word screen under Robolectric the way a user would, by clicking letters. blanks reads
 * the word row as a string with an underscore for each empty cell. type clicks the alphabet row at
 * the letter's offset from A, so fill can keep typing the word's letter at the first blank. The
 * tests cover right and wrong words, hint, undo, refresh, meaning, speech, blank counts per
 * category, arrow and swipe navigation up to the game-over dialog, and the click counters kept in
 * the Clicks preferences.
 */
package evriro.missingletters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    @Before
    public void setUp() {
        // Runs before each test, so the media and speech shadows are set before any activity
        // starts.
        Host.sounds();
    }

    /**
     * Searches the whole activity, unlike Host.text, which looks only below a given view.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(android.app.Activity a, char letter) {
        // The alphabet list must hold A to Z in order. Lowercase input is upper-cased first, so
        // 'c' clicks position 2.
        Host.clickRow(a.findViewById(R.id.recyclerAlphabet), Character.toUpperCase(letter) - 'A', R.id.llAlphabet);
    }

    /** Types the word's letter into each blank until none is left. */
    static void fill(android.app.Activity a, String word) {
        // blanks is read again after every click because a typed letter changes which cell is
        // first empty. The loop ends only when no cell is empty, so each typed letter must land in
        // a blank.
        while (blanks(a).contains("_")) {
            type(a, word.charAt(blanks(a).indexOf('_')));
        }
    }

    static String blanks(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerBlank);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            String cell = ((TextView) list.getChildAt(i).findViewById(R.id.txtblank)).getText().toString();
            // An empty cell becomes an underscore, so a word CAT with only A shown reads "_A_".
            shown.append(cell.isEmpty() ? "_" : cell);
        }
        return shown.toString();
    }

    static void swipe(android.app.Activity a, float fromX, float toX) {
        // Down, move and up share one down time, 20 ms apart and all at y 300, which makes a
        // horizontal drag. From 300 to 20 is a right-to-left swipe.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
        Host.idle(0);
    }

    @Test
    public void rightWordCountsAndMovesOn() {
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 1);
        assertEquals("1", text(a, R.id.txtDone));
        assertEquals("8", text(a, R.id.txtTotal));
        // The word is upper-cased because the filled cells are compared with it in capitals.
        String word = a.getArrLetters().get(0).letter.toUpperCase();
        // The shown-letter count is length minus length × 0.4, truncated. A 5-letter word has 2
        // blanks and shows 3 letters. An 8-letter word has 3 blanks (3.2 truncated) and shows 5.
        assertEquals(word.length() - (int) (word.length() * 0.4), blanks(a).replace("_", "").length());
        fill(a, word);
        assertEquals(word, blanks(a));
        assertEquals("1", text(a, R.id.txtCorrect));
        // After a right word, 2 s of looper time must bring the counter to word 2 with no wrong
        // answers counted.
        Host.idle(2000);
        assertEquals("2", text(a, R.id.txtDone));
        assertEquals("0", text(a, R.id.txtWrong));
    }

    @Test
    public void wrongWordCountsVibratesAndClearsBlanks() {
        List<ShadowMediaPlayer> keys = new ArrayList<>();
        // Every player the screen creates is recorded, so the test can require each one to reach
        // END, the state MediaPlayer enters after release.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> keys.add(shadow));
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 1);
        String word = a.getArrLetters().get(0).letter.toUpperCase();
        String start = blanks(a);
        // The same wrong letter goes into every blank. It is Z unless the first blank needs Z, in
        // which case it is Y.
        char wrong = word.charAt(start.indexOf('_')) == 'Z' ? 'Y' : 'Z';
        while (blanks(a).contains("_")) {
            type(a, wrong);
        }
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        // A wrong word must vibrate for 400 ms. 500 ms later the wrong count must be 1, the
        // original blanks must be back and the screen must still be on word 1.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        Host.idle(500);
        assertEquals("1", text(a, R.id.txtWrong));
        assertEquals("0", text(a, R.id.txtCorrect));
        assertEquals(start, blanks(a));
        assertEquals("1", text(a, R.id.txtDone));
        // A right letter typed after the reset must land in the first blank again.
        type(a, word.charAt(start.indexOf('_')));
        assertEquals(word.charAt(start.indexOf('_')), blanks(a).charAt(start.indexOf('_')));
        Host.idle(500);
        for (ShadowMediaPlayer key : keys) {
            assertEquals(ShadowMediaPlayer.State.END, key.getState());
        }
    }

    @Test
    public void hintUndoRefreshMeaningAndSpeech() {
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 1);
        String word = a.getArrLetters().get(0).letter.toUpperCase();
        String start = blanks(a);
        int first = start.indexOf('_');
        a.findViewById(R.id.imgHint).performClick();
        Host.idle(0);
        assertEquals(word.charAt(first), blanks(a).charAt(first));
        // Refresh must be disabled while a hinted letter is shown.
        assertFalse(a.findViewById(R.id.imgRefresh).isEnabled());
        // Undo must remove the hinted letter and restore the starting blanks exactly. A second
        // hint then fills the same first blank.
        a.findViewById(R.id.imgUndo).performClick();
        Host.idle(0);
        assertEquals(start, blanks(a));
        a.findViewById(R.id.imgHint).performClick();
        Host.idle(0);
        assertEquals(word.charAt(first), blanks(a).charAt(first));

        a.findViewById(R.id.imgMeaning).performClick();
        Dialog meaning = ShadowDialog.getLatestDialog();
        assertEquals(a.getArrLetters().get(0).letter_desc, ((TextView) meaning.findViewById(R.id.txtDescD)).getText().toString());
        assertTrue(((ImageView) meaning.findViewById(R.id.imgDesc)).getDrawable() != null);
        meaning.dismiss();

        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called here with SUCCESS so the screen treats speech as ready before the sound
        // button is clicked.
        speech.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        a.findViewById(R.id.imgSound).performClick();
        assertEquals(a.getArrLetters().get(0).letter, speech.getLastSpokenText());
        speech.clearLastSpokenText();
        ImageView sound = a.findViewById(R.id.soundOnOff);
        // Turning the speaker toggle off swaps its icon and mutes speech. After the clear, the
        // sound button must leave the last spoken text null. Turning it on restores the first
        // icon.
        sound.performClick();
        assertEquals(R.drawable.ic_speakeroff, shadowOf(sound.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.imgSound).performClick();
        assertNull(speech.getLastSpokenText());
        sound.performClick();
        assertEquals(R.drawable.ic_speakeron, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void arrowsDuringAWordLeaveNoStaleBlankOrSecondAdvance() {
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 1);
        String word = a.getArrLetters().get(0).letter.toUpperCase();
        fill(a, word);
        // Right is pressed after a finished word, while the screen's own advance is pending. After
        // 2 s the counter must read 2, not 3.
        a.findViewById(R.id.imgRight).performClick();
        Host.idle(2000);
        assertEquals("2", text(a, R.id.txtDone));
        String next = a.getArrLetters().get(1).letter.toUpperCase();
        type(a, next.charAt(blanks(a).indexOf('_')));
        // Going back after typing one letter of word 2 must show word 1 with no letter left over
        // from word 2. The hint must then fill word 1's own letter at its first blank.
        a.findViewById(R.id.imgLeft).performClick();
        Host.idle(0);
        int first = blanks(a).indexOf('_');
        a.findViewById(R.id.imgHint).performClick();
        Host.idle(0);
        assertEquals(word.charAt(first), blanks(a).charAt(first));
    }

    @Test
    public void refreshPicksNewBlanksOfTheSameCount() {
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 1);
        String word = a.getArrLetters().get(0).letter.toUpperCase();
        int count = blanks(a).replace("_", "").length();
        boolean moved = false;
        // The same layout may come back, so up to 20 tries are allowed for it to change. Every try
        // must keep the same number of shown letters, and each cell must be an underscore or the
        // word's own letter.
        for (int i = 0; i < 20 && !moved; i++) {
            String before = blanks(a);
            a.findViewById(R.id.imgRefresh).performClick();
            Host.idle(0);
            String after = blanks(a);
            assertEquals(count, after.replace("_", "").length());
            for (int c = 0; c < word.length(); c++) {
                assertTrue(after.charAt(c) == '_' || after.charAt(c) == word.charAt(c));
            }
            moved = !after.equals(before);
        }
        assertTrue(moved);
    }

    @Test
    public void blanksPerWordByCategory() {
        // Type t must hide t − 18 letters: 1 blank for type 19, up to 4 for type 22. Types 21 and
        // 22 must hold only words longer than 7 letters.
        for (int type = 19; type <= 22; type++) {
            MainPageActivity a = Host.start(MainPageActivity.class, "type_id", type);
            assertEquals(type - 18, blanks(a).length() - blanks(a).replace("_", "").length());
            if (type > 20) {
                for (SuitCaseLetters letters : a.getArrLetters()) {
                    assertTrue(letters.letter.length() > 7);
                }
            }
        }
        MainPageActivity colors = Host.start(MainPageActivity.class, "type_id", 9);
        assertEquals("Red", colors.getArrLetters().get(0).letter);
        ImageView picture = colors.findViewById(R.id.imgMain);
        // For type 9 the picture is a plain ColorDrawable in the word's named color, here Red.
        assertEquals(ContextCompat.getColor(colors, R.color.Red), ((ColorDrawable) picture.getDrawable()).getColor());
    }

    @Test
    public void arrowsSwipesAndGameOver() {
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 2);
        a.findViewById(R.id.imgRight).performClick();
        // Arrows move at once: the counter changes with no idle in between.
        assertEquals("2", text(a, R.id.txtDone));
        // A right-to-left swipe moves forward and a left-to-right swipe moves back.
        swipe(a, 300, 20);
        assertEquals("3", text(a, R.id.txtDone));
        swipe(a, 20, 300);
        assertEquals("2", text(a, R.id.txtDone));
        a.findViewById(R.id.imgLeft).performClick();
        // Two left presses from word 2 stop at word 1, because left never goes below the first
        // word.
        a.findViewById(R.id.imgLeft).performClick();
        assertEquals("1", text(a, R.id.txtDone));
        // size − 1 right presses reach the last word, which is 8 here. Only the press after that
        // opens the game-over dialog, and it shows 0 correct because nothing was typed.
        for (int i = 1; i < a.getArrLetters().size(); i++) {
            a.findViewById(R.id.imgRight).performClick();
        }
        assertEquals("8", text(a, R.id.txtDone));
        assertNull(ShadowDialog.getLatestDialog());
        a.findViewById(R.id.imgRight).performClick();
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) over.findViewById(R.id.txtCorrectD)).getText().toString());
        over.findViewById(R.id.btnRetake).performClick();
        Intent retake = Host.next(a);
        assertEquals(MainPageActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals(2, retake.getIntExtra("type_id", 0));
        // Retake starts the same type_id again and finishes this screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void adEveryTwelfthArrowAndRateScreenEveryThirtySecond() {
        SharedPreferences clicks = RuntimeEnvironment.getApplication().getSharedPreferences("Clicks", Context.MODE_PRIVATE);
        // The counters start at 10 and 30. Opening the screen must raise NoClicks to 11 without
        // starting anything. The next right press must reset both counters to 0, start the rate
        // screen and still move to word 2.
        clicks.edit().putInt("NoClicks", 10).putInt("NoClicksRate", 30).commit();
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 1);
        assertEquals(11, clicks.getInt("NoClicks", -1));
        assertNull(Host.next(a));
        a.findViewById(R.id.imgRight).performClick();
        assertEquals(0, clicks.getInt("NoClicks", -1));
        assertEquals(0, clicks.getInt("NoClicksRate", -1));
        assertEquals(RateUsActivity.class.getName(), Host.next(a).getComponent().getClassName());
        assertEquals("2", text(a, R.id.txtDone));
    }
}
