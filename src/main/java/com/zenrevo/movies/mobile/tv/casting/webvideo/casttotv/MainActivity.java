/*
 * Opens the device's screen-mirroring settings and closes itself at once. onCreate first looks for
 * a system-app activity that handles the Wi-Fi display settings action. If none is found, or
 * starting it throws ActivityNotFoundException, it tries the cast settings action the same way.
 * getSystemResolveInformation chooses the activity, and startSettingsOfActivity launches it. If
 * neither action leads to a launch, a long error toast is shown. Every path ends in finish().
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

public class MainActivity extends Activity {
    /**
     * Settings intent actions, tried in order: WIFIDISPLAY first, then CASTSETTINGS.
     */
    public static final String ACTION_CASTSETTINGS = "android.settings.CAST_SETTINGS";
    public static final String ACTION_WIFIDISPLAY_SETTINGS ="android.settings.WIFI_DISPLAY_SETTINGS";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent wirelessDisplay = new Intent(ACTION_WIFIDISPLAY_SETTINGS);
        Intent intent = new Intent(ACTION_CASTSETTINGS);
        ResolveInfo systemResolveInfo = this.getSystemResolveInformation(wirelessDisplay);
        if (systemResolveInfo != null) {
            try {
                Intent foundIntent = new Intent();
                // Builds an explicit intent from the resolved package and class, so only the
                // chosen system activity can receive it.
                foundIntent.setClassName(systemResolveInfo.activityInfo
                        .applicationInfo.packageName,
                        systemResolveInfo.activityInfo.name);
                // A SecurityException is handled inside startSettingsOfActivity, so it still
                // reaches finish() and return without trying the cast action. Only
                // ActivityNotFoundException falls through to the next attempt.
                this.startSettingsOfActivity(foundIntent);
                finish();
                return;
            } catch (ActivityNotFoundException ignored) {}
        }
        systemResolveInfo = this.getSystemResolveInformation(intent);
        if (systemResolveInfo != null) {
            try {
                Intent foundIntent = new Intent();
                foundIntent.setClassName(systemResolveInfo.activityInfo
                        .applicationInfo.packageName,
                        systemResolveInfo.activityInfo.name);
                this.startSettingsOfActivity(foundIntent);
                finish();
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        this.showErrorMessage();
        finish();
    }
    private void showErrorMessage() {
        Toast.makeText(this, getResources().getString(R.string.error_toast), Toast.LENGTH_LONG).show();
    }
    /**
     * Returns the first match, in the order the package manager lists them, whose app has
     * FLAG_SYSTEM set. It returns null when the list is empty or no match is a system app.
     * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT.
     */
    private ResolveInfo getSystemResolveInformation(Intent intent) {
        PackageManager packageManager =this.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator<ResolveInfo> iterator = list.iterator();
        ResolveInfo systemResolveInfo = null;
        while (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            try {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, 0);
                if ((applicationInfo.flags &  ApplicationInfo.FLAG_SYSTEM) != 0) {
                    systemResolveInfo = resolveInfo;
                    break;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return systemResolveInfo;
    }

    private void startSettingsOfActivity(Intent intent){
        // NEW_TASK with CLEAR_TOP starts settings in its own task. The caller finishes this
        // activity straight after the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            this.startActivity(intent);
        } catch (SecurityException ignored) {
            this.showErrorMessage();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
