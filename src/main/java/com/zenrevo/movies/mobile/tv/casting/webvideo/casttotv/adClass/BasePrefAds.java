/*
 * Stores ad settings in one private SharedPreferences file: two booleans for the purchase and
 * global ad switches, an int click counter, and one Gson-serialised Ads record per ad slot. Each
 * slot has a getter and a setter. Setters write the record as JSON with apply(), and getters read
 * the string back and parse it. When a slot key has never been written, the getter falls back to
 * the matching static string field, so those fields serve as default JSON. BaseImplementation
 * reads these values before each ad load.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

/**
 * All members are static; the Context is used only to open the preferences file.
 */
public class BasePrefAds {

    /**
     * Every key below lives in this single file, so all accessors read and write the same store.
     */
    private static final String PREF_NAME = "WA_STICKERS_ADS";

    private static final String ADS_ENABLE = "ADS_ENABLE";
    private static final String APP_PURCHASED = "APP_PURCHASED";
    private static final String INTERSTITIAL_SPLASH_AD = "INTERSTITIAL_SPLASH_AD";
    private static final String INTERSTITIAL_AD = "INTERSTITIAL_AD";
    private static final String INTERSTITIAL_VIDEO_AD = "INTERSTITIAL_VIDEO_AD";
    private static final String BANNER_AD = "BANNER_AD";
    private static final String RECYCLE_NATIVE_AD = "RECYCLE_Native_AD";
    private static final String TOP_BANNER_AD = "TOP_BANNER_AD";
    private static final String NATIVE_AD = "NATIVE_AD";
    private static final String APP_OPEN_AD = "APP_OPEN_AD";
    private static final String UNITY_VIDEO_AD = "UNITY_VIDEO_AD";

    /**
     * Saved counts are found by this exact string, leading space included, so changing it makes
     * earlier counts unreadable.
     */
    private static final String VALUE_CLICKED = " VALUE_CLICK";

    /**
     * Default JSON strings the getters use when a key is missing; nothing in this class assigns
     * them. A null default makes the matching getter return null, because Gson parses a null
     * string to null.
     */
    static String interstitialSplashAd;
    static String interstitialAd;
    static String interstitialVideoAd;
    static String bannerAd;
    static String recycleNativeAd;
    static String facebookBannerTopAd;
    static String nativeAd;
    static String appAdmobOpenAd;
    static String unityVideoAd;



    // Logs all stored ad configurations
    public static void getUpAdIds(Context context) {
        Log.e("TAG", "Ads -ids");
        Log.e("TAG", "interstitialAd: "+ BasePrefAds.getInterstitialAd(context));
        Log.e("TAG", "interstitialSplashAd: "+ BasePrefAds.getSplashInterstitialAd(context));
        Log.e("TAG", "interstitialVideoAd: "+ BasePrefAds.getVideoInterstitialAd(context));
        Log.e("TAG", "bannerAd: "+ BasePrefAds.getBannerAd(context));
        Log.e("TAG", "facebookBannerTopAd: "+ BasePrefAds.getFacebookTopBannerAd(context));
        Log.e("TAG", "nativeAd: "+ BasePrefAds.getNativeAd(context));
        Log.e("TAG", "appAdmobOpenAd: "+ BasePrefAds.getAdmobOpenAppAd(context));
        Log.e("TAG", "unityVideoAd: "+ BasePrefAds.getUnityVideoAd(context));
    }
    // Activity click count
    public static int getActivityClick(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns 4 until a count has been stored.
        return prefs.getInt(VALUE_CLICKED, 4);
    }

    public static void setActivityClick(Context context, int count) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(VALUE_CLICKED, count);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new count.
        e.apply();
    }


    // Ads Enable/ Disable Handling
    public static Boolean isAdsEnable(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so BaseImplementation loads no ads until ads have been enabled
        // through the setter.
        return prefs.getBoolean(ADS_ENABLE, false);
    }

    public static void setAdsENABLE(Context context, Boolean adsEnable) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(ADS_ENABLE, adsEnable);
        e.apply();
    }



    // purchase handling

    public static Boolean isAppPurchased(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to false; when true, BaseImplementation skips start-up ad loads and hides the
        // native ad containers.
        return prefs.getBoolean(APP_PURCHASED, false);
    }

    public static void setAppPurchased(Context context, Boolean purchased) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(APP_PURCHASED, purchased);
        e.apply();
    }


    // Interstitial Handling

    public static Ads getInterstitialAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Falls back to the interstitialAd default when the key is absent.
        String json = prefs.getString(INTERSTITIAL_AD, interstitialAd);

        // Gson returns null for a null string and throws on malformed JSON, so the stored text
        // must be a valid Ads record.
        return gson.fromJson(json, Ads.class);
    }

    public static void setInterstitialAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        // Gson writes the literal text "null" for a null ad, which the getter parses back to null
        // instead of falling back to the default.
        e.putString(INTERSTITIAL_AD, gson.toJson(ad));
        e.apply();
    }


    // Splash interstitial handling

    public static Ads getSplashInterstitialAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Read by loadAdmobInterstitialAd only for the "splashactivity" tag; every other tag reads
        // the general slot.
        String json = prefs.getString(INTERSTITIAL_SPLASH_AD, interstitialSplashAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setSplashInterstitialAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(INTERSTITIAL_SPLASH_AD, gson.toJson(ad));
        e.apply();
    }


    // interstitial Video handling

    public static Ads getVideoInterstitialAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(INTERSTITIAL_VIDEO_AD, interstitialVideoAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setVideoInterstitialAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(INTERSTITIAL_VIDEO_AD, gson.toJson(ad));
        e.apply();
    }



    // Banner Ad Handling

    public static Ads getBannerAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Read by the adaptive banner loader in BaseImplementation, which hides the container
        // unless the status is "enable".
        String json = prefs.getString(BANNER_AD, bannerAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setBannerAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(BANNER_AD, gson.toJson(ad));
        e.apply();
    }


    // Recycle native ad handling

    public static Ads getRecycleNativeAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The key string is mixed case, and lookups are case-sensitive, so it must match exactly
        // what the setter wrote.
        String json = prefs.getString(RECYCLE_NATIVE_AD, recycleNativeAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setRecycleNativeAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(RECYCLE_NATIVE_AD, gson.toJson(ad));
        e.apply();
    }


    // Top Banner ad Handling

    public static Ads getFacebookTopBannerAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Stored under TOP_BANNER_AD; the key, not the method name, decides which saved record is
        // read.
        String json = prefs.getString(TOP_BANNER_AD, facebookBannerTopAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setFacebookTopBannerAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(TOP_BANNER_AD, gson.toJson(ad));
        e.apply();
    }


    // Native Ad Handling

    public static Ads getNativeAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Shared by both native loaders in BaseImplementation, so one record drives the activity,
        // dialog and drawer templates.
        String json = prefs.getString(NATIVE_AD, nativeAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setNativeAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(NATIVE_AD, gson.toJson(ad));
        e.apply();
    }


    // Admob APP Open Handling

    public static Ads getAdmobOpenAppAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Same fallback and parsing rules as the other slots, keyed by APP_OPEN_AD.
        String json = prefs.getString(APP_OPEN_AD, appAdmobOpenAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setAdmobOpenAppAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(APP_OPEN_AD, gson.toJson(ad));
        e.apply();
    }

    // Unity Video Ad handling
    public static Ads getUnityVideoAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Same fallback and parsing rules as the other slots, keyed by UNITY_VIDEO_AD.
        String json = prefs.getString(UNITY_VIDEO_AD, unityVideoAd);

        return gson.fromJson(json, Ads.class);
    }

    public static void setUnityVideoAd(Context context, Ads ad) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        Gson gson = new Gson();

        e.putString(UNITY_VIDEO_AD, gson.toJson(ad));
        e.apply();
    }


}
