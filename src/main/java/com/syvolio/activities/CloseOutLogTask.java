/*
 * Timer task that closes the stream in the activity's out field when it fires, logging any
 * exception's message under the activity's tag instead of rethrowing it.
 */
package com.syvolio.activities;

import android.util.Log;

import java.util.TimerTask;

class CloseOutLogTask extends TimerTask {

    final MyHotspotActivity activity;

    CloseOutLogTask(MyHotspotActivity activity) {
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
