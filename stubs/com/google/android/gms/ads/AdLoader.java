// Stand-in for AdMob's AdLoader: the type only, because the Google Mobile Ads SDK is not
// available here and the callers only declare a field of it.
package com.google.android.gms.ads;

public class AdLoader {

    private AdLoader() {
    }
}
