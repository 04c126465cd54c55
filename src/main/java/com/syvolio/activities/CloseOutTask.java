/*
 * Timer task that closes the activity's out stream when it fires; any exception, checked or
 * runtime, is caught and only its message logged.
 */
package com.syvolio.activities;

import android.util.Log;

import java.util.TimerTask;

class CloseOutTask extends TimerTask {

    final MyHotspotActivity activity;

    CloseOutTask(MyHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.out.close();
        } catch (Exception e) {
            Log.e(activity.TAG, "sendSingleFileNew4: " + e.getMessage());
        }
    }

}
