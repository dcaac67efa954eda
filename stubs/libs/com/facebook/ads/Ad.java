/*
 * Stand-in for Facebook Audience Network ('com.facebook.ads'), which no registry serves here: an ad
 * service that has no ad to give.
 */
package com.facebook.ads;

public interface Ad {
}
