package com.syvolio.mHotspot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service that notices the app being swiped away from recents and closes the open
 * connection.
 */
public class AppKillDetectedService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after the process dies; onTaskRemoved does all the work.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        tcpCommunicator.closeStreams();
        // Stops itself once the streams are closed.
        stopSelf();
    }
}
