package com.syvolio.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.media.MediaScannerConnection;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvolio.R;
import com.syvolio.mHotspot.HotSpotService;
import com.syvolio.mHotspot.tcpCommunicator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Both phones in one process: the sender's and the receiver's MyHotspotActivity, each with its
 * own HotSpotService, talking over loopback. Plays the host's part that Robolectric does not:
 * the bound service, the hotspot start, the scan, the join, the gateway and the QR scan.
 */
class TwoPhones {

    /**
     * The hotspot config and the scan result share this SSID, so the receiver finds the sender's
     * hotspot.
     */
    static final String SSID = "AndroidShare_4821";
    static final String PASSWORD = "s3cretPass";

    final Application app = RuntimeEnvironment.getApplication();
    final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final List<ActivityController<MyHotspotActivity>> controllers = new ArrayList<>();
    MyHotspotActivity sender;
    MyHotspotActivity receiver;

    TwoPhones() {
        // On a phone, unbinding does not report the service as disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Granted up front so neither screen stops to ask for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1, lowest byte first
        shadowOf(wifi).setDhcpInfo(dhcp);
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = SSID;
        ScanResult other = new ScanResult();
        other.SSID = "HomeNetwork";
        // Another network comes first, so the hotspot is not simply the only scan result.
        shadowOf(wifi).setScanResults(List.of(other, hotspot));
        // The scan's result is broadcast below, with the extra a phone sends.
        shadowOf(wifi).setStartScanSucceeds(false);
        forgetFileProviderRoots();
    }

    MyHotspotActivity open(int type) {
        // A new service per phone; its binder is registered before the activity binds, so setup
        // connects to this instance.
        HotSpotService service = Robolectric.buildService(HotSpotService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HotSpotService.class), service.onBind(null));
        Intent intent = new Intent(app, MyHotspotActivity.class).putExtra("type", type);
        ActivityController<MyHotspotActivity> controller =
                Robolectric.buildActivity(MyHotspotActivity.class, intent).setup();
        // Kept so close can tear each screen down.
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** The sender opens its screen, taps connect, and the phone reports the hotspot started. */
    void startSender() {
        sender = open(1);
        sender.findViewById(R.id.txt_send_two).performClick();
        idle();
        // WifiManager's private local-only hotspot callback proxy, set once the tap has asked for
        // the hotspot, so the idle above must run first. SoftApConfiguration needs API 30 or
        // later.
        Object proxy = ReflectionHelpers.getField(wifi, "mLOHSCallbackProxy");
        SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid(SSID)
                .setPassphrase(PASSWORD, SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
        ReflectionHelpers.callInstanceMethod(proxy, "onHotspotStarted",
                ClassParameter.from(SoftApConfiguration.class, config));
        idle();
    }

    /** The receiver opens its screen and taps connect, which scans for hotspots. */
    void startReceiver() {
        receiver = open(2);
        receiver.findViewById(R.id.txt_receive_two).performClick();
        idle();
        // Stands in for the scan broadcast, which the failing scan start does not send.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        idle();
    }

    String senderQrText() throws Exception {
        ImageView qr = sender.findViewById(R.id.img_qrcode_two);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // One int per pixel; the stride equals the width because the rows are packed.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding throws if no QR code is found in the image.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Taps the listed hotspot and hands the scanner's result back as the QR scanner would. */
    void scanQr(String text) {
        RecyclerView list = receiver.findViewById(R.id.my_circular_list_two);
        layout(list);
        // After the layout pass, position 0 must be the hotspot entry.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent scanner = shadowOf(receiver).getNextStartedActivityForResult().intent;
        // The extra name must be the one the activity reads the scan text from.
        shadowOf(receiver).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", text));
        idle();
    }

    /** Both phones, through the QR join, until both show the connected state. */
    void connect() throws Exception {
        startSender();
        startReceiver();
        join();
    }

    void join() throws Exception {
        scanQr(senderQrText());
        joinNetwork();
        // Waits for both screens, since the connection is made on socket threads and each screen
        // updates separately.
        waitUntil(() -> sender.findViewById(R.id.lay_connected_two).getVisibility() == View.VISIBLE
                && receiver.findViewById(R.id.lay_connected_two).getVisibility() == View.VISIBLE);
    }

    /** The phone reports the hotspot's network, and the receiver connects to its gateway. */
    void joinNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered callback gets the same fake network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        // Runs main-thread work posted up to 10 s ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    void close() {
        // Destroys the last-opened screen first.
        Collections.reverse(controllers);
        for (ActivityController<MyHotspotActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Lets work posted during teardown run before the streams are closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The streams are static and outlive the test, so they are closed here before the next
        // test.
        tcpCommunicator.closeStreams();
    }

    /** The device's media scanner calls back once it has indexed each file. */
    @Implements(MediaScannerConnection.class)
    public static class CallingBackMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls back once per path, at once and on the calling thread; the MIME types are not
            // used.
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    /**
     * FileProvider keeps the roots it read in a static cache, while each test gets new storage
     * folders; a phone's folders never move.
     */
    static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static void layout(View view) {
        // A fixed 480 by 800 size, so holders for the first rows get laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the sockets' threads work, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 tries of 25 ms each, about 10 s, idling the main looper between checks so
        // posted UI updates run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checks once more so a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
