/*
 * Gives the tests a few shared steps on the Robolectric host. These cover sound and speech setup,
 * moving main-looper time, starting an activity with at most one extra, reading a TextView and
 * clicking a list row. start and clickRow end with idle(0), so work posted to the main looper runs
 * before the caller checks the screen.
 */
package evriro.missingletters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The host's part for the tests: media info for the raw sounds, UK speech, looper time, starts. */
final class Host {
    private Host() {
    }

    static void sounds() {
        // Every media source reports a 500 ms duration and no preparation delay, so players built
        // on the raw sounds can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // UK English is registered as available, so a speech engine set to that locale does not
        // report it missing.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
    }

    static void idle(long millis) {
        // idleFor runs every task due within the given time, so idle(0) runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> type, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // An Integer is added as an int extra and any other non-null value is cast to String. With
        // a null value no extra is added and the key is ignored.
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value != null) {
            intent.putExtra(key, (String) value);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the row the adapter shows at a position, through the view id the app listens on. */
    static void clickRow(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        idle(0);
        // The first idle lays out the scrolled row so its holder exists. The second runs whatever
        // the click posted.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle(0);
    }
}
