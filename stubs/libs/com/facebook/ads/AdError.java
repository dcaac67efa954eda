/*
 * Stand-in for Facebook Audience Network ('com.facebook.ads'), which no registry serves here: an ad
 * service that has no ad to give. Every load ends in NO_FILL.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
