package com.syvolio.mHotspot;

/**
 * Keys of the one-line JSON messages the two phones exchange and of the hotspot QR code.
 */
public class JsonClass {

    /**
     * Marks a file batch; tcpCommunicator looks for this text in the raw line, so it must not
     * occur in any other message.
     */
    public static final String FILE = "FileBatch";
    /**
     * These strings are the wire format; both phones must use identical values.
     */
    public static final String connected = "connected";
    public static final String PingPong = "PingPong";
    public static final String DeviceName = "DeviceName";
    /**
     * Also the keys of the QR JSON.
     */
    public static final String SSID = "SSID";
    public static final String Password = "Password";
}
