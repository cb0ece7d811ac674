/*
 * Application start-up for the ad setup. onCreate initialises Firebase and Mobile Ads, writes
 * default ad-unit ids into BasePrefAds, calls BasePrefAds.getUpAdIds, then attaches a listener to
 * the "Ads" node of the Realtime Database. Each snapshot from that listener rewrites the stored
 * ids and the global enable flag. The first snapshot arrives after onCreate has returned, so the
 * defaults hold until then. BasePrefAds is the store this start-up code shares with code that
 * reads the ids later.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass

import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Firebase is initialised before setUpFireBase calls FirebaseDatabase.getInstance.
        FirebaseApp.initializeApp(this)

           MobileAds.initialize(this)

        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val deviceId: String = Utils.md5(androidId)

        val configuration = RequestConfiguration.Builder()
               .build()

        // The configuration has no options set, so the SDK keeps its default request settings.
        MobileAds.setRequestConfiguration(configuration)
        Log.e("PRE", "BEFORE")

        // Defaults are written before getUpAdIds and before the listener is attached, so values
        // are stored from the first launch even if the database is never reached.
        settingAdIds()
        BasePrefAds.getUpAdIds(this)
        setUpFireBase(this)

    }

    /**
     * Writes the local fallback values: ads enabled, plus one native and one interstitial id, each
     * with empty title and type and status "enable". Other ad kinds get no default here.
     */
    private fun settingAdIds() {
        BasePrefAds.setAdsENABLE(this, true)

        BasePrefAds.setNativeAd(
            this,
            Ads("YOUR_ADMOB_NATIVE_AD_UNIT_ID", "", "", "enable")
        )

        BasePrefAds.setInterstitialAd(
            this,
            Ads("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", "", "", "enable")
        )
    }

    /**
     * Registers a value listener that is never removed, so it lasts as long as the process. It
     * fires once with the current data and again on every change. Each child is read as ad_id and
     * ad_title, plus ad_type and ad_status unless the title is "status".
     */
    fun setUpFireBase(context: Context) {
        // The list is created once per call and emptied for each snapshot, so index 0 is always
        // the first entry of the latest snapshot.
        val listadIds = ArrayList<Ads>()
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val reference: DatabaseReference = firebaseDatabase.getReference("Ads")
        reference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {
                    listadIds.clear()
                    for (ad in snapshot.children) {
                        // A missing field has a null value, and toString turns that into the text
                        // "null". A child without ad_title is therefore stored with title "null"
                        // and matches no branch below.
                        val adId = ad.child("ad_id").value.toString()
                        val adTitle = ad.child("ad_title").value.toString()

                        if (adTitle == "status") {
                            listadIds.add(Ads(adId, adTitle))
                        } else {
                            val adType = ad.child("ad_type").value.toString()
                            val adStatus = ad.child("ad_status").value.toString()
                            listadIds.add(Ads(adId, adTitle, adType, adStatus))
                        }
                    }

                    // Only the first child's ad_id decides the switch. Example: children [{ad_id
                    // "enable", ad_title "status"}, {ad_id "id1", ad_title "banner"}] enable ads
                    // and store the banner entry. A first ad_id of "disable" turns ads off and
                    // leaves every stored id as it was. With no children, index 0 throws, the
                    // catch logs it, and nothing changes.
                    if (listadIds[0].getAdId() == "enable") {
                        for (i in listadIds.indices) {
                            BasePrefAds.setAdsENABLE(context, true)
                            // Titles are matched exactly. An entry whose title matches none of
                            // these, such as the "status" entry itself, is skipped.
                            if (listadIds[i].getAdTitle() == "interstitial") {
                                BasePrefAds.setInterstitialAd(context, listadIds[i])
                            } else if (listadIds[i].getAdTitle() == "splash_interstitial") {
                                BasePrefAds.setSplashInterstitialAd(context, listadIds[i])
                            } else if (listadIds[i].getAdTitle() == "video_interstitial") {
                                BasePrefAds.setVideoInterstitialAd(context, listadIds[i])
                            } else if (listadIds[i].getAdTitle() == "banner") {
                                BasePrefAds.setBannerAd(context, listadIds[i])
                            } else if (listadIds[i].getAdTitle() == "facebook_top_banner") {
                                BasePrefAds.setFacebookTopBannerAd(context, listadIds[i])
                            } else if (listadIds[i].getAdTitle() == "native") {
                                BasePrefAds.setNativeAd(context, listadIds[i])
                            } else if (listadIds[i].getAdTitle() == "admobe_open_app") {
                                BasePrefAds.setAdmobOpenAppAd(context, listadIds[i])
                            } else if (listadIds[i].getAdTitle() == "unity_video_ad") {
                                BasePrefAds.setUnityVideoAd(context, listadIds[i])
                            }
                        }
                    } else {
                        BasePrefAds.setAdsENABLE(context, false)
                    }
                } catch (e: Exception) {
                    // Any exception while parsing or storing is only logged, and ids written
                    // before the failure stay written.
                    Log.e("TAG", "Ex is: " + e.message)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // On a cancelled read, the stored ids and flag are left unchanged.
                Log.e("TAG", "Failed to read value.", error.toException())
            }
        })
    }
}
