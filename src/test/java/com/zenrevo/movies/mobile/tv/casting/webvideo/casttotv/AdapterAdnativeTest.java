/*
 * Inflates the splash layout as a stand-alone row, because it holds the adContainer, adText and
 * myTemplate views, and runs AdapterAdnative.loadNativeAd on it twice. With no recycle config
 * stored the container is hidden. With an enabled one the container and its text placeholder show
 * while the template stays hidden.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.AdapterAdnative;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.Ads;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BasePrefAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A list row's native ad slot, on a row holding the app's ad slot views. */
@RunWith(RobolectricTestRunner.class)
public class AdapterAdnativeTest {

    @Test
    public void rowLoadsRecycleConfigOrHidesItsContainer() {
        Activity activity = Robolectric.buildActivity(remvdActivity.class).setup().get();
        // Inflating with a null parent gives a detached view tree, like a list row before it is
        // attached.
        View row = activity.getLayoutInflater().inflate(R.layout.activity_splash_screen, null);
        new AdapterAdnative(row).loadNativeAd();
        // No recycle config is stored yet, so the slot hides its container.
        assertEquals(View.GONE, row.findViewById(R.id.adContainer).getVisibility());
        BasePrefAds.setRecycleNativeAd(activity, new Ads("row-1", "recycle", "admob", "enable"));
        // A fresh row is needed because the first row's container is already GONE.
        row = activity.getLayoutInflater().inflate(R.layout.activity_splash_screen, null);
        new AdapterAdnative(row).loadNativeAd();
        // Runs any work that loadNativeAd posted to the main looper before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.adContainer).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.adText).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.myTemplate).getVisibility());
    }
}
