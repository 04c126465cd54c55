/*
 * Defines the callbacks a TCP client observer implements; the communicator uses them for
 * connection state, messages, errors, progress, dialog dismissal and received files.
 */
package com.syvolio.mHotspot;

import java.io.File;

public interface tcpListener {
    void onTcpMessageReceived(String message);
    void onErrorMessage(String message);
    void onTcpStatusConnectionChanged(boolean connectionState);

    void showProgressDG();
    void dismissDG();

    void fileReceived(long songId, File file);
    void updateList();
    void updatePercentage(int percentage);

    void CreateProgressDG();
    void showReceivedMessage(int itemCount);

}
