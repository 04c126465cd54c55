// Stand-in for AdMob's AdRequest: an empty request object, because the Google Mobile Ads SDK is
// not available here.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code reported when no ad could be served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
