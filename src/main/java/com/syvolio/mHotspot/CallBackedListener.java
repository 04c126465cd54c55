package com.syvolio.mHotspot;

import android.graphics.Bitmap;

/**
 * Callbacks from the hotspot service and the hotspot list to the screen.
 */
public interface CallBackedListener {

    /**
     * Called with the SSID first, then the QR bitmap and the password.
     */
    void QRCodeGenerated(String id, Bitmap bitmap, String pass);

    /**
     * The local-only hotspot could not start because the phone's own hotspot is on.
     */
    void onWarning();

    void onItemClick(String item);

    void showQRCodeProgressbar();

    void hideProgress();
}
