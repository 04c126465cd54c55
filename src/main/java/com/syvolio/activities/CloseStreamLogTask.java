/*
 * Timer task that closes the stream it was given at construction, not the activity's out field,
 * and logs any failure's message under the activity's tag.
 */
package com.syvolio.activities;

import android.util.Log;

import java.io.OutputStream;
import java.util.TimerTask;

class CloseStreamLogTask extends TimerTask {

    final MyHotspotActivity activity;
    /**
     * Fixed when the task is built, so it stays the stream to close even if the activity later
     * opens a new one.
     */
    final OutputStream stream;

    CloseStreamLogTask(MyHotspotActivity activity, OutputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void run() {
        try {
            stream.close();
        } catch (Exception e) {
            Log.e(activity.TAG, "run: " + e.getMessage());
        }
    }

}
