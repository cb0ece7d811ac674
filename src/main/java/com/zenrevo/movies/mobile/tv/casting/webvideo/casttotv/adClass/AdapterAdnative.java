/*
 * RecyclerView row holder for a native ad. The constructor caches the template view, a placeholder
 * text and the outer container from the row view. loadNativeAd asks BasePrefAds for the recycler
 * native ad config. With none, it collapses the row; with one, it requests a Google Mobile Ads
 * native ad by that id. The load callbacks then switch visibility between the template and the
 * placeholder text.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.R;

public class AdapterAdnative extends RecyclerView.ViewHolder {
    Context context;
    TemplateView admobTemplate;
    TextView adSpaceText;
    LinearLayout adContainer;
    String fromAdapter;

    public AdapterAdnative(View itemView) {
        super(itemView);
        context = itemView.getContext();
        admobTemplate = itemView.findViewById(R.id.myTemplate);
        adSpaceText = itemView.findViewById(R.id.adText);
        adContainer = itemView.findViewById(R.id.adContainer);
    }

    public void loadNativeAd() {
        this.fromAdapter = fromAdapter;
        Ads ad = BasePrefAds.getRecycleNativeAd(context);
        // A null config means no ad for this row. GONE, not INVISIBLE, so the row takes no space
        // in the list.
        if(ad != null) {
            loadAdmobNativeAd(ad.getAdId());
        } else {
            adContainer.setVisibility(View.GONE);

        }
    }
    private void loadAdmobNativeAd(String adId) {

        // Each call builds a new loader and sends a fresh request; nothing here caches or reuses a
        // loaded ad. The template is styled with default NativeTemplateStyle values before the ad
        // is bound.
        new AdLoader.Builder(context, adId)
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();
                    admobTemplate.setStyles(styles);
                    admobTemplate.setNativeAd(nativeAd);
                    Log.e("TAG", "onAdmobNativeAdShown: Shown");
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                super.onAdFailedToLoad(adError);
                    // On failure the template is hidden and the adText placeholder shown;
                    // onAdLoaded does the reverse. Only one of the two is visible once a load
                    // completes.
                    admobTemplate.setVisibility(View.GONE);
                    adSpaceText.setVisibility(View.VISIBLE);
                Log.e("TAG", "onAdmobNativeAdFailedToLoad: "+adError.getMessage()+adError.getCode());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobTemplate.setVisibility(View.VISIBLE);
                adSpaceText.setVisibility(View.GONE);
                Log.e("TAG", "onAdmobNativeAdloaded: loaded");
            }
        }).build().loadAd(new AdRequest.Builder().build());

    }
}
