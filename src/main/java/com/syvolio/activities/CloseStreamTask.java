/*
 * Timer task that closes the stream handed to it at construction and prints the stack trace if
 * closing throws an IOException.
 */
package com.syvolio.activities;

import java.io.IOException;
import java.io.OutputStream;
import java.util.TimerTask;

class CloseStreamTask extends TimerTask {

    final MyHotspotActivity activity;
    final OutputStream stream;

    CloseStreamTask(MyHotspotActivity activity, OutputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void run() {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
