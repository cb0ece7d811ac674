/*
 * A runner more than a check. It resolves the package's launcher activity through the package
 * manager and starts it with Robolectric. It then advances the main looper 5 s so timed work can
 * run, and prints the application class, the activity class and the visible view tree to standard
 * output. It has no assertions, so it passes unless starting the app throws.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: Robolectric creates the manifest's application, then starts the launcher
 * activity as Android would, lets 5 s of the main looper pass and prints what the screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Asks the package manager for the same launch intent a home screen would use, so the
        // manifest decides which activity starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Loads the class the intent names and narrows it to Activity, as buildActivity requires.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent it receives on a real
        // launch.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the first 5 s of posted work, long enough for the splash's timed button to appear.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Skips views that are GONE or INVISIBLE together with their whole subtree, so the output
        // lists only what can be seen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Adds the id's entry name when the view has one, for example " #splashbtn".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Also matches TextView subclasses such as Button, whose text is printed in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Children are printed depth-first, two spaces deeper per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
