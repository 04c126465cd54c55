// Stand-in for AdMob's AdSize: a banner width and height in dp, because the Google Mobile Ads SDK
// is not available here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Returns a banner size of the given width and a fixed 50 dp height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored here, unlike AdMob, which sizes the banner from the device.
        return new AdSize(width, 50);
    }
}
