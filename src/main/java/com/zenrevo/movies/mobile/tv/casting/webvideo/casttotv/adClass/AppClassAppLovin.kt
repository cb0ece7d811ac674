/*
 * Application start-up variant that initialises Firebase and Mobile Ads. It then writes a fixed
 * set of ad-unit ids into BasePrefAds and calls BasePrefAds.getUpAdIds. It attaches no database
 * listener, so nothing in this class changes the ids after start-up.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass

import android.provider.Settings
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp

class AppClassAppLovin :  MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

           MobileAds.initialize(this)

        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val deviceId: String = Utils.md5(androidId)

        val configuration = RequestConfiguration.Builder()
               .build()

        MobileAds.setRequestConfiguration(configuration)
        Log.e("PRE", "BEFORE")

        // setAdIdsKey runs first, so the ids are already stored when getUpAdIds is called.
        setAdIdsKey()
        BasePrefAds.getUpAdIds(this)

    }

    /**
     * Enables ads and stores one id each for interstitial, banner, native and splash interstitial.
     * Each entry has empty title and type and status "enable".
     */
    private fun setAdIdsKey() {
        BasePrefAds.setAdsENABLE(this, true)

        //////////////////////////////INTERSTITIAL AD////////////////////////////////////////
        BasePrefAds.setInterstitialAd(
            this,
            Ads("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", "", "", "enable")
        )

        ///////////////////////////////////BANNER AD////////////////////////////////////////////////
        BasePrefAds.setBannerAd(
            this,
            Ads("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", "", "", "enable")
        )

        BasePrefAds.setNativeAd(
            this,
            Ads("YOUR_APPLOVIN_NATIVE_AD_UNIT_ID", "", "", "enable")
        )

        //////////////////////////////SPLASH INTERSTITIAL AD////////////////////////////////////////
        BasePrefAds.setSplashInterstitialAd(
            this,
            Ads("YOUR_ADMOB_SPLASH_INTERSTITIAL_AD_UNIT_ID", "", "", "enable")
        )
    }
}
