package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass;

/**
 * One ad configuration: its unit id, title (which slot it fills), type and status ("enable" turns
 * it on). BasePrefAds stores it as Gson JSON.
 */
public class Ads {
    private String adId;
    private String adTitle;
    private String adType;
    private String adStatus;

    public Ads(String adId, String adTitle) {
        this.adId = adId;
        this.adTitle = adTitle;
    }

    public Ads(String adId, String adTitle, String adType, String adStatus) {
        this(adId, adTitle);
        this.adType = adType;
        this.adStatus = adStatus;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdStatus() {
        return adStatus;
    }

    /** BasePrefAds.getUpAdIds logs the stored configs through this. */
    @Override
    public String toString() {
        return "Ads{adId=" + adId + ", adTitle=" + adTitle + ", adType=" + adType + ", adStatus=" + adStatus + "}";
    }
}
