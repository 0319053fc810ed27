/*
 * Loads Google Mobile Ads units whose ids come from string resources. The banner is added to the
 * given container before it loads, and its load outcome and opening are forwarded to the caller's
 * listener; the interstitial is only requested here.
 */
package com.rallaria.speedbooster.musicspeed.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rallaria.speedbooster.musicspeed.R;

public class Ads {
    /**
     * All three callbacks come from the banner's AdListener; the listener is called without a null
     * check, so it must not be null.
     */
    public interface OnAdsListener {
        void onError();

        void onAdLoaded();

        void onAdOpened();
    }

    /**
     * Puts a banner into the container and loads it, reporting the outcome to the listener.
     */
    public static void loadBannerAd(Activity activity, LinearLayout container, final OnAdsListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        // A new AdView is added on every call, so calling twice puts two banners in the container.
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the fact of failure reaches the caller; the error code goes no further.
                listener.onError();
            }

            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }
        });
        // Loading runs asynchronously; the listener hears the outcome later.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        // Starts an asynchronous load with a default request.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
