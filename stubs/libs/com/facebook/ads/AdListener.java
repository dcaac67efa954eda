/*
 * Stand-in for Facebook Audience Network ('com.facebook.ads'), which no registry serves here: an ad
 * service that has no ad to give.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
