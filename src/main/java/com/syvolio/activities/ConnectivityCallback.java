/*
 * Network callback that, once a network becomes available, binds the whole process to it and later
 * connects to that network's gateway on port 6678.
 */
package com.syvolio.activities;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.syvolio.mHotspot.wifiAddress;

class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    final MyHotspotActivity activity;
    final ConnectivityManager manager;

    ConnectivityCallback(MyHotspotActivity activity, ConnectivityManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onAvailable(Network network) {

        // Stops the activity's pending timer before anything else, so a timeout task cannot fire
        // once a network has appeared.
        activity.cancelTimer();
        activity.isConnected = manager.bindProcessToNetwork(network);

        try{

            // The connect runs on the main thread 10 seconds later. The catch below only covers
            // scheduling this, not failures inside the delayed code.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {

                // Debounce shared with the activity through mLastClickTime: a second attempt
                // within 3000 ms of the last one is dropped.
                if (SystemClock.elapsedRealtime() - activity.mLastClickTime < 3000){
                    return;
                }

                activity.mLastClickTime = SystemClock.elapsedRealtime();

                wifiAddress wifiAddress = new wifiAddress(activity);
                String gatewayIp = wifiAddress.getGatewayIPAddress();
                activity.ConnectToServer(gatewayIp, String.valueOf(6678));

            }, 10000);

        }catch (Exception e){
            Log.e(activity.TAG, "onAvailable if: " + e.getMessage());
            activity.layProgress.setVisibility(View.GONE);
        }
        // Unregistered right after the first onAvailable, so at most one delayed connect is
        // scheduled per registration.
        manager.unregisterNetworkCallback(this);

    }

}
