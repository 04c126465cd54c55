/*
 * Listens on TCP port 6678 on its own thread, accepts one connection and publishes that socket
 * through MyClass.setSoc.
 */
package com.syvolio;

import android.content.Context;
import android.util.Log;

import java.net.ServerSocket;
import java.net.Socket;

public class ServerClass extends Thread{
    private String TAG = getClass().getCanonicalName();
    ServerSocket serverSocket;
    Socket clientSocket;
    Context context;

    public ServerClass(Context context) {
        this.context = context;
    }

    public void run(){

        try {
            Log.e(TAG, "run: server started");
            serverSocket = new ServerSocket(6678);
            serverSocket.setReuseAddress(true);
            Log.e(TAG, "run: "+serverSocket.getInetAddress() );
            Log.e(TAG, "run Local port: "+ serverSocket.getLocalPort() );
            // accept blocks this thread until a peer connects, and only one client is taken. The
            // listening socket is stored in MyClass only in the sender role; otherwise it stays in
            // this object.
            clientSocket=serverSocket.accept();
            MyClass.setSoc(clientSocket);
            if (MyClass.SenderOrReceiver.equals("sender"))
                MyClass.setServerSocket(serverSocket);
        } catch (Exception e) {
            Log.e(TAG, "server Exception "+e.getMessage() );

        }

    }

}
