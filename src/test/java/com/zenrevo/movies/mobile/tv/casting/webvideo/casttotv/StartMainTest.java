/*
 * Robolectric tests for the StartMain home screen. Before each test, start() opens a fresh
 * activity. The test then clicks its buttons, drawer entries or dialogs and checks the next
 * started intent, the dialog state, view visibility or stored preferences. The ad SDK in these
 * tests answers every load with no fill. So the test that needs a loaded interstitial puts a
 * HeldAd into the static BaseImplementation.admobInterstitialAd, and @After clears that field so
 * it cannot carry over into later tests.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.Ads;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BaseImplementation;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BasePrefAds;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.PrivacyPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its drawer items, the exit dialog and its ad slots. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {
    /**
     * Application context, used to read and write the preferences that BasePrefAds and PrivacyPage
     * keep outside any single activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the lifecycle itself, as removeAdsFromDrawerEndsUnpaid does with
     * destroy(); each call to start() replaces it.
     */
    private ActivityController<StartMain> controller;
    private StartMain home;

    @Before
    public void open() {
        // A null intent is a plain launch with no extras.
        start(null);
    }

    @After
    public void dropHeldAd() {
        // The held interstitial is a static field shared by all tests, so it must be reset here or
        // a later test would find an ad already waiting.
        BaseImplementation.admobInterstitialAd = null;
    }

    private void start(Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views and ad loads are in place before the test touches them.
        controller = Robolectric.buildActivity(StartMain.class, intent).setup();
        home = controller.get();
    }

    /**
     * Advances the paused main looper's clock and runs every task that falls due, such as the
     * posted no-fill callbacks.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent next() {
        // Pops the oldest queued intent, so each call returns the next one, and null once none is
        // left.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first TextView whose text equals the label; contentEquals
     * compares content, so styled text also matches. If nothing matches it returns null, and the
     * caller's performClick then fails the test with a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check runs on every pass, so a leaf view exits the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the drawer item labelled with this string, as its android:onClick does. */
    private void tapDrawerItem(int label) {
        // The search starts at the drawer layout so it covers both the main content and the drawer
        // menu. The label is resolved through the activity, so it follows the locale the activity
        // is running in.
        find(home.findViewById(R.id.drawer_layout), home.getString(label)).performClick();
    }

    private void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms is about one second of clock time. Calling computeScroll on each
        // frame moves the drawer's settle animation forward, because no real frames are drawn.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerToggleButtonsAndAdSlots() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.bkp).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.bkp).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, home.findViewById(R.id.adText).getVisibility());
        // The failed interstitial load is logged under the tag "TAG" only after its posted
        // callback runs, which the idling in settle() allowed.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(log -> log.msg.equals("Admob Interstitial Ad Load Failed: No fill.")));
        home.findViewById(R.id.tvbutton).performClick();
        // With no interstitial held, the button starts its screen at once.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.infobutton).performClick();
        assertEquals(GuideActivitytv.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void heldInterstitialIsShownBeforeMovingOn() {
        HeldAd ad = new HeldAd();
        BaseImplementation.admobInterstitialAd = ad;
        // With an ad held, the click shows the ad instead of starting MainActivity, as the null
        // from next() proves.
        home.findViewById(R.id.tvbutton).performClick();
        assertTrue(ad.shown);
        assertNull(next());
        // The callbacks are fired by hand in the order a real show would give them: once shown,
        // the activity has released the static ad, and only on dismissal does the target screen
        // start.
        ad.callback.onAdShowedFullScreenContent();
        assertNull(BaseImplementation.admobInterstitialAd);
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        BaseImplementation.admobInterstitialAd = ad;
        home.findViewById(R.id.infobutton).performClick();
        // A failed show also leads on to the target, here the guide screen.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError(0, "no window"));
        assertEquals(GuideActivitytv.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void nativeSlotHiddenWhenConfigNotEnabledOrAppBought() {
        // The config is written before start() so that the new activity's onCreate reads it.
        BasePrefAds.setNativeAd(app, new Ads("native-1", "native", "admob", "disable"));
        start(null);
        assertEquals(View.GONE, home.findViewById(R.id.adContainer).getVisibility());
        BasePrefAds.setNativeAd(app, new Ads("native-1", "native", "admob", "enable"));
        // Second case: the native ad is enabled but the app is marked as bought. The load is
        // called directly on the live activity rather than restarting it.
        BasePrefAds.setAppPurchased(app, true);
        home.loadShowAdmobNativeAd(home, null);
        assertEquals(View.GONE, home.findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void languageSheetRelaunchesHomeInThatLanguage() {
        int[] rows = {R.id.lenglish, R.id.lfrance, R.id.lgerman, R.id.litalian, R.id.lhindi, R.id.larabic, R.id.lturkey};
        List<String> titles = new ArrayList<>();
        for (int row : rows) {
            // The sheet is opened from the drawer on every pass, because each pass replaces the
            // home activity with a new one.
            tapDrawerItem(R.string.change_language);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
            sheet.findViewById(row).performClick();
            // Picking a row finishes the current home, and its relaunch intent is passed to
            // start(), so the title is read from the new activity in the new language.
            assertTrue(home.isFinishing());
            start(next());
            titles.add(((TextView) home.findViewById(R.id.tvtext)).getText().toString());
        }
        // Seven distinct titles show that each row chose a different language; the first three are
        // also checked word for word.
        assertEquals(7, new HashSet<>(titles).size());
        assertEquals("Cast to TV", titles.get(0));
        assertEquals("Diffuser sur la TV", titles.get(1));
        assertEquals("Auf den Fernseher übertragen", titles.get(2));
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        tapDrawerItem(R.string.share_app);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real share intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // endsWith allows for any message text in front of the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void rateOpensMarketPage() {
        tapDrawerItem(R.string.rate_us);
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID), market.getData());
    }

    @Test
    public void rateFallsBackToStoreWebPageWithoutMarketApp() {
        // With activity checks on, startActivity throws when nothing resolves the intent. Only the
        // web store URL is given a ResolveInfo, so the market intent fails and the app's fallback
        // to the web page is the one recorded.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        tapDrawerItem(R.string.rate_us);
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        tapDrawerItem(R.string.more_apps);
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", page.getDataString());
    }

    @Test
    public void privacyFromDrawerClosesWithoutRecordingShown() {
        tapDrawerItem(R.string.privacy_policy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the policy dialog opened from the drawer must not set the flag that records the
        // privacy page as shown.
        dialog.findViewById(R.id.yesbtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PrivacyPage.Companion.isPrivacyShown(app));
    }

    @Test
    public void removeAdsFromDrawerEndsUnpaid() {
        tapDrawerItem(R.string.remove_ads);
        // Idling lets whatever the tap posted run, and destroy() ends the activity, so the
        // purchase flag is checked after that flow has stopped.
        idle(100);
        controller.destroy();
        assertFalse(BasePrefAds.isAppPurchased(app));
    }

    @Test
    public void backAsksBeforeExit() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit dialog's No button dismisses it and leaves the activity running.
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second back press builds a new dialog, hence getLatestDialog() again; its Yes button
        // finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    /** An interstitial the test hands in, since the ads stand-in never loads one. */
    private static class HeldAd extends InterstitialAd {
        /**
         * Set by show() in place of displaying an ad.
         */
        boolean shown;
        /**
         * Captured so the test can fire the show, dismiss and failure events itself.
         */
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            shown = true;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }
}
