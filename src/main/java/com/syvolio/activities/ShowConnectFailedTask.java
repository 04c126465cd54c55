/*
 * Timer task that reports a failed connection: on the UI thread it shows a toast and asks the
 * activity to reset with the reason "Bind time out".
 */
package com.syvolio.activities;

import android.widget.Toast;

import java.util.TimerTask;

class ShowConnectFailedTask extends TimerTask {

    final MyHotspotActivity activity;

    ShowConnectFailedTask(MyHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's own thread, so the toast and reset are posted to the UI
        // thread.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity.getApplicationContext(),"Failed to connect",Toast.LENGTH_SHORT).show();
            activity.resetThing("Bind time out");
        });
    }

}
