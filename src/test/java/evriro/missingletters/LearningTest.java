package evriro.missingletters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    @Before
    public void setUp() {
        Host.sounds();
    }

    private static String text(MainPageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(MainPageActivity a, char letter) {
        Host.clickRow(a.findViewById(R.id.recyclerAlphabet), Character.toUpperCase(letter) - 'A', R.id.llAlphabet);
    }

    @Test
    public void rightWordCountsAndMovesOn() {
        MainPageActivity a = Host.start(MainPageActivity.class, "type_id", 1);
        assertEquals("1", text(a, R.id.txtDone));
        assertEquals("8", text(a, R.id.txtTotal));
        String word = a.getArrLetters().get(0).letter;
        RecyclerView blanks = a.findViewById(R.id.recyclerBlank);
        assertEquals(word.length(), blanks.getAdapter().getItemCount());
        while (a.getCountR() < a.getRandNo().size()) {
            type(a, word.charAt(a.getRandNo().get(a.getCountR())));
        }
        assertEquals("1", text(a, R.id.txtCorrect));
        Host.idle(2000);
        assertEquals("2", text(a, R.id.txtDone));
    }
}
