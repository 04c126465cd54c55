// Stand-in for the blikoon QR code scanner's QrCodeActivity: there is no camera here, so it
// cancels and finishes at once. A real scan comes back as the result extra
// "com.blikoon.qrcodescanner.got_qr_scan_relult", which runs and tests deliver the way the
// scanner would.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.os.Bundle;

public class QrCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
