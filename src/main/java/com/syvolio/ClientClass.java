/*
 * Connects on its own thread to the peer at the given address on TCP port 6678, then hands the
 * connected socket to MyClass for the rest of the app.
 */
package com.syvolio;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ClientClass extends Thread {
    private String TAG = getClass().getCanonicalName();
    public Socket socket;
    public String ServerAddress;
    public Context context;

    public ClientClass(InetAddress address, Context context) {
        socket = new Socket();
        this.ServerAddress = address.getHostAddress();
        this.context = context;
    }

    public void run() {
        Log.e(TAG, "run: client started " + ServerAddress);
        try {
            // A timeout of 0 means connect waits with no limit. On failure the error is only
            // logged, and MyClass keeps whatever socket it held before.
            socket.connect(new InetSocketAddress(ServerAddress, 6678), 0);
            MyClass.setSoc(socket);
        } catch (Exception e) {
            Log.e(TAG, "Client Exception: " + e.getMessage());
        }
    }
}
