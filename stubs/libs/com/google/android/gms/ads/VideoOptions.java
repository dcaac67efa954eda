/*
 * Stand-in for AdMob native ads ('com.google.android.gms.ads'), which no registry serves here: an ad
 * service that has no ad to give.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
