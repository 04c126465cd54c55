// Stand-in for AdMob's OnInitializationCompleteListener: called when MobileAds.initialize
// finishes, because the Google Mobile Ads SDK is not available here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
