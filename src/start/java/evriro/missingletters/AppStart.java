/*
 * Runs the app's start-up path under Robolectric, one screen after another. The launch intent
 * comes from the package manager for this package and builds the first activity. Looper time then
 * moves forward, and the intent that screen started is built the same way. Its class name and the
 * titles of its laid-out menu rows are printed to standard output.
 */
package evriro.missingletters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, the splash's 2 s,
 * then the activity it starts, whose screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        // getNextStartedActivity reads only what has been started so far, so the looper has to be
        // advanced first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity = launch(shadowOf(activity).getNextStartedActivity());
        System.out.println(activity.getClass().getSimpleName());
        RecyclerView rows = activity.findViewById(R.id.recyclerMainMenu);
        // getChildCount counts only the rows that are laid out, not every adapter item.
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  " + ((TextView) rows.getChildAt(i).findViewById(R.id.txtTitle)).getText());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name so buildActivity gets a concrete Activity type. The cast is
        // unchecked, which is why the method suppresses that warning.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs whatever the setup posted before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
