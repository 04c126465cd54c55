/*
 * Loads and shows Google Mobile Ads banners and interstitials for an activity. Each
 * LoadAdmobBanner call builds a new banner and places it in the caller's container once it loads.
 * Interstitials go through LoadAdmobInterstitial, which initializes the SDK first and then stores
 * the loaded ad in a static field that ShowAdmobInterstitalAds reads. Showing clears that field
 * and dismissing requests the next ad, so a load must finish before a show or the show does
 * nothing.
 */
package com.syvolio.AdsManager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdsManager {

    private AdLoader adLoader;
    private static com.facebook.ads.InterstitialAd mInterstitialFacebookAd;
    private static com.facebook.ads.InterstitialAd mInterstitialFacebookAdNew;
    private static com.facebook.ads.NativeAd mFacebookNativeAd;
    private static AdView mAdmobBannerMediation;
    /**
     * Static, so it is shared by every caller. It is set when a load succeeds and cleared as soon
     * as the ad is shown, so a second show before the next load completes finds null.
     */
    private static InterstitialAd mAdmobInterstitialAd;
    private static InterstitialAd mAdmobInterstitialAdMediation;
    private static NativeAd mAdmobNativeAd;

    /**
     * Created eagerly, so the null branch in getInstance runs only if this field is later set to
     * null.
     */
    private static AdsManager ourInstance = new AdsManager();
    private static boolean isAdMobInitializedMediation = false;
    String TAG = AdsManager.class.getSimpleName();

    public static AdsManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new AdsManager();
        }
        return ourInstance;
    }

    /**
     * Builds a new banner on each call; only the given container holds it, so it goes with the
     * activity.
     */
    public void LoadAdmobBanner(Activity activity, final LinearLayout bannerContainer) {
        bannerContainer.setGravity(Gravity.CENTER);
        final AdView admobBanner = new AdView(activity);
        // Width comes from getAdSize, which gives the screen width in dp, so the banner spans the
        // display in the current orientation.
        AdSize adSize = getAdSize(activity);
        admobBanner.setAdSize(adSize);
        admobBanner.setAdUnitId(AdsId.AdmobBannerId());
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");
                super.onAdLoaded();
                // The container is made visible only after a successful load, so a failed load
                // leaves its visibility as the caller set it.
                bannerContainer.setVisibility(View.VISIBLE);
                // Detaches the banner from any earlier parent, since a view that already has a
                // parent cannot be added again. With no parent the cast call throws, and the empty
                // catch swallows that.
                try {
                    ((ViewGroup) admobBanner.getParent()).removeAllViews();
                } catch (Exception e) {
                }
                // Clears earlier banners so the container holds only the newest one.
                bannerContainer.removeAllViews();
                bannerContainer.addView(admobBanner);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "Admob Banner Ad onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load is only logged and is not retried.
                Log.e(TAG, "Admob Banner Ad onAdFailedToLoad with error: " + loadAdError.getMessage());

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(TAG, "Admob Banner Ad onAdOpened: ");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e(TAG, "Admob Banner Ad onAdClicked: ");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e(TAG, "Admob Banner Ad onAdImpression: ");
            }
        });
    }

    public void LoadAdmobInterstitial(Context mContext) {
        try {
            // The interstitial request starts only inside the init-complete callback, so the first
            // ad is requested after the SDK is ready. Every call runs initialize again.
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadAdmobInterstitial(mContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAdmobInterstitial(Context mContext) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result arrives later in the callback, not as a return value, so the field stays
        // unchanged until then.
        InterstitialAd.load(mContext, AdsId.AdmobInterstitialId(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mAdmobInterstitialAd = interstitialAd;
                        // A callback is attached to each newly loaded ad, so the dismiss handler
                        // reloads using the context passed to this call.
                        mAdmobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Cleared on show so the same ad cannot be shown twice. The field
                                // stays null until the reload started on dismissal succeeds.
                                mAdmobInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.e("TAG", "The ad was dismissed.");
                                // Reloads after dismissal so one ad is ready for the next show. A
                                // failed show triggers no reload and leaves the old ad in the
                                // field.
                                loadAdmobInterstitial(mContext);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field as it was, which is null on the first
                        // load, and there is no retry. Show calls then do nothing until
                        // LoadAdmobInterstitial is called again.
                        super.onAdFailedToLoad(loadAdError);
                    }
                }

        );
    }


    public void ShowAdmobInterstitalAds(final Activity activity) {
        try {
            // Null when no ad has loaded yet or the last one was already shown. In that case the
            // call is skipped, and any exception thrown by show is swallowed.
            if (mAdmobInterstitialAd != null) {
                mAdmobInterstitialAd.show(activity);
            }
        } catch (Exception e) {
        }
    }

    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixel width to dp. For example, 1080 px at density 2.625 gives 411.43, which
        // the int cast truncates to 411 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
