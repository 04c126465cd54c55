// Stand-in for AdMob's InitializationStatus: an empty status type, because the Google Mobile Ads
// SDK is not available here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
