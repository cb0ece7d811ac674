/*
 * Starts App's onCreate under Robolectric and checks what BasePrefAds holds afterwards. The start
 * writes defaults even without a database, and it reads an "Ads" node from a JSON file whose path
 * comes from the firebase.database.file system property. Entry "0", titled status, carries the
 * on/off switch in its ad_id. Other entries are stored under the slot their ad_title names, and
 * unknown titles are dropped. When the switch reads off, the remaining entries are not stored.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.Ads;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.App;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.AppClassAppLovin;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BasePrefAds;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, its defaults and the remote ad config; BasePrefAds' rules. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Holds the database files. They are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The manifest's application, which startWithAds casts to App to run onCreate again.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clears the path so a later App start in this JVM runs without a database file.
     */
    @After
    public void noDatabase() {
        System.clearProperty("firebase.database.file");
    }

    /**
     * Builds one JSON member with ad_type fixed to admob. For example, ad("1", "int-1",
     * "interstitial", "enable") gives
     * "1":{"ad_id":"int-1","ad_title":"interstitial","ad_type":"admob","ad_status":"enable"}.
     */
    private static String ad(String key, String id, String title, String status) {
        return "\"" + key + "\":{\"ad_id\":\"" + id + "\",\"ad_title\":\"" + title
                + "\",\"ad_type\":\"admob\",\"ad_status\":\"" + status + "\"}";
    }

    /** Starts App again, now with a database file holding this "Ads" node. */
    private void startWithAds(String entries) throws Exception {
        File file = folder.newFile();
        // The entries are wrapped as {"Ads":{...}}, so startWithAds("") writes {"Ads":{}}.
        Files.write(file.toPath(), ("{\"Ads\":{" + entries + "}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
        ((App) app).onCreate();
        // Lets the posted database delivery run before the test reads the prefs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startStoresDefaultAdConfigEvenWithoutDatabase() {
        // Robolectric has already run App.onCreate and no file property is set. Idling only
        // finishes the posted start work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BasePrefAds.isAdsEnable(app));
        assertEquals("YOUR_ADMOB_NATIVE_AD_UNIT_ID", BasePrefAds.getNativeAd(app).getAdId());
        assertEquals("enable", BasePrefAds.getInterstitialAd(app).getAdStatus());
        // App stores no banner default. Compare the AppLovin start, which does.
        assertNull(BasePrefAds.getBannerAd(app));
    }

    @Test
    public void remoteConfigStoresEntriesByTitleAndSkipsOthers() throws Exception {
        // Entry "0" has no ad_status, and its ad_id "enable" is the switch value.
        startWithAds("\"0\":{\"ad_id\":\"enable\",\"ad_title\":\"status\"},"
                + ad("1", "int-1", "interstitial", "enable") + "," + ad("2", "ban-1", "banner", "disable")
                + "," + ad("3", "other-1", "unknown", "enable"));
        assertTrue(BasePrefAds.isAdsEnable(app));
        assertEquals("int-1", BasePrefAds.getInterstitialAd(app).getAdId());
        assertEquals("interstitial", BasePrefAds.getInterstitialAd(app).getAdTitle());
        // A disabled entry is still stored, because storing does not filter on status.
        assertEquals("disable", BasePrefAds.getBannerAd(app).getAdStatus());
        // Slots the node does not mention keep their defaults. The "unknown" title lands in no
        // slot, so the Unity video slot stays null.
        assertEquals("YOUR_ADMOB_NATIVE_AD_UNIT_ID", BasePrefAds.getNativeAd(app).getAdId());
        assertNull(BasePrefAds.getUnityVideoAd(app));
    }

    @Test
    public void remoteConfigWithFirstEntryNotEnableTurnsAdsOff() throws Exception {
        startWithAds("\"0\":{\"ad_id\":\"disable\",\"ad_title\":\"status\"}," + ad("1", "int-1", "interstitial", "enable"));
        assertFalse(BasePrefAds.isAdsEnable(app));
        // The switch is off, so entry 1 is skipped and the interstitial keeps App's default.
        assertEquals("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", BasePrefAds.getInterstitialAd(app).getAdId());
    }

    @Test
    public void laterSnapshotWithStatusOffTurnsAdsOff() throws Exception {
        // The test drives the delivery callback itself, so it does not use startWithAds.
        File file = folder.newFile();
        System.setProperty("firebase.database.file", file.getPath());
        // Drains the start's own queued work so the next message at the head of the queue is the
        // one setUpFireBase posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((App) app).setUpFireBase(app);
        // The posted delivery reads the file anew each time it runs, as a change under "Ads" would.
        Message posted = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        // The callback of that queued message is kept so it can be run by hand.
        Runnable delivery = posted.getCallback();
        // The same callback sees enable and then disable. The last snapshot decides the switch.
        for (String status : new String[] {"enable", "disable"}) {
            Files.write(file.toPath(), ("{\"Ads\":{\"0\":{\"ad_id\":\"" + status + "\",\"ad_title\":\"status\"}}}")
                    .getBytes(StandardCharsets.UTF_8));
            delivery.run();
        }
        assertFalse(BasePrefAds.isAdsEnable(app));
    }

    @Test
    public void emptyAdsNodeKeepsDefaults() throws Exception {
        // An empty node changes nothing, so the switch and the defaults stay as the start wrote
        // them.
        startWithAds("");
        assertTrue(BasePrefAds.isAdsEnable(app));
        assertEquals("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", BasePrefAds.getInterstitialAd(app).getAdId());
    }

    /**
     * AppClassAppLovin replaces App as the application, so its own start writes the defaults.
     */
    @Test
    @Config(application = AppClassAppLovin.class)
    public void alternateStartStoresItsFourDefaults() {
        assertTrue(BasePrefAds.isAdsEnable(app));
        assertEquals("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", BasePrefAds.getInterstitialAd(app).getAdId());
        assertEquals("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", BasePrefAds.getBannerAd(app).getAdId());
        assertEquals("YOUR_APPLOVIN_NATIVE_AD_UNIT_ID", BasePrefAds.getNativeAd(app).getAdId());
        assertEquals("enable", BasePrefAds.getSplashInterstitialAd(app).getAdStatus());
    }

    @Test
    public void prefsDefaultsAndNullHandling() {
        // Untouched prefs read as a click counter of 4, not purchased, and no recycle native
        // config.
        assertEquals(4, BasePrefAds.getActivityClick(app));
        assertFalse(BasePrefAds.isAppPurchased(app));
        assertNull(BasePrefAds.getRecycleNativeAd(app));
        // Storing null clears the slot, and the getter then returns null instead of a default.
        BasePrefAds.setNativeAd(app, null);
        assertNull(BasePrefAds.getNativeAd(app));
        BasePrefAds.setRecycleNativeAd(app, new Ads("row-1", "recycle", "admob", "enable"));
        // A round trip through the stored JSON keeps the id, title and status.
        Ads stored = BasePrefAds.getRecycleNativeAd(app);
        assertEquals("row-1", stored.getAdId());
        assertEquals("recycle", stored.getAdTitle());
        assertEquals("enable", stored.getAdStatus());
    }
}
