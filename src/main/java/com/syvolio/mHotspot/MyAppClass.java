package com.syvolio.mHotspot;

import android.app.Application;

import com.syvolio.MyClass;

/**
 * The app's Application; reset clears the process-wide socket state after a file is sent.
 */
public class MyAppClass extends Application {

    /**
     * Clears both process-wide references; later readers of MyClass must expect null.
     */
    public void reset() {
        MyClass.setSoc(null);
        MyClass.setServerSocket(null);
    }
}
