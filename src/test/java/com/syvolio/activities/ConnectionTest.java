/*
 * Drives two MyHotspotActivity instances, one as sender and one as receiver, through the TwoPhones
 * helper in one Robolectric process. The tests check what the sender shows and encodes in its QR
 * code, and that the receiver lists one hotspot. They check that joining shows the receiver's
 * Build.MODEL on the sender, and that an Android 10 receiver asks for location and camera.
 * Finally, they check that a foreign QR code is refused and that disconnecting, stopping or a
 * dropped socket return the screens to their start layout. @After closes the helper after each
 * test, whatever its outcome.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvolio.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.Socket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets fresh phones.
     */
    private final TwoPhones phones = new TwoPhones();

    @After
    public void closePhones() {
        phones.close();
    }

    private static String text(MyHotspotActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void senderShowsQrCodeAndBothPhonesConnect() throws Exception {
        phones.startSender();
        assertEquals("Send Files", text(phones.sender, R.id.tvTitle));
        assertEquals(TwoPhones.SSID, text(phones.sender, R.id.txt_device_id_two));
        assertEquals(TwoPhones.PASSWORD, text(phones.sender, R.id.password));
        // The QR text must parse as JSON whose SSID and Password keys match what the sender shows
        // as text.
        JSONObject qr = new JSONObject(phones.senderQrText());
        assertEquals(TwoPhones.SSID, qr.getString("SSID"));
        assertEquals(TwoPhones.PASSWORD, qr.getString("Password"));

        phones.startReceiver();
        assertEquals("Receive Files", text(phones.receiver, R.id.tvTitle));
        RecyclerView list = phones.receiver.findViewById(R.id.my_circular_list_two);
        // The receiver's list is expected to hold exactly one hotspot, the sender's.
        assertEquals(1, list.getAdapter().getItemCount());

        phones.join();
        assertEquals(Build.MODEL, text(phones.sender, R.id.connected_device_two));
    }

    @Test
    public void receiverOnAndroid10IsAskedForLocationAndCamera() {
        // Both permissions are denied before the screen opens, so the receive click finds them not
        // granted.
        shadowOf(phones.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        phones.receiver = phones.open(2);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked to Q only for the click. The finally block restores it so that later
        // tests see the real level even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            phones.receiver.findViewById(R.id.txt_receive_two).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        List<String> asked = List.of(shadowOf(phones.receiver).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)));
    }

    @Test
    public void scanOfAnotherHotspotsQrCodeIsRefused() throws Exception {
        phones.startSender();
        phones.startReceiver();
        // A well-formed QR text that names another hotspot: the receiver must show a toast and
        // hide its progress layout rather than try to join.
        phones.scanQr("{\"SSID\":\"AndroidShare_9999\",\"Password\":\"other\"}");
        assertEquals("Scanned wrong QR code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, phones.receiver.findViewById(R.id.lay_progress_two).getVisibility());
    }

    private static void assertStartState(MyHotspotActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_send_receive_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_connected_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_sender_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_receiver_two).getVisibility());
    }

    /**
     * A cheap polling condition that checks only two of the four layouts; assertStartState then
     * checks all four.
     */
    private static boolean inStartState(MyHotspotActivity activity) {
        return activity.findViewById(R.id.lay_connected_two).getVisibility() == View.GONE
                && activity.findViewById(R.id.lay_send_receive_two).getVisibility() == View.VISIBLE;
    }

    @Test
    public void receiversDisconnectResetsBothPhones() throws Exception {
        phones.connect();
        phones.receiver.findViewById(R.id.txt_disconnect_two).performClick();
        // The sender learns of the disconnect through its socket, asynchronously, so the test
        // polls until it is ready before asserting.
        TwoPhones.waitUntil(() -> inStartState(phones.sender));
        assertStartState(phones.sender);
        assertStartState(phones.receiver);
    }

    @Test
    public void sendersStopResetsItAndADroppedPeerResetsTheReceiver() throws Exception {
        phones.connect();
        phones.sender.findViewById(R.id.bnt_stop_two).performClick();
        // Stop resets the sender's own screen at once, while the receiver stays connected until
        // its connection drops.
        assertStartState(phones.sender);
        assertEquals(View.VISIBLE, phones.receiver.findViewById(R.id.lay_connected_two).getVisibility());

        // The hotspot going away drops the receiver's connection.
        Socket accepted = ReflectionHelpers.getField(phones.sender, "socket");
        // SO_LINGER enabled with a timeout of 0 makes close send a TCP reset instead of a normal
        // close, so the receiver's next read fails at once, as when the hotspot vanishes.
        accepted.setSoLinger(true, 0);
        accepted.close();
        TwoPhones.waitUntil(() -> inStartState(phones.receiver));
        assertStartState(phones.receiver);
    }
}
