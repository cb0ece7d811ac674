/*
 * Runs the remove-ads offer screen and BaseRemD under Robolectric. There the billing client never
 * becomes ready and setup answers with code 3, billing unavailable. Buy shows a toast and leaves
 * the purchase waiting for setup, and the close view goes to StartMain. When the app is bought or
 * ads are off, Buy shows nothing. The log lines under "TAG" show which branch of BaseRemD ran.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.content.Context;
import android.os.Looper;

import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BasePrefAds;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BaseRemD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remove-ads offer and the purchase helper, which answers unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Matches by prefix because the logged messages append codes or details.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void offerBuyStartsPurchaseAndCloseGoesHome() {
        ActivityController<remvdActivity> controller = Robolectric.buildActivity(remvdActivity.class).setup();
        remvdActivity offer = controller.get();
        offer.findViewById(R.id.adspre).performClick();
        // The click reached the purchase path, which is marked by this exact toast text.
        assertEquals("removeAd is Clicked", ShadowToast.getTextOfLatestToast());
        // Setup had not answered when the click came, so the request waits.
        assertTrue(logged("Billing is not ready"));
        offer.findViewById(R.id.crsrem).performClick();
        assertEquals(StartMain.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offer.isFinishing());
        // Destroys the activity so its teardown runs after the test.
        controller.destroy();
    }

    @Test
    public void buyDoesNothingWhenBoughtOrAdsOff() {
        // The first buy screen opens as already bought, and the second opens with ads disabled.
        BasePrefAds.setAppPurchased(app, true);
        Robolectric.buildActivity(remvdActivity.class).setup().get().findViewById(R.id.adspre).performClick();
        BasePrefAds.setAppPurchased(app, false);
        BasePrefAds.setAdsENABLE(app, false);
        Robolectric.buildActivity(remvdActivity.class).setup().get().findViewById(R.id.adspre).performClick();
        // Neither click showed a toast, so in both states Buy did nothing.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void storeAnswersUnavailableAndNothingIsGranted() {
        remvdActivity activity = Robolectric.buildActivity(remvdActivity.class).setup().get();
        BaseRemD removeAds = new BaseRemD(activity);
        // Lets the setup callback deliver its answer.
        shadowOf(Looper.getMainLooper()).idle();
        // Code 3 is not OK, so no purchase query runs and the pending flag is cleared.
        assertTrue(logged("Billing setup: 3"));
        // The client is still not ready, so this click is only stored and starts no flow.
        removeAds.purchaseButtonClicked();
        shadowOf(Looper.getMainLooper()).idle();
        removeAds.onDestroyActivity();
        // No path reached setAppPurchased, so the flag stays false.
        assertFalse(BasePrefAds.isAppPurchased(activity));
    }
}
