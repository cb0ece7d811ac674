/*
 * Registers fake settings apps in Robolectric's package manager, then opens MainActivity, which
 * finishes itself during setup, and checks which activity it started. A wireless-display app is
 * chosen before the cast settings only when it is a system app. When neither action resolves,
 * nothing starts and the error toast shows.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cast screen opens a system app's wireless-display settings, else its cast settings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Installs a package with the given flags and maps the action's intent to an activity named
     * package + ".Settings". FLAG_SYSTEM makes it a system app, and 0 makes it an ordinary one.
     */
    private static void registerApp(String action, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Settings";
        // The resolve entry shares the package's ApplicationInfo, so a flag check sees the same
        // answer from either path.
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action), resolve);
    }

    /**
     * Asserts that the activity finished, then returns the intent it started, or null if it
     * started none.
     */
    private static Intent opened() {
        MainActivity cast = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(cast.isFinishing());
        return shadowOf(cast).getNextStartedActivity();
    }

    @Test
    public void wirelessDisplaySettingsComeFirst() {
        // The cast app is registered first, to show that registration order does not decide the
        // choice.
        registerApp(MainActivity.ACTION_CASTSETTINGS, "com.example.cast", ApplicationInfo.FLAG_SYSTEM);
        registerApp(MainActivity.ACTION_WIFIDISPLAY_SETTINGS, "com.example.display", ApplicationInfo.FLAG_SYSTEM);
        Intent intent = opened();
        assertEquals("com.example.display.Settings", intent.getComponent().getClassName());
        // The started intent carries exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void castSettingsWhenOnlyANonSystemAppShowsWirelessDisplay() {
        // This wireless-display app has no system flag, so it is passed over in favour of the cast
        // settings.
        registerApp(MainActivity.ACTION_WIFIDISPLAY_SETTINGS, "com.example.display", 0);
        registerApp(MainActivity.ACTION_CASTSETTINGS, "com.example.cast", ApplicationInfo.FLAG_SYSTEM);
        assertEquals("com.example.cast.Settings", opened().getComponent().getClassName());
    }

    @Test
    public void neitherShowsErrorToast() {
        // With nothing resolvable no activity starts, and the user gets the error toast.
        assertNull(opened());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());
    }
}
