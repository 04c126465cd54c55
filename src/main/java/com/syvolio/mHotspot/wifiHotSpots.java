package com.syvolio.mHotspot;

import android.content.Context;
import android.database.Cursor;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;

import java.util.List;

/**
 * Joins and forgets the sender's hotspot through WifiConfiguration (the path before Android 10),
 * and looks up received files in the media store.
 */
public class wifiHotSpots {

    private final WifiManager wifiManager;

    public wifiHotSpots(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Adds the WPA2 network and switches to it; returns whether it was enabled.
     */
    public boolean connectToHotspot(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects quoted strings; an unquoted preSharedKey would be read as hex.
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // addNetwork returns -1 on failure, and enableNetwork then returns false.
        int networkId = wifiManager.addNetwork(config);
        wifiManager.disconnect();
        // Passing true disables the other networks so the device switches to this one.
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return enabled;
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    /**
     * Forgets every configured network that is one of the app's hotspots.
     */
    public void removeNetwork() {
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks may return null, e.g. without the required permission.
        if (networks == null) {
            return;
        }
        for (WifiConfiguration network : networks) {
            // Stored SSIDs keep their quotes, hence the leading quote in the prefix.
            if (network.SSID != null && network.SSID.startsWith("\"AndroidShare")) {
                wifiManager.removeNetwork(network.networkId);
            }
        }
    }

    /**
     * The media store id of the file at this path, or -1 if it is not there.
     */
    public static long getSongIdFromMediaStore(String path, Context context) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{path},
                null);
        if (cursor == null) {
            return -1;
        }
        long id = -1;
        // Only the first matching row is used.
        if (cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        }
        cursor.close();
        return id;
    }
}
