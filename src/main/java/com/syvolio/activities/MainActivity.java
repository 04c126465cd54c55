/*
 * Home screen that lists stored sharing records from a Realm database in a RecyclerView. From here
 * the user can open a record's file, clear every record, or start MyHotspotActivity as sender
 * (type 1) or receiver (type 2). Back opens an exit dialog instead of leaving, and that dialog
 * offers a store link or a feedback form. The adapter reads the dataList instance directly, so the
 * list is changed in place and then the adapter is notified. The Realm instance opened in initial
 * serves the database helper until onDestroy closes it.
 */
package com.syvolio.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvolio.AdsManager.AdsManager;
import com.syvolio.R;
import com.syvolio.databaseClass.MySharingData;
import com.syvolio.databaseClass.RealmDatabase;
import com.syvolio.myAdapters.SendFileShowAdaptersR;
import com.syvolio.myHotspotModelClass.FileShow;
import com.syvolio.myInterfaces.OnFileClickToView;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

public class    MainActivity extends AppCompatActivity {

    String TAG = MainActivity.class.getSimpleName();
    ImageView senderButton;
    ImageView receivedButton;
    ImageView btnReset;
    RecyclerView recyclerView;
    Dialog dialog;
    /**
     * Empty-state box (linearLayoutBox), shown only while there are no records; initial and
     * onRestart toggle it.
     */
    LinearLayout linearLayout;
    /**
     * The same list object is given to the adapter, so onRestart and reset clear and refill it
     * rather than assigning a new one.
     */
    ArrayList<MySharingData> dataList;
    RealmDatabase database;
    SendFileShowAdaptersR sendFileShowAdaptersR;
    Realm realm;
    MySharingData mySharingData;
    int indexTemp = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This local hides the field of the same name and refers to a different view
        // (R.id.linearLayout); only the visibility check below uses it.
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        mySharingData = new MySharingData();

        btnReset = findViewById(R.id.reset);

        // Must run before the adapter is built and before listeners are set, because it finds the
        // buttons and recycler view and loads dataList.
        initial();
        clickListiner();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The index given back by the adapter is a position in dataList; the record's stored path
        // is checked on disk before opening.
        sendFileShowAdaptersR = new SendFileShowAdaptersR(MainActivity.this, dataList, new OnFileClickToView() {
            @Override
            public void onFileClickToView(int index) {
                File selectedFile = new File(dataList.get(index).getPath());
                if (selectedFile.exists()) {
                    try {
                        FileShow.openFile(getApplicationContext(), selectedFile);
                    } catch (Exception e) {
                        Log.e(TAG, "onFileClickToView: " + e.getMessage());
                    }
                } else {
                    // Shown when the stored path no longer exists, for example because the file
                    // was deleted after the record was saved.
                    Toast.makeText(MainActivity.this, "Removed from gallery", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyclerView.setAdapter(sendFileShowAdaptersR);
        sendFileShowAdaptersR.notifyDataSetChanged();




        // With records present the local layout is hidden; with none, the reset button is hidden
        // since there is nothing to clear.
        if (!dataList.isEmpty()){
            linearLayout.setVisibility(View.INVISIBLE);
        }
        else {
            btnReset.setVisibility(View.GONE);
        }

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list, not the database, decides whether there is anything to delete; an
                // empty list only shows a toast.
                if (!dataList.isEmpty()){
                    Log.d("727275", "onClick: delete button click");
                    // The transaction runs on a background thread; the list the adapter reads is
                    // cleared here on the UI thread before the adapter is notified.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {

                            realm.where(MySharingData.class).findAll().deleteAllFromRealm();
                        }
                    });
                    dataList.clear();
                    sendFileShowAdaptersR.notifyDataSetChanged();
                }else {

                    Toast.makeText(MainActivity.this, "Already Clear", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void clickListiner() {
        // Type 1 marks the send flow; an interstitial ad is requested right after the hotspot
        // screen is started.
        senderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyHotspotActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

                AdsManager.getInstance().ShowAdmobInterstitalAds(MainActivity.this);
            }
        });

        // Type 2 marks the receive flow; unlike send, no ad is shown.
        receivedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyHotspotActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Refills the list the adapter holds, so records stored while away (e.g. sent files) show.
        dataList.clear();
        dataList.addAll(database.retrieve());
        sendFileShowAdaptersR.notifyDataSetChanged();

        // The empty-state box and the reset button are shown oppositely: box when empty, reset
        // button when records exist.
        if (!dataList.isEmpty()){
            linearLayout.setVisibility(View.GONE);
            btnReset.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setVisibility(View.VISIBLE);
            btnReset.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initial; the RealmDatabase built on it must not be used
        // afterwards.
        realm.close();
    }

    private void initial() {
        // This empty list is replaced a few lines below by the result of retrieve, which becomes
        // the list the adapter shares.
        dataList = new ArrayList<>();

        senderButton = findViewById(R.id.buttonSend);
        receivedButton = findViewById(R.id.buttonReceive);
        recyclerView = findViewById(R.id.recyclerViewShowData);
        linearLayout = findViewById(R.id.linearLayoutBox);

        // Realm has to be initialised with a context before getDefaultInstance can hand out an
        // instance.
        Realm.init(MainActivity.this);

        realm = Realm.getDefaultInstance();
        database = new RealmDatabase(realm);
        dataList = database.retrieve();


        if (!dataList.isEmpty()){
            linearLayout.setVisibility(View.GONE);
        }else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Back never finishes this screen directly; leaving goes through the Exit choice in the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Builds a fresh exit dialog on each call and stores it in the dialog field, which the click
     * listeners below use. It has three choices: thumbs down opens the feedback form, Exit closes
     * the app's task, and thumbs up opens the store page.
     */
    public void showDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the default back handling does nothing; the key listener below is the
        // only way back closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_dialog_n);


        TextView thumbsDown = dialog.findViewById(R.id.btnThumbsDown);

        TextView dialogExit = dialog.findViewById(R.id.btnExit);

        TextView thumbsUp = dialog.findViewById(R.id.btnThumbsUp);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                }
                // Returning false leaves the key event unconsumed even after the dialog has been
                // dismissed.
                return false;
            }
        });

        thumbsDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                feedBackDialog();
            }
        });
        dialogExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();

            }
        });
        thumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String appPackageName = getPackageName();

                try {
                    // Tries the store app's market URI first; if starting it throws, for example
                    // with no app to handle it, the web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));
                }
            }
        });

        dialog.show();

        Window window = dialog.getWindow();

        // The dialog is shown first, then its window is given a transparent background and a
        // full-width, content-height size.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Rating form with three faces and three text fields. Choosing a face darkens that icon and
     * resets the other two, but the choice is not stored. Submit only checks that every field has
     * text; the entries are not used otherwise.
     */
    private void feedBackDialog() {

        // This local hides the dialog field, so the listeners below act on the feedback dialog,
        // not the exit dialog.
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feed_back_dialog);

        EditText editTextName = dialog.findViewById(R.id.editText);
        EditText editTextReview = dialog.findViewById(R.id.editText_review);
        EditText editTextComment = dialog.findViewById(R.id.editText2);
        Button feedBackSubmitBtn = dialog.findViewById(R.id.feedback_submit_btn);

        ConstraintLayout unSatisfied = dialog.findViewById(R.id.unsatisfied);
        ConstraintLayout satisfied = dialog.findViewById(R.id.satisfied);
        ConstraintLayout higlySatisfied = dialog.findViewById(R.id.high_satisfied);

        ImageView satisfiedImage = dialog.findViewById(R.id.imageView4);
        ImageView unsatisfiedImage = dialog.findViewById(R.id.imageView5);
        ImageView highlySatisfiedImage = dialog.findViewById(R.id.imageView6);


        View.OnClickListener satisfiedClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_satisfied_darkimage));
                unsatisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_unsatisfied));
                highlySatisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_higly_satisfied));
            }
        };

        satisfied.setOnClickListener(satisfiedClick);

        unSatisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_satisfied));
                unsatisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_unsatisfied_darkimage));
                highlySatisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_higly_satisfied));
            }
        });

        higlySatisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                satisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_satisfied));
                unsatisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_unsatisfied));
                highlySatisfiedImage.setBackground(getResources().getDrawable(R.drawable.ic_hihglysatisfiew_darkimage));
            }
        });


        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                }
                return false;
            }
        });

        feedBackSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty; if any is blank the dialog stays open and
                // asks for every field.
                if (!editTextName.getText().toString().isEmpty()
                        && !editTextReview.getText().toString().isEmpty()
                        && !editTextComment.getText().toString().isEmpty())
                {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(),"Thank you for your feedback",Toast.LENGTH_SHORT).show();

                }else {
                    Toast.makeText(getApplicationContext(),"Please fill all fields",Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();
        // Size is applied after show, once the dialog's window exists with its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }





}
