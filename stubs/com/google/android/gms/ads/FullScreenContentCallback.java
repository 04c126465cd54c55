// Stand-in for AdMob's FullScreenContentCallback: full-screen ad callbacks, all empty by default,
// because the Google Mobile Ads SDK is not available here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
