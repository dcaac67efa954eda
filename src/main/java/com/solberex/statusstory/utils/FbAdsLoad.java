/*
 * Loads Facebook Audience Network ads into views passed in by the caller. A banner stays hidden
 * until an ad arrives, and an interstitial preloads again each time one is dismissed. getInstance
 * lazily creates one shared instance that holds the first context passed to it.
 */
package com.solberex.statusstory.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbAdsLoad {

    private static FbAdsLoad loadAds;
    private Context context;
    private AdView adView;
    private String TAG = "Interstitial";

    public FbAdsLoad(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance whatever context they pass, so that first context
     * stays referenced for as long as the class is loaded.
     */
    public static FbAdsLoad getInstance(Context cntxt) {
        if (loadAds == null) {
            loadAds = new FbAdsLoad(cntxt);
        }
        return loadAds;
    }

    public void LoadBanner(final AdView adView) {
        // Loading starts before the view is hidden; the banner becomes visible only in onAdLoaded
        // and stays gone if loading fails.
        adView.loadAd();
        adView.setVisibility(View.GONE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("ad Loading Failed" + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adView.setVisibility(View.VISIBLE);
                System.out.println("ad Loading " + ad);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void LoadInterstitial(final InterstitialAd interstitialAd) {
        // The listener is attached before the first loadAd call, and each dismissal triggers
        // another load so a fresh ad is ready. Showing the ad is left to the caller.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }
}
