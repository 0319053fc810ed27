/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. It serves no ad: every load
 * fails with no fill, and nothing opens.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
