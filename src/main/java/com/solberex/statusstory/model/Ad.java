/*
 * Carries ad configuration values that Gson fills from a JSON object, using the key named in each
 * @SerializedName. The object arrives nested under the "ad" key of DeviceID. Every field is a
 * String and stays null when its key is missing from the JSON. The getters and setters only read
 * and store the values, with no checks or conversion.
 */
package com.solberex.statusstory.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ad {

    /**
     * Renaming a Java field leaves parsing unchanged, but changing an annotation value breaks the
     * mapping to the JSON key.
     */
    @SerializedName("vdoad")
    @Expose
    private String vdoad;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("interstitial")
    @Expose
    private String interstitial;
    @SerializedName("interstitial_video")
    @Expose
    private String interstitialVideo;
    @SerializedName("rewarded_video")
    @Expose
    private String rewardedVideo;
    @SerializedName("fb_banner")
    @Expose
    private String fbBanner;
    @SerializedName("fb_interstitial")
    @Expose
    private String fbInterstitial;
    @SerializedName("fb_reward")
    @Expose
    private String fbReward;
    @SerializedName("fb_native")
    @Expose
    private String fbNative;
    @SerializedName("fb_native_banner")
    @Expose
    private String fbNativeBanner;
    /**
     * Kept as the raw string from the JSON; nothing here converts it to a boolean, so callers must
     * interpret its text themselves.
     */
    @SerializedName("btn_is_hide")
    @Expose
    private String btnIsHide;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public String getInterstitialVideo() {
        return interstitialVideo;
    }

    public void setInterstitialVideo(String interstitialVideo) {
        this.interstitialVideo = interstitialVideo;
    }

    public String getRewardedVideo() {
        return rewardedVideo;
    }

    public void setRewardedVideo(String rewardedVideo) {
        this.rewardedVideo = rewardedVideo;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public void setFbInterstitial(String fbInterstitial) {
        this.fbInterstitial = fbInterstitial;
    }

    public String getFbReward() {
        return fbReward;
    }

    public void setFbReward(String fbReward) {
        this.fbReward = fbReward;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public String getBtnIsHide() {
        return btnIsHide;
    }

    public void setBtnIsHide(String btnIsHide) {
        this.btnIsHide = btnIsHide;
    }

    public String getVdoad() {
        return vdoad;
    }

    public void setVdoad(String vdoad) {
        this.vdoad = vdoad;
    }

}
