/*
 * Stand-in for AdMob native ads ('com.google.android.gms.ads'), which no registry serves here: an ad
 * service that has no ad to give.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
