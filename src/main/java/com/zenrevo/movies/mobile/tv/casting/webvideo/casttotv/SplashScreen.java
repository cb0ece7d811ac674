/*
 * Launch screen built on BaseImplementation's hooks. It shows a privacy link until PrivacyPage
 * reports the policy as shown. It plays a Lottie animation and swaps it for a button after 5
 * seconds. Tapping the button calls GoTonextclass, which picks the next screen from two ad
 * preferences and a stored click counter.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BaseImplementation;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BasePrefAds;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BaseRemD;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.PrivacyPage;

public class SplashScreen extends BaseImplementation {

    TextView tvPP;
    ImageView btnSplash;
    LottieAnimationView lottie1, lottie2;


    /**
     * Sets the layout as a side effect and returns the tag string "splashactivity" to the base
     * class.
     */
    @Override
    public String setActivityLayoutResourceBinding() {
        setContentView(R.layout.activity_splash_screen);

        return "splashactivity";
    }

    @Override
    public void activityOnCreate() {
        tvPP = findViewById(R.id.tv_set_privacy);
        if (!PrivacyPage.Companion.isPrivacyShown(this)) {
            tvPP.setVisibility(View.VISIBLE);

        } else {
            tvPP.setVisibility(View.GONE);
        }
        moveActivity("mainActivity");

    }


    public void moveActivity(String tag) {
        // The call from activityOnCreate passes "mainActivity", so that path skips moveCurrentExe.
        if (!tag.equals("mainActivity")) {
            moveCurrentExe();
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        lottie1 = findViewById(R.id.nextActivity1);
        btnSplash = findViewById(R.id.splashbtn);
        Handler handler = new Handler(Looper.getMainLooper());


        // Posted on the main looper, so the view changes run on the UI thread 5000 ms after setup.
        handler.postDelayed(() -> {
            lottie1.setVisibility(View.GONE);
            btnSplash.setVisibility(View.VISIBLE);


            Log.e("TAG", "into han");
        }, 5000);

        btnSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GoTonextclass();
            }
        });

    }

    public void GoTonextclass() {

        Log.e("TAG", BasePrefAds.isAppPurchased(this) + "::" + BasePrefAds.isAdsEnable(this));
        // Users who have purchased, or who have ads turned off, always go to StartMain and never
        // change the counter.
        if (BasePrefAds.isAppPurchased(this) || !BasePrefAds.isAdsEnable(this)) {
            startActivity(new Intent(this, StartMain.class));
            finish();
        }   else {
            new BaseRemD(this);
            Log.e("TAG", String.valueOf(BasePrefAds.getActivityClick(this)));
            // Counter cycle, traced through the steps below: 4 opens remvdActivity and stores 3,
            // then 3 becomes 2, then 2 becomes 1, all going to StartMain. At 1 the counter is
            // reset to 4, so every fourth tap opens remvdActivity. finish() does not stop this
            // method, so the update below still runs.
            if (BasePrefAds.getActivityClick(this) == 4) {
                startActivity(new Intent(this, remvdActivity.class));

                finish();
            } else {
                startActivity(new Intent(this, StartMain.class));
                finish();
            }
            if (BasePrefAds.getActivityClick(this) != 1) {
                BasePrefAds.setActivityClick(this, BasePrefAds.getActivityClick(this) - 1);
            } else {
                BasePrefAds.setActivityClick(this, 4);
            }

        }
    }


    /**
     * Opens the privacy page with the "splash" source tag.
     */
    public void openPrivacyPolicy(View view) {
        new PrivacyPage().onPrivacyMPClick(this, "splash");
    }
}
