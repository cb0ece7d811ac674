/*
 * Advances the main looper in three-second steps against GuideActivitytv. The text reads guide1,
 * guide2, guide3 and then guide2 again. Done stays hidden until guide3 and stays shown afterwards.
 * Done starts MainActivity and finishes the guide, while the back arrow only finishes it.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's slides cycle by themselves, the text follows, Done opens the cast screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Moves the virtual clock forward, running every runnable that falls due in that time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void slidesCycleToDoneWhichOpensCastScreen() {
        GuideActivitytv guide = Robolectric.buildActivity(GuideActivitytv.class).setup().get();
        TextView text = guide.findViewById(R.id.instructionmesg);
        View done = guide.findViewById(R.id.txtDoneNext);
        assertEquals(guide.getString(R.string.guide1), text.getText().toString());
        idle(3);
        assertEquals(guide.getString(R.string.guide2), text.getText().toString());
        // On the second slide the Done button is still hidden.
        assertEquals(View.GONE, done.getVisibility());
        idle(3);
        assertEquals(guide.getString(R.string.guide3), text.getText().toString());
        // The third slide is the first one that shows Done.
        assertEquals(View.VISIBLE, done.getVisibility());
        idle(3);
        // After the last slide the cycle goes back to guide2, not guide1. Done stays visible once
        // it has been shown.
        assertEquals(guide.getString(R.string.guide2), text.getText().toString());
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself when Done starts the cast screen.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backArrowLeavesGuide() {
        GuideActivitytv guide = Robolectric.buildActivity(GuideActivitytv.class).setup().get();
        guide.findViewById(R.id.backpb).performClick();
        assertTrue(guide.isFinishing());
    }
}
