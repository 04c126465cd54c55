/*
 * Holds, in static fields, the sockets and the sender or receiver role shared between the
 * connection threads and the rest of the app.
 */
package com.syvolio;

import java.net.ServerSocket;
import java.net.Socket;

public class  MyClass {
    /**
     * ServerClass compares this with "sender" after accepting, so it must be set before the server
     * thread receives a connection.
     */
    public static String SenderOrReceiver;
    private static Socket socket;
    private static ServerSocket serverSocket;


    public static Socket getSocket() {
        return socket;
    }

    public static void setSoc(Socket socket) {
        MyClass.socket = socket;
    }

    public static ServerSocket getServerSocket() {
        return serverSocket;
    }

    public static void setServerSocket(ServerSocket serverSocket) {
        MyClass.serverSocket = serverSocket;
    }
}
