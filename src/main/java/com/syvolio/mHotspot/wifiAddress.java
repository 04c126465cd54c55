package com.syvolio.mHotspot;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Gives the gateway of the joined Wi-Fi network, which is the sending phone's hotspot.
 */
public class wifiAddress {

    /**
     * Static and set by the constructor; create one instance before calling getGatewayIPAddress.
     */
    private static Context context;

    public wifiAddress(Context context) {
        wifiAddress.context = context.getApplicationContext();
    }

    /**
     * The DHCP gateway as a dotted IPv4 string; the int holds the lowest byte first.
     */
    public static String getGatewayIPAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int gateway = wifiManager.getDhcpInfo().gateway;
        return (gateway & 0xFF) + "." + ((gateway >> 8) & 0xFF) + "."
                + ((gateway >> 16) & 0xFF) + "." + ((gateway >> 24) & 0xFF);
    }
}
