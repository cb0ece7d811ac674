/*
 * Starts SplashScreen under Robolectric and checks its timed start button, where GoTonextclass
 * sends the user, and the privacy dialog. Navigation depends on BasePrefAds' activity-click
 * counter, which starts at 4 and leads to the offer on one tap in four. When the app is bought or
 * ads are off, the user goes straight to StartMain and the counter is left alone. Closing the
 * privacy dialog records it as shown, which hides the link on later starts.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BasePrefAds;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.PrivacyPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, where its start button leads, and the privacy policy from it. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The application's prefs persist across the activities started within one test, so the
     * counter carries from tap to tap.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static SplashScreen start() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the short class name of the activity the splash started, for example ".StartMain".
     */
    private static String next(SplashScreen splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void startButtonAppearsAfterFiveSecondsAndFirstTapOpensOffer() {
        SplashScreen splash = start();
        View button = splash.findViewById(R.id.splashbtn);
        // The privacy link shows while the policy has not yet been closed.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_set_privacy).getVisibility());
        idle(4);
        // At 4 s the button is still hidden while the ad text shows.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.adText).getVisibility());
        idle(1);
        // At 5 s the button appears, and nextActivity1 stays hidden.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.nextActivity1).getVisibility());
        button.performClick();
        // The first tap on a fresh counter of 4 opens the offer screen.
        assertEquals(".remvdActivity", next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oneTapInFourGoesToOffer() {
        List<String> targets = new ArrayList<>();
        for (int tap = 0; tap < 5; tap++) {
            SplashScreen splash = start();
            // Calls the navigation method directly, skipping the 5 s wait for the button.
            splash.GoTonextclass();
            targets.add(next(splash));
        }
        // Five taps from a fresh counter give the offer, then home three times, then the offer
        // again.
        assertEquals(Arrays.asList(".remvdActivity", ".StartMain", ".StartMain", ".StartMain", ".remvdActivity"), targets);
        // After those five taps the counter reads 3.
        assertEquals(3, BasePrefAds.getActivityClick(app));
    }

    @Test
    public void boughtOrAdsOffGoesStraightHomeWithoutCounting() {
        BasePrefAds.setAppPurchased(app, true);
        SplashScreen splash = start();
        splash.GoTonextclass();
        assertEquals(".StartMain", next(splash));
        BasePrefAds.setAppPurchased(app, false);
        BasePrefAds.setAdsENABLE(app, false);
        splash = start();
        splash.GoTonextclass();
        assertEquals(".StartMain", next(splash));
        // Neither start changed the counter from its default of 4.
        assertEquals(4, BasePrefAds.getActivityClick(app));
    }

    @Test
    public void privacyLinkShowsBundledPageAndCloseRecordsShown() throws Exception {
        SplashScreen splash = start();
        // Opens the policy dialog with its WebView.
        splash.findViewById(R.id.tv_set_privacy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is requested over https on the appassets.androidplatform.net host rather than
        // by a file URL.
        assertEquals("https://appassets.androidplatform.net/assets/index.html", url);
        WebResourceResponse page = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url);
        // The WebView client intercepts that URL and serves the bundled page, whose text contains
        // "Privacy".
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("Privacy"));
        TextView close = dialog.findViewById(R.id.yesbtn);
        assertEquals("CLOSE", close.getText().toString());
        // Opening the dialog alone does not record it as shown; only the close button does.
        assertFalse(PrivacyPage.Companion.isPrivacyShown(app));
        close.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyPage.Companion.isPrivacyShown(app));
        // A later splash hides the link once the policy has been shown.
        assertEquals(View.GONE, start().findViewById(R.id.tv_set_privacy).getVisibility());
    }
}
