/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. It serves no ad: every load
 * fails with no fill, and nothing opens.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No ad comes, and no listener is set to hear of it.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
