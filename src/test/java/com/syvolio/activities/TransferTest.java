/*
 * End-to-end tests of file transfer between a sender and a receiver MyHotspotActivity in one
 * process, using TwoPhones to play the hotspot, scan, join and QR steps. Each test starts with the
 * MySharingData records cleared and two seeded random files in an outbox folder. Files enter
 * through the sender's content picker and travel over loopback. Each test then checks some of: the
 * received bytes in the receiver's DataSharing folder, the Realm records read through
 * RealmDatabase, and the list rows and their status icons. One test acts as the sender itself over
 * a raw socket to fix the byte layout the receiver reads.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvolio.R;
import com.syvolio.databaseClass.MySharingData;
import com.syvolio.databaseClass.RealmDatabase;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The shadow replaces MediaScannerConnection.scanFile so that the completion callback fires
 * immediately for each scanned path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TwoPhones.CallingBackMediaScanner.class)
public class TransferTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets fresh phones and
     * a fresh set of bound services.
     */
    private final TwoPhones phones = new TwoPhones();
    private RealmDatabase database;
    private File first;
    private File second;

    @Before
    public void makeFiles() throws Exception {
        Realm.init(phones.app);
        // Queues an asynchronous transaction that deletes every MySharingData record left over
        // from earlier tests.
        Realm.getDefaultInstance().executeTransactionAsync(
                r -> r.where(MySharingData.class).findAll().deleteAllFromRealm());
        // retrieve returns the sender's records and getReceivedNew the receiver's; the assertions
        // compare both against file paths in pick order.
        database = new RealmDatabase(Realm.getDefaultInstance());
        File outbox = new File(phones.app.getFilesDir(), "outbox");
        outbox.mkdirs();
        // The sizes are 40000 and 3000 bytes, so the two files differ in length and content, and a
        // mix-up shows in the byte comparison.
        first = write(new File(outbox, "photo.jpg"), 40000);
        second = write(new File(outbox, "notes.txt"), 3000);
    }

    @After
    public void closePhones() {
        phones.close();
    }

    /**
     * Fills the file from a Random seeded with the size, so a given size gives the same bytes on
     * every run; every 3000-byte file gets identical content.
     */
    private static File write(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Taps add files and checks that an ACTION_GET_CONTENT picker was started for a result. It
     * then hands back the file's file Uri as the picked item and idles the looper so the list
     * shows the new row.
     */
    private void pick(File file) {
        phones.sender.findViewById(R.id.btnAddFiles).performClick();
        Intent picker = shadowOf(phones.sender).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(phones.sender).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TwoPhones.idle();
    }

    /**
     * The receiver saves each file under DataSharing in its external files folder, keeping the
     * sender's file name.
     */
    private File received(File file) {
        return new File(phones.receiver.getExternalFilesDir(null), "DataSharing/" + file.getName());
    }

    /**
     * Lays the list out at 480 by 800 first, because a RecyclerView that was never laid out has no
     * view holders to find.
     */
    private static RecyclerView.ViewHolder row(MyHotspotActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        TwoPhones.layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns the resource id the status icon in the sender's row was drawn from: waiting before
     * the file is sent and sended after it.
     */
    private int statusIcon(int position) {
        ImageView icon = row(phones.sender, R.id.recyclerView, position).itemView.findViewById(R.id.btnSend);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static List<String> paths(List<MySharingData> records) {
        List<String> paths = new ArrayList<>();
        for (MySharingData record : records) {
            paths.add(record.getPath());
        }
        return paths;
    }

    @Test
    public void sendAllSendsEachListedFileOnceInOrder() throws Exception {
        phones.connect();
        // With nothing picked yet, send all only shows a toast.
        phones.sender.findViewById(R.id.txt_send_files_two).performClick();
        assertEquals("select which you want to send", ShadowToast.getTextOfLatestToast());

        pick(first);
        pick(second);
        assertEquals(R.drawable.waiting, statusIcon(0));
        assertEquals(R.drawable.waiting, statusIcon(1));

        phones.sender.findViewById(R.id.txt_send_files_two).performClick();
        // waitUntil checks up to 400 times with 25 ms sleeps, about ten seconds, and runs the main
        // looper between checks. This wait needs both sides to hold two records.
        TwoPhones.waitUntil(() -> database.retrieve().size() == 2 && database.getReceivedNew().size() == 2);

        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(received(first).toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(received(second).toPath()));
        // The sender's records keep pick order: the photo first, then the notes.
        assertEquals(List.of(first.getPath(), second.getPath()), paths(database.retrieve()));
        assertEquals(List.of(received(first).getPath(), received(second).getPath()),
                paths(database.getReceivedNew()));
        assertEquals(R.drawable.sended, statusIcon(0));
        assertEquals(R.drawable.sended, statusIcon(1));
        RecyclerView receivedList = phones.receiver.findViewById(R.id.recyclerViewReceive);
        assertEquals(2, receivedList.getAdapter().getItemCount());
    }

    @Test
    public void receiverSavesAFileWhoseDataArrivesWithItsHeader() throws Exception {
        // The test listens on port 6678 itself. Reusing the address keeps a socket left over from
        // an earlier test from blocking the bind. The 10 second accept timeout fails the test
        // instead of hanging if the receiver never connects.
        try (ServerSocket peer = new ServerSocket()) {
            peer.setReuseAddress(true);
            peer.setSoTimeout(10000);
            peer.bind(new InetSocketAddress(6678));
            phones.startReceiver();
            // No sender screen exists here, so the QR text is built by hand as JSON with SSID and
            // Password keys, matching TwoPhones' network.
            phones.scanQr("{\"SSID\":\"" + TwoPhones.SSID + "\",\"Password\":\"" + TwoPhones.PASSWORD + "\"}");
            phones.joinNetwork();

            // A sender that writes the batch line, the header and the data in one go.
            ByteArrayOutputStream batch = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(batch);
            byte[] data = Files.readAllBytes(second.toPath());
            // The bytes written, in order: the batch JSON line; a long with the data length; an
            // int 1; an int with the data length; the file name and folder as modified UTF; then
            // the data. For the 3000-byte file both lengths are 3000. It all goes out in one
            // write, so the header and the data arrive together.
            out.write("{\"FileBatch\":true}\n".getBytes());
            out.writeLong(data.length);
            out.writeInt(1);
            out.writeInt(data.length);
            out.writeUTF(second.getName());
            out.writeUTF("outbox");
            out.write(data);
            // accept returns once the receiver, having joined the network, connects to this port
            // at the loopback gateway TwoPhones set.
            try (Socket socket = peer.accept()) {
                socket.getOutputStream().write(batch.toByteArray());
                TwoPhones.waitUntil(() -> database.getReceivedNew().size() == 1);
            }
            assertArrayEquals(data, Files.readAllBytes(received(second).toPath()));
        }
    }

    @Test
    public void aListedFileOfAnUnlistedTypeDoesNotKeepARecycledImage() throws Exception {
        // Only a sender screen is opened, with no connection, because the test only binds list
        // rows.
        phones.sender = phones.open(1);
        pick(first);
        // data.bin is the second row; the adapter has no picture for its type, so binding it must
        // not leave the earlier image in place.
        pick(write(new File(first.getParentFile(), "data.bin"), 100));
        RecyclerView.ViewHolder holder = row(phones.sender, R.id.recyclerView, 0);
        ImageView image = holder.itemView.findViewById(R.id.imageView);
        Drawable photo = image.getDrawable();

        // The holder that showed the photo is bound to the next row.
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) holder.getBindingAdapter()).bindViewHolder(holder, 1);
        assertNotSame(photo, image.getDrawable());
    }

    @Test
    public void tappingAStatusIconSendsJustThatFile() throws Exception {
        phones.connect();
        pick(first);
        pick(second);

        // Tapping the second row's status icon sends only that file, so each side ends up with
        // exactly one record.
        row(phones.sender, R.id.recyclerView, 1).itemView.findViewById(R.id.btnSend).performClick();
        TwoPhones.waitUntil(() -> database.getReceivedNew().size() == 1 && database.retrieve().size() == 1);

        assertEquals(List.of(received(second).getPath()), paths(database.getReceivedNew()));
        assertEquals(List.of(second.getPath()), paths(database.retrieve()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(received(second).toPath()));
        // The untouched first row keeps its waiting icon.
        assertEquals(R.drawable.waiting, statusIcon(0));
        assertEquals(R.drawable.sended, statusIcon(1));
    }

    @Test
    public void receiverOpensAReceivedFileOrDropsARemovedOne() throws Exception {
        phones.connect();
        pick(first);
        pick(second);
        phones.sender.findViewById(R.id.txt_send_files_two).performClick();
        TwoPhones.waitUntil(() -> database.getReceivedNew().size() == 2);

        // A received row is opened through the application: an ACTION_VIEW intent with the jpeg
        // type and a content Uri under the com.syvolio.provider authority.
        row(phones.receiver, R.id.recyclerViewReceive, 0).itemView.performClick();
        Intent view = shadowOf(phones.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        assertEquals("com.syvolio.provider", view.getData().getAuthority());

        // Deleting the saved file before tapping its row makes the receiver show a toast and drop
        // that row, which leaves one item.
        received(second).delete();
        row(phones.receiver, R.id.recyclerViewReceive, 1).itemView.performClick();
        assertEquals("Removed from gallery", ShadowToast.getTextOfLatestToast());
        RecyclerView list = phones.receiver.findViewById(R.id.recyclerViewReceive);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void receiverShowsStoredFilesAndRefreshesAndResets() {
        // Seeds one record with status "successfullyReceive" before the receiver opens, so the
        // list loads it from the database.
        MySharingData stored = new MySharingData();
        stored.setPath(first.getPath());
        stored.setStatus("successfullyReceive");
        database.save(stored);
        phones.receiver = phones.open(2);
        RecyclerView list = phones.receiver.findViewById(R.id.recyclerViewReceive);
        assertEquals(1, list.getAdapter().getItemCount());

        // Refresh reloads the list from the database, so the count stays at one.
        phones.receiver.findViewById(R.id.refresh).performClick();
        assertEquals(1, list.getAdapter().getItemCount());

        // Reset clears both the list and the stored received records. A second reset, with nothing
        // left, only shows the "Already Clear" toast.
        phones.receiver.findViewById(R.id.btnReset).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, database.getReceivedNew().size());
        phones.receiver.findViewById(R.id.btnReset).performClick();
        assertEquals("Already Clear", ShadowToast.getTextOfLatestToast());
    }
}
