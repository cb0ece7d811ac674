/*
 * Base activity that runs ad setup at start-up and provides helpers for AdMob banner, interstitial
 * and native ads. onCreate gets a screen tag from the subclass through
 * setActivityLayoutResourceBinding. It then either opens the privacy page (splash tag, privacy not
 * yet shown) or runs moveCurrentExe, which loads ads for known tags and then calls the subclass's
 * activityOnCreate. The helpers read purchase, global-enable or per-slot settings from BasePrefAds
 * and hide the ad container when ads are off. One interstitial is held in a static field shared by
 * all subclasses. A load callback fills it, and it is cleared once shown, failed or dismissed, so
 * showAdAndMoveToNextActivity only shows an ad that has finished loading.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.R;

/**
 * Subclasses must implement both abstract methods; setActivityLayoutResourceBinding is called
 * before any ad work, and the tag it returns selects the ads loaded in moveCurrentExe.
 */
public abstract class BaseImplementation extends AppCompatActivity {
    /**
     * Static, so an interstitial loaded in one activity can be shown from another; null means none
     * is ready, and a new load is only requested while it is null.
     */
    public static InterstitialAd admobInterstitialAd;
    /**
     * Screen tag returned by the subclass; onCreate compares it case-insensitively to "splash",
     * while the switch in moveCurrentExe matches its labels exactly.
     */
    String adCalledFromActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the checks below, which call methods on the tag, so the subclass must
        // not return null.
        adCalledFromActivity = setActivityLayoutResourceBinding();
        Log.e("TAG", "FROM APPLICATION");
        // The privacy page opens only when privacy has not been shown and the tag is "splash"; on
        // that branch neither moveCurrentExe nor activityOnCreate is called from here.
        if (!PrivacyPage.Companion.isPrivacyShown(this) && adCalledFromActivity.equalsIgnoreCase("splash")) {
            new PrivacyPage().onPrivacyMPClick(this, "splash");
        } else {
            moveCurrentExe();
        }
    }

    /**
     * Loads ads only when the app is not purchased and ads are enabled: "splashactivity" loads a
     * native ad, "mainActivity" a native ad plus a general interstitial, and any other tag loads
     * nothing. activityOnCreate runs in every case, right after the asynchronous loads are
     * started.
     */
    public void moveCurrentExe() {
        if (!BasePrefAds.isAppPurchased(this)) {
            if (BasePrefAds.isAdsEnable(this)) {
                switch (adCalledFromActivity) {
                    case "splashactivity":
                        loadShowAdmobNativeAd(this, null);
                        break;
                    case "mainActivity":
                        loadShowAdmobNativeAd(this, null);
                        // Any tag other than "splashactivity" selects the general interstitial
                        // slot inside loadAdmobInterstitialAd.
                        loadAdmobInterstitialAd(this, "other");
                        break;
                }
            }
        }
        activityOnCreate();
    }

    /**
     * Puts an adaptive banner into the adContainer layout using the banner slot's unit id; if the
     * slot status is not "enable", the container is hidden instead. The adText view is shown when
     * loading fails and hidden when it succeeds.
     */
    private void loadAdmobAdaptiveBannerAd() {
        LinearLayout adContainerView = findViewById(R.id.adContainer);
        TextView no_ad_text = findViewById(R.id.adText);
        Ads admobAd = BasePrefAds.getBannerAd(this);
        if (!admobAd.getAdStatus().equalsIgnoreCase("enable")) {
            adContainerView.setVisibility(View.GONE);
            return;
        }
        // The view is attached to the container first, and its unit id and size are both set
        // before loadAd is called.
        AdView adView = new AdView(this);
        adContainerView.addView(adView);
        adView.setAdUnitId(admobAd.getAdId());
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                no_ad_text.setVisibility(View.VISIBLE);
                Log.e("TAG", "admobBannerFails " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                no_ad_text.setVisibility(View.GONE);
                Log.e("TAG", "admobBannerShown ");
            }
        });
    }

    /**
     * Converts the display width from pixels to density-independent units for the adaptive size;
     * for example, 1080 px at density 2.75 gives 392 (392.7 truncated by the int cast).
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Same result as getAdSize, but on Android R and later the width is the window bounds minus
     * the left and right system-bar insets. For example, 1080 px with no side insets at density
     * 3.0 gives 360. Older versions use the display metrics.
     */
    private AdSize getAdSize1() {


        // Determine the screen width (less decorations) to use for the ad width.
        float widthPixels;
        float density;
        // If the Android version is at least R, use new methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            widthPixels = windowMetrics.getBounds().width() - insets.left - insets.right;
            // On this branch the density comes from the system resources rather than from the
            // window.
            density = Resources.getSystem().getDisplayMetrics().density;
        } else {

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();

            display.getMetrics(outMetrics);
            widthPixels = outMetrics.widthPixels;
            density = outMetrics.density;
        }

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts loading an interstitial into the shared static field; the tag "splashactivity" picks
     * the splash slot, and any other value picks the general slot. Nothing is requested if the
     * slot is absent or not "enable", or if an ad is already held, so a held ad is never replaced.
     */
    private void loadAdmobInterstitialAd(Activity activity, String activType) {


        Ads ads;
        if (activType.equals("splashactivity")) {
            ads = BasePrefAds.getSplashInterstitialAd(this);

        } else {
            ads = BasePrefAds.getInterstitialAd(this);

        }

        // The null check covers a slot that was never stored in BasePrefAds.
        if (ads != null && ads.getAdStatus().equalsIgnoreCase("enable")) {
            if (admobInterstitialAd == null) {

                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(activity, ads.getAdId(), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The admobInterstitialAd reference stays null until
                                // an ad is loaded.
                                super.onAdLoaded(interstitialAd);
                                Log.e("TAG", "Admob interstitial Ad is loaded");
                                admobInterstitialAd = interstitialAd;
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error

                                super.onAdFailedToLoad(loadAdError);
                                Log.e("TAG", "Admob Interstitial Ad Load Failed: " + loadAdError.getMessage());
                                // Leaving the field null lets a later call request a fresh ad.
                                admobInterstitialAd = null;
                            }
                        });

            }
        } else {
            Log.e("TAG", "ad is null");
        }
    }

    /**
     * Shows the held interstitial and starts nextIntent once it is dismissed or fails to show;
     * with no ad held it starts nextIntent at once. This activity is not finished here, so it
     * stays on the back stack unless the caller finishes it.
     */
    public void showAdAndMoveToNextActivity(Activity activity, Intent nextIntent) {

        if (admobInterstitialAd != null) {
            admobInterstitialAd.show(this);
            // The field is cleared on show, failure and dismissal, so each loaded ad is shown at
            // most once and a later call takes the direct-start branch.
            admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.e("TAG", "Admob Interstitial Ad failed to show." + adError.getMessage());
                    admobInterstitialAd = null;
                    startActivity(nextIntent);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    super.onAdShowedFullScreenContent();
                    Log.e("TAG", "Admob Ad showed fullscreen content.");
                    // Only the reference is cleared here; navigation waits for the dismissal
                    // callback.
                    admobInterstitialAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    Log.e("TAG", "Ad was dismissed.");
                    admobInterstitialAd = null;
                    startActivity(nextIntent);

                }
            });
        } else {
            Log.e("TAG", "Ad wasn't loaded.");
            startActivity(nextIntent);
        }


    }


    /**
     * Loads a native ad into the myTemplate view, looking up views in the dialog when one is given
     * and in the activity otherwise. The whole container is hidden if the app is purchased, ads
     * are disabled, or the native slot is not "enable". When loading fails, the template is hidden
     * and adText shown; when it succeeds, the reverse.
     */
    public void loadShowAdmobNativeAd(Activity activity, Dialog dialog) {

        TemplateView templateView;
        TextView adText;
        LinearLayout adContainer;
        if (dialog == null) {

            templateView = activity.findViewById(R.id.myTemplate);
            adText = activity.findViewById(R.id.adText);
            adContainer = activity.findViewById(R.id.adContainer);
        } else {
            templateView = dialog.findViewById(R.id.myTemplate);
            adText = dialog.findViewById(R.id.adText);
            adContainer = dialog.findViewById(R.id.adContainer);
        }

        if (!BasePrefAds.isAppPurchased(this) && BasePrefAds.isAdsEnable(this)) {

            Ads admobAd = BasePrefAds.getNativeAd(this);
            if (!admobAd.getAdStatus().equalsIgnoreCase("enable")) {
                adContainer.setVisibility(View.GONE);
                return;
            }


            // The loader uses the activity as context and the native slot's unit id.
            AdLoader adLoader = new AdLoader.Builder(activity, admobAd.getAdId())
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            // Show the ad.
                            adText.setVisibility(View.GONE);
                            templateView.setVisibility(View.VISIBLE);
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            templateView.setStyles(styles);
                            templateView.setNativeAd(nativeAd);
                            // The ad can arrive after the activity is gone; it is bound to the
                            // template first, then destroyed in that case.
                            if (activity.isDestroyed()) {
                                nativeAd.destroy();
                                // Ad is destroyed, do not proceed with any operations on the
                                // view
                                Log.e("TAG", "on Ad Activity: Destroyed");
                            } else {
                                // Ad is not destroyed, proceed with operations on the view
                                Log.e("TAG", "onAdmobNativeAdShown: Shown");

                            }


                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the failure by logging, altering the UI, and so on.
                            super.onAdFailedToLoad(loadAdError);
                            templateView.setVisibility(View.GONE);
                            adText.setVisibility(View.VISIBLE);
                            Log.e("TAG", "onAdmobNativeAdFailedToLoad: " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            templateView.setVisibility(View.VISIBLE);
                            adText.setVisibility(View.GONE);

                            // Code to be executed when the ad finishes loading.
                            Log.e("TAG", "onAdmobNativeAdloaded: " + "loaded");
                        }
                    })
                    .build();

            AdRequest adRequest = new AdRequest.Builder().build();

            adLoader.loadAd(adRequest);


        } else {
            adContainer.setVisibility(View.GONE);

        }

    }

    /**
     * Same flow as loadShowAdmobNativeAd, but for the drawer's myTemplate1 and adText1 views in
     * the activity; the container hidden when ads are off is still the shared adContainer id.
     */
    public void loadShowAdmobNativeAdDrawer(Activity activity) {

        TemplateView templateView = activity.findViewById(R.id.myTemplate1);
        TextView adText = activity.findViewById(R.id.adText1);
        LinearLayout adContainer = activity.findViewById(R.id.adContainer);
        if (!BasePrefAds.isAppPurchased(this) && BasePrefAds.isAdsEnable(this)) {

            Ads admobAd = BasePrefAds.getNativeAd(this);

            if (!admobAd.getAdStatus().equalsIgnoreCase("enable")) {
                adContainer.setVisibility(View.GONE);
                return;
            }


            AdLoader adLoader = new AdLoader.Builder(activity, admobAd.getAdId())
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            // Show the ad.
                            adText.setVisibility(View.GONE);
                            templateView.setVisibility(View.VISIBLE);
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            templateView.setStyles(styles);
                            templateView.setNativeAd(nativeAd);
                            if (activity.isDestroyed()) {
                                nativeAd.destroy();
                                // Ad is destroyed, do not proceed with any operations on the
                                // view
                                Log.e("TAG", "on Ad Activity: Destroyed");
                            } else {
                                // Ad is not destroyed, proceed with operations on the view
                                Log.e("TAG", "onAdmobNativeAdShown: Shown");

                            }


                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the failure by logging, altering the UI, and so on.
                            super.onAdFailedToLoad(loadAdError);
                            templateView.setVisibility(View.GONE);
                            adText.setVisibility(View.VISIBLE);
                            Log.e("TAG", "onAdmobNativeAdFailedToLoad: " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            templateView.setVisibility(View.VISIBLE);
                            adText.setVisibility(View.GONE);

                            // Code to be executed when the ad finishes loading.
                            Log.e("TAG", "onAdmobNativeAdloaded: " + "loaded");
                        }
                    })
                    .build();

            AdRequest adRequest = new AdRequest.Builder().build();

            adLoader.loadAd(adRequest);


        } else {
            adContainer.setVisibility(View.GONE);

        }

    }


    /**
     * Called first in onCreate; the returned tag is kept in adCalledFromActivity and decides the
     * privacy branch and which ads load.
     */
    public abstract String setActivityLayoutResourceBinding();

    /**
     * Called at the end of moveCurrentExe after ad loads are started; not reached from onCreate
     * when the privacy page is opened.
     */
    public abstract void activityOnCreate();
}
