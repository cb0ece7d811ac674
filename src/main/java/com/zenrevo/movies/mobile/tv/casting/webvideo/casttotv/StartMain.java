/*
 * Home screen that sets its layout in setActivityLayoutResourceBinding and wires its buttons in
 * activityOnCreate, both overrides of BaseImplementation. The two main buttons build intents for
 * MainActivity and GuideActivitytv and pass them to the base class's showAdAndMoveToNextActivity.
 * They do not start the intents themselves. The public View-taking methods act for the side
 * drawer: language, share, privacy, rate, more apps and remove ads. All but the last close the
 * drawer afterwards. rmAd is the only state shared across calls: removeMyads creates it and
 * onDestroy releases it. Back never leaves directly; it opens an exit dialog.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BaseImplementation;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BaseRemD;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.PrivacyPage;

import java.util.Locale;

public class StartMain extends BaseImplementation {


    Context context;
    /**
     * Developer listing URL, used by moreApps both as the first ACTION_VIEW target and as its
     * fallback.
     */
    private static String acForMoreApps = "https://play.google.com/store/apps/dev?id=0000000000000000000";


    ImageView sharebtn, bgimg, drawerOption, tvSelect, tvInfo;

    TextView texttv;
    /**
     * Stays null until removeMyads runs; each tap there replaces it with a new instance, and
     * onDestroy checks for null before releasing it.
     */
    BaseRemD rmAd;

    @Override
    public String setActivityLayoutResourceBinding() {
        setContentView(R.layout.activity_start_main);
        return "mainActivity";
    }

    @Override
    public void activityOnCreate() {

        // Forces portrait regardless of device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        drawerOption = findViewById(R.id.bkp);
        tvSelect = findViewById(R.id.tvbutton);
        tvInfo = findViewById(R.id.infobutton);
        bgimg = findViewById(R.id.bgimage);
        texttv = findViewById(R.id.tvtext);

        drawerOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the drawer up on each tap instead of caching it, then toggles the
                // START-side drawer: open closes it, closed opens it.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent startActivity = new Intent(StartMain.this,MainActivity.class);
                // Navigation is handed to the base class helper together with the target intent
                // rather than started here.
                showAdAndMoveToNextActivity(StartMain.this,startActivity);
            }
        });
        tvInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startActivity = new Intent (StartMain.this,GuideActivitytv.class);
                showAdAndMoveToNextActivity(StartMain.this,startActivity);
            }
        });

    }


    /**
     * Builds a language-only Locale (for example "fr" gives French with no country) and writes it
     * into the app Resources configuration. It then restarts this screen so the new activity
     * inflates its views with strings for that language. Called from each row of the language
     * sheet.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics display = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, display);
        Intent intent = new Intent(StartMain.this, StartMain.class);
        // Finishing before starting is fine here: the launch still goes through from a finishing
        // activity, and the old instance does not stay on the back stack.
        finish();
        startActivity(intent);
    }

    /**
     * Sends the store link as plain text through ACTION_SEND. createChooser makes the user pick a
     * target on each share, even if a default app is set.
     */
    public void shareMyApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        String shareText = "Try this awesome App \nhttps://play.google.com/store/apps/details?id=com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv";
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    /**
     * Opens this package's store page through a market: URI. NO_HISTORY drops the store screen
     * from the back stack once the user leaves it. NEW_DOCUMENT, on API 21 and up, and
     * MULTIPLE_TASK start it as a separate task, so back comes here. Without a market app it opens
     * the store's web page.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + "com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv")));
        }
    }

    /**
     * Uses the same flags and version split as rateApp. The fallback reuses acForMoreApps
     * unchanged, since it is already an https URL.
     */
    private void moreApps() {
        Uri uri = Uri.parse(acForMoreApps);

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(acForMoreApps)));
        }
    }

    private void onPrivacyDrawerClick() {
        new PrivacyPage().onPrivacyMPClick(this, "main");
    }

    /**
     * Inflates the language sheet and maps each row to a two-letter ISO 639 code for setLocale.
     * The sheet is not dismissed explicitly, because a choice restarts the whole activity.
     */
    private void showBottomSheetDialogOption() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.cast_btm_sheet);
        LinearLayout lenglish = bottomSheetDialog.findViewById(R.id.lenglish);
        LinearLayout lfrance = bottomSheetDialog.findViewById(R.id.lfrance);
        LinearLayout lgerman = bottomSheetDialog.findViewById(R.id.lgerman);
        LinearLayout litalian = bottomSheetDialog.findViewById(R.id.litalian);
        LinearLayout lhindi = bottomSheetDialog.findViewById(R.id.lhindi);
        LinearLayout larabic = bottomSheetDialog.findViewById(R.id.larabic);
        LinearLayout lturkey = bottomSheetDialog.findViewById(R.id.lturkey);

        lenglish.setOnClickListener(v -> setLocale("en"));

        lfrance.setOnClickListener(v -> setLocale("fr"));
        lgerman.setOnClickListener(v -> setLocale("de"));
        litalian.setOnClickListener(v -> setLocale("it"));
        lhindi.setOnClickListener(v -> setLocale("hi"));
        larabic.setOnClickListener(v -> setLocale("ar"));
        lturkey.setOnClickListener(v -> setLocale("tr"));
        bottomSheetDialog.show();

    }





    @Override
    protected void onDestroy() {
        // super runs first, then the purchase helper is released only if removeMyads ever created
        // one.
        super.onDestroy();
        if(rmAd != null) {
            rmAd.onDestroyActivity();
        }
    }

    /**
     * Exit confirmation: "no" only dismisses the dialog and "yes" finishes this activity.
     * Cancelable lets back or an outside tap close it too.
     */
    private void closeApp() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_app_tv);
        TextView tv_no = dialog.findViewById(R.id.tv_no);
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        TextView clickToGetLink = dialog.findViewById(R.id.clicktogetLink);
        tv_no.setOnClickListener(view3 -> dialog.dismiss());
        tv_yes.setOnClickListener(view3 -> finish());
        Window window = dialog.getWindow();
        // The window wraps its content and gets a transparent background, so only the layout's own
        // shape shows. Clearing FLAG_DIM_BEHIND keeps the screen behind it undimmed.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }
    /**
     * super is not called, so back never closes the activity on its own; leaving goes through the
     * dialog's "yes".
     */
    @Override
    public void onBackPressed() {
        closeApp();
    }

    /**
     * The View parameter is not read; the signature matches what an XML android:onClick handler
     * needs.
     */
    public void changeYourlanguage(View view) {
        showBottomSheetDialogOption();


                DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    public void shareMyApp(View view) {
        shareMyApp();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Opens the privacy page with "main" as the caller tag, then closes the drawer like the other
     * handlers.
     */
    public void myPrivcyPolicy(View view) {
        new PrivacyPage().onPrivacyMPClick(this, "main");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    public void rateUs(View view) {
        rateApp();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    public void moreApps(View view) {
        moreApps();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Unlike the other drawer handlers, this one leaves the drawer open. It starts the purchase
     * flow on a fresh BaseRemD bound to this activity.
     */
    public void removeMyads(View view) {
        rmAd = new BaseRemD(this);
        rmAd.purchaseButtonClicked();
    }
}
