/*
 * Stand-in for AdMob native ads ('com.google.android.gms.ads'), which no registry serves here: an ad
 * service that has no ad to give. No instance is ever made.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
