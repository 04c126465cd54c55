// Stand-in for AdMob's LoadAdError: the error reported when an ad fails to load, because the
// Google Mobile Ads SDK is not available here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
