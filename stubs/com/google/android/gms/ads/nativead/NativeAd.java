// Stand-in for AdMob's NativeAd: the type only, because the Google Mobile Ads SDK is not
// available here and the callers only declare a field of it.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
