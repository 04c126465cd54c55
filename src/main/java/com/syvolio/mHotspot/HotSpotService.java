/*
 * Bound clients reach the service through MyBinder.getService. They must call addListener before
 * createHotSpot, because createHotSpot and every hotspot callback call the listener without a null
 * check. createHotSpot shows the progress bar, then asks WifiManager for a local-only hotspot with
 * callbacks delivered on the main thread. On start it reads the SSID and passphrase, encodes them
 * as JSON into a QR bitmap and hands all three to the listener. The reservation kept from
 * onStarted is what closeConnection later closes.
 */
package com.syvolio.mHotspot;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

/**
 * Bound service that starts a local-only hotspot and reports its SSID and password, with a QR
 * code of both, to the listener.
 */
public class HotSpotService extends Service {

    private static final String TAG = HotSpotService.class.getSimpleName();
    /**
     * Requested width and height of the QR bitmap in pixels; createQRCode builds the bitmap at
     * whatever size the returned matrix reports.
     */
    private static final int QR_SIZE = 512;

    private final IBinder binder = new MyBinder();
    private CallBackedListener listener;
    private WifiManager.LocalOnlyHotspotReservation reservation;

    public class MyBinder extends Binder {
        public HotSpotService getService() {
            return HotSpotService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Only one listener is held, so a second call replaces the first.
     */
    public void addListener(CallBackedListener listener) {
        this.listener = listener;
    }

    public void createHotSpot() {
        listener.showQRCodeProgressbar();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The Handler on the main looper makes onStarted and onFailed run on the UI thread, so the
        // listener can update views directly.
        wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
            @Override
            public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                super.onStarted(reservation);
                // Kept so that closeConnection can stop the hotspot.
                HotSpotService.this.reservation = reservation;
                String ssid;
                String password;
                // getSoftApConfiguration exists only from Android 11 (R); older releases expose
                // the same data through the deprecated WifiConfiguration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    SoftApConfiguration config = reservation.getSoftApConfiguration();
                    ssid = config.getSsid();
                    password = config.getPassphrase();
                } else {
                    WifiConfiguration config = reservation.getWifiConfiguration();
                    ssid = config.SSID;
                    password = config.preSharedKey;
                }
                // A failure while building the JSON or encoding the QR code is logged and only
                // hides the progress bar; in that case the listener never receives
                // QRCodeGenerated.
                try {
                    JSONObject object = new JSONObject();
                    object.put(JsonClass.SSID, ssid);
                    object.put(JsonClass.Password, password);
                    Bitmap bitmap = createQRCode(object.toString());
                    listener.QRCodeGenerated(ssid, bitmap, password);
                } catch (Exception e) {
                    Log.e(TAG, "onStarted: " + e.getMessage());
                    listener.hideProgress();
                }
            }

            @Override
            public void onFailed(int reason) {
                super.onFailed(reason);
                // Only the incompatible-mode reason leads to the warning; every other failure
                // reason just clears the progress bar.
                if (reason == ERROR_INCOMPATIBLE_MODE) {
                    listener.onWarning();
                } else {
                    listener.hideProgress();
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Closing the reservation stops the local-only hotspot.
     */
    public void closeConnection() {
        // The null check makes a repeated call, or a call before onStarted, do nothing; clearing
        // the field afterwards prevents a second close.
        if (reservation != null) {
            reservation.close();
            reservation = null;
        }
    }

    private Bitmap createQRCode(String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row-major at index y * width + x. For example, with a width of 512,
        // the module at x=3, y=2 lands at index 2*512+3 = 1027.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride equal to the width matches the row-major layout of the pixels array filled
        // above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
