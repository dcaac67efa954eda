/*
 * Stand-in for AdMob native ads ('com.google.android.gms.ads'), which no registry serves here: an ad
 * service that has no ad to give.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
