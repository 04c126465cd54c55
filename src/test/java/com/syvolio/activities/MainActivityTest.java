/*
 * Robolectric tests of MainActivity's history list, which is built from MySharingData records in
 * Realm. Before each test, a delete of all records is queued and a small notes.txt is written to
 * the external files directory to stand for a file that exists. Tests save records through
 * RealmDatabase, launch the activity, let the main looper run, then inspect the list and the
 * views. They cover several behaviours. Only "successfullySend" records are listed, each with an
 * icon for its file type. Empty history shows the box and hides reset. Records saved while away
 * appear on return. Taps open files or show a toast. Reset clears everything. The exit and
 * feedback dialogs behave as checked below.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvolio.R;
import com.syvolio.databaseClass.MySharingData;
import com.syvolio.databaseClass.RealmDatabase;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A file that really exists on disk, so a tap on its row can open it; paths such as
     * /storage/gone.txt do not exist.
     */
    private File sentFile;

    @Before
    public void storeRecords() throws Exception {
        TwoPhones.forgetFileProviderRoots();
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(r -> r.where(MySharingData.class).findAll().deleteAllFromRealm());
        // getExternalFilesDir lies under the app's storage, which the FileProvider URI in
        // tappingARowOpensItsFileOrSaysItIsGone relies on.
        sentFile = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(sentFile)) {
            out.write("hello".getBytes());
        }
    }

    /**
     * Stores one record with only a path and a status set.
     */
    private static void save(String path, String status) {
        MySharingData record = new MySharingData();
        record.setPath(path);
        record.setStatus(status);
        new RealmDatabase(Realm.getDefaultInstance()).save(record);
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper during setup, so the list is filled before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewShowData);
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at 480 by 800 by hand; without this, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsSentRecordsWithTheirTypeIcon() {
        save(sentFile.getPath(), "successfullySend");
        save("/storage/clip.mp4", "successfullySend");
        save("/storage/received.pdf", "successfullyReceive");
        MainActivity activity = launch();

        RecyclerView list = activity.findViewById(R.id.recyclerViewShowData);
        // Two of the three records are sends and the received pdf is left out, so the count is 2;
        // row 1 is clip.mp4 and must show the video icon.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutBox).getVisibility());
        ImageView icon = row(activity, 1).findViewById(R.id.imageView);
        assertEquals(R.drawable.ic_videos_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecordOfAnUnlistedTypeDoesNotKeepARecycledImage() {
        save("/storage/clip.mp4", "successfullySend");
        save("/storage/archive.zip", "successfullySend");
        MainActivity activity = launch();
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recyclerViewShowData))
                .getChildViewHolder(row(activity, 0));
        ImageView icon = holder.itemView.findViewById(R.id.imageView);
        assertEquals(R.drawable.ic_videos_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) holder.getBindingAdapter()).bindViewHolder(holder, 1);
        // Rebinding the holder that showed the mp4 to the zip row must replace its video icon with
        // the documents icon, rather than keep the recycled image.
        assertEquals(R.drawable.ic_documents_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyHistoryShowsTheBoxAndHidesReset() {
        // The only record is a received one, so the list of sends is empty.
        save("/storage/received.pdf", "successfullyReceive");
        MainActivity activity = launch();

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewShowData)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutBox).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reset).getVisibility());
    }

    @Test
    public void comingBackShowsRecordsStoredWhileAway() {
        // The activity is set up before the record is saved, so the record can reach the list only
        // through the restart and resume path.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        save(sentFile.getPath(), "successfullySend");
        home.pause().stop().restart().start().resume();
        MainActivity activity = home.get();

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerViewShowData)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutBox).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reset).getVisibility());
    }

    @Test
    public void tappingARowOpensItsFileOrSaysItIsGone() {
        save(sentFile.getPath(), "successfullySend");
        save("/storage/gone.txt", "successfullySend");
        MainActivity activity = launch();

        // Row 0 is notes.txt, which exists. The .txt extension maps to text/plain, and the
        // authority is the package name plus ".provider", as FileShow builds it.
        row(activity, 0).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("com.syvolio.provider", view.getData().getAuthority());

        // Row 1's path does not exist on disk, so instead of opening a viewer the screen shows a
        // toast.
        row(activity, 1).performClick();
        assertEquals("Removed from gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetDeletesAllRecordsAndThenSaysAlreadyClear() {
        save(sentFile.getPath(), "successfullySend");
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recyclerViewShowData);

        // The first reset empties both the adapter and the database. The second reset finds
        // nothing left to delete and only shows a toast.
        activity.findViewById(R.id.reset).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new RealmDatabase(Realm.getDefaultInstance()).retrieve().isEmpty());

        activity.findViewById(R.id.reset).performClick();
        assertEquals("Already Clear", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogExitsOrRatesTheApp() {
        MainActivity activity = launch();
        // Back opens the exit dialog instead of finishing the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        // Thumbs up opens the app's store page through a market URI built from the package name.
        exit.findViewById(R.id.btnThumbsUp).performClick();
        assertEquals(Uri.parse("market://details?id=com.syvolio"),
                shadowOf(activity).getNextStartedActivity().getData());

        // The dialog is opened again to test the exit button on a fresh instance.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackSwitchesFacesAndNeedsAllFields() {
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Thumbs down closes the exit dialog and opens the feedback dialog in its place.
        exit.findViewById(R.id.btnThumbsDown).performClick();
        assertFalse(exit.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());

        // Selecting a face gives it its dark image and returns the one selected before to its
        // normal image. Highly satisfied darkens imageView6. Unsatisfied darkens imageView5 and
        // restores imageView6. Satisfied darkens imageView4 and restores imageView5.
        feedback.findViewById(R.id.high_satisfied).performClick();
        assertEquals(R.drawable.ic_hihglysatisfiew_darkimage, background(feedback, R.id.imageView6));
        assertEquals(R.drawable.ic_satisfied, background(feedback, R.id.imageView4));
        feedback.findViewById(R.id.unsatisfied).performClick();
        assertEquals(R.drawable.ic_unsatisfied_darkimage, background(feedback, R.id.imageView5));
        assertEquals(R.drawable.ic_higly_satisfied, background(feedback, R.id.imageView6));
        feedback.findViewById(R.id.satisfied).performClick();
        assertEquals(R.drawable.ic_satisfied_darkimage, background(feedback, R.id.imageView4));
        assertEquals(R.drawable.ic_unsatisfied, background(feedback, R.id.imageView5));

        ((EditText) feedback.findViewById(R.id.editText)).setText("Ann");
        ((EditText) feedback.findViewById(R.id.editText_review)).setText("Good");
        // editText2 is still empty, so submitting must show a toast and leave the dialog open.
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        ((EditText) feedback.findViewById(R.id.editText2)).setText("Fast");
        // With all three fields filled, submitting shows thanks and dismisses the dialog.
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
    }

    private static int background(Dialog dialog, int id) {
        // Reports which drawable resource the view's background was created from.
        return shadowOf(dialog.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
