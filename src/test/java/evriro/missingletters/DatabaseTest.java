/*
 * Tests the score store, the bundled word database and the result screen that reads them.
 * saveScore writes one fixed row through DBBOpenHelper. The result screen must switch from its
 * take-test prompt to a one-row list once that row exists. Setting the stored app_version below 10
 * must leave the version at 10 and no scores on the next start. Both letter helpers must copy the
 * bundled database and read the same 146 words. The last test only checks one reflection
 * interface's supertypes.
 */
package evriro.missingletters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemCommonSuperTypesContext;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemInferenceExtensionContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * The helper is fetched, created, opened and only then given the score, in that order. It is
     * returned still open. The row stores category 3, named Fruits, with the score text 5/8.
     */
    private DBBOpenHelper saveScore() {
        SuitCaseScore s = new SuitCaseScore();
        s.setCatId(3);
        s.setCatName("Fruits");
        s.setDateTime("01/02/2026 10:30");
        s.setScore("5/8");
        DBBOpenHelper db = DBBOpenHelper.getDB(c);
        db.createDB(c);
        db.openDB();
        db.AddScore(s);
        return db;
    }

    @Test
    public void savedResultsShowScoresOrTheTestButton() {
        ResultActivity a = Host.start(ResultActivity.class, null, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llTakeTest).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recyclerResult).getVisibility());
        a.findViewById(R.id.btnTest).performClick();
        Intent next = Host.next(a);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("quiz", next.getStringExtra("from"));
        // The take-test button must both start the dashboard with from set to lowercase quiz and
        // finish this screen.
        assertTrue(a.isFinishing());
        saveScore();
        // A new instance is needed because the first one showed the empty state and is already
        // finishing.
        a = Host.start(ResultActivity.class, null, null);
        RecyclerView list = a.findViewById(R.id.recyclerResult);
        assertEquals(View.GONE, a.findViewById(R.id.llTakeTest).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String[] shown = {Host.text(row, R.id.btnSno), Host.text(row, R.id.txtDate), Host.text(row, R.id.txtTime),
                Host.text(row, R.id.txtCatName), Host.text(row, R.id.btnScore)};
        // The stored date-time string must appear split at the space into a date field and a time
        // field, and the serial number must start at 1.
        assertEquals(Arrays.asList("1", "01/02/2026", "10:30", "Fruits", "5/8"), Arrays.asList(shown));
        ImageView img = row.findViewById(R.id.imgCat);
        // The category picture is checked through the resource id its drawable was created from.
        assertEquals(R.drawable.fruits, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void databaseBelowVersionTenIsRecopied() {
        saveScore();
        ResultActivity a = Host.start(ResultActivity.class, null, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerResult).getVisibility());
        // commit writes synchronously, so the activity started next reads version 5.
        c.getSharedPreferences("Clicks", 0).edit().putInt("app_version", 5).commit();
        a = Host.start(ResultActivity.class, null, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llTakeTest).getVisibility());
        assertEquals(10, c.getSharedPreferences("Clicks", 0).getInt("app_version", 0));
        DBBOpenHelper db = DBBOpenHelper.getDB(c);
        db.openDB();
        // getAllScore must return null here, not an empty list.
        assertNull(db.getAllScore());
    }

    @Test
    public void helpersCopyTheBundledLetters() throws Exception {
        MySqlHelper my = MySqlHelperKt.getDatabase(c);
        // Robolectric gives each test a fresh data directory, so checkDB must be false until
        // createDb runs.
        assertFalse(my.checkDB());
        my.createDb(c);
        assertTrue(my.checkDB());
        my.openDB();
        assertEquals(146, my.getLetters().size());
        // Deleting the file makes importDB on the second helper start from no copy. It must again
        // read 146 words, 8 of them with type_id 1.
        c.deleteDatabase("MainDB.sqlite");
        DBOpenHelper db = new DBOpenHelper(c);
        db.importDB();
        db.open();
        List<SuitCaseLetters> letters = db.getLetters();
        assertEquals(146, letters.size());
        assertEquals(8, letters.stream().filter(l -> l.getType_id() == 1).count());
        db.close();
    }

    @Test
    public void inferenceContextJoinsTwoReflectInterfaces() {
        // getInterfaces returns only direct superinterfaces, in declaration order, and the list is
        // compared in that order.
        Class<?> t = TypeSystemInferenceExtensionContext.class;
        assertTrue(t.isInterface());
        assertEquals(Arrays.asList(TypeSystemCommonSuperTypesContext.class, TypeSystemContext.class),
                Arrays.asList(t.getInterfaces()));
    }
}
