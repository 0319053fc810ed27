/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. It serves no ad: every load
 * fails with no fill, and nothing opens.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
