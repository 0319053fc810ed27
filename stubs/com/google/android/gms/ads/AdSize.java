/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. It serves no ad: every load
 * fails with no fill, and nothing opens.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Has no width or height, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
