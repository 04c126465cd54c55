// Stand-in for AdMob's AdError: an error code and message, because the Google Mobile Ads SDK is
// not available here.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
