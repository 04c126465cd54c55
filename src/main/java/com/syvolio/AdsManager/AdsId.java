/*
 * Holds ad unit ids as static strings, grouped by ad network and format, with a test value next to
 * each live one. AdsManager reads the banner and interstitial ids through the accessor methods
 * below, which return the live fields rather than the test ones.
 */
package com.syvolio.AdsManager;

public class AdsId {
    static String FACEBOOK_BANNER="";
    static String FACEBOOK_BANNER_TEST="IMG_16_9_APP_INSTALL#";

    static String FACEBOOK_INTERSTITIAL="" ;
    static String FACEBOOK_INTERSTITIAL1="" ;
    static String FACEBOOK_INTERSTITIAL_TEST1="IMG_16_9_APP_INSTALL#";
    static String FACEBOOK_INTERSTITIAL_TEST="IMG_16_9_APP_INSTALL#    ";


    static String FACEBOOK_NATIVE_BANNER="";
    static String FACEBOOK_NATIVE_BANNER_TEST="VID_HD_16_9_46S_APP_INSTALL#";

    static String FACEBOOK_NATIVE="";
    static String FACEBOOK_NATIVE_TEST="VID_HD_16_9_46S_APP_INSTALL#";

    public static String ADMOBBANNER="YOUR_ADMOB_BANNER_UNIT_ID";
    public static String ADMOBBANNERTEST="ca-app-pub-3940256099942544/6300978111";

    static String ADMOBINT="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    static String ADMOBINTTEST="ca-app-pub-3940256099942544/1033173712";

    static String ADMOBNATIVE="";
    static String ADMOBNATIVETEST="ca-app-pub-3940256099942544/2247696110";


    /**
     * Package-private, like most fields here, so only classes in this package can call these
     * accessors.
     */
    static String AdmobBannerId() {
        return ADMOBBANNER;
    }

    static String AdmobInterstitialId() {
        return ADMOBINT;
    }

    static String AdmobNativeId() {
        return ADMOBNATIVE;
    }

}
