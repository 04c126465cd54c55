/*
 * Runs a two-role file transfer over a phone hotspot, with both roles on one screen. The sender
 * binds HotSpotService to create a hotspot and show a QR code, then waits in InitClientTCPTask for
 * a single TCP client on port 6678. The receiver scans Wi-Fi for hotspots whose SSID has a fixed
 * prefix, scans the QR code of the chosen one, joins that network and connects through
 * tcpCommunicator. Both sides exchange newline-terminated JSON lines; a file follows a FILE line
 * as a binary header plus raw bytes. The role flags, socket fields and the shared Timer are read
 * across threads, and resetThing puts all of them back to the idle state.
 */
package com.syvolio.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PatternMatcher;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.syvolio.AdsManager.AdsManager;
import com.syvolio.MyClass;
import com.syvolio.R;
import com.syvolio.databaseClass.MySharingData;
import com.syvolio.databaseClass.RealmDatabase;
import com.syvolio.mHotspot.AppKillDetectedService;
import com.syvolio.mHotspot.CallBackedListener;
import com.syvolio.mHotspot.CircularItemsAdapter;
import com.syvolio.mHotspot.HotSpotService;
import com.syvolio.mHotspot.JsonClass;
import com.syvolio.mHotspot.MyAppClass;
import com.syvolio.mHotspot.PreferenceHelperClass;
import com.syvolio.mHotspot.RecyclerViewEmptySupport;
import com.syvolio.mHotspot.ShimmerTextView;
import com.syvolio.mHotspot.sendReceiveFragmentView;
import com.syvolio.mHotspot.sendReceiveListPresenter;
import com.syvolio.mHotspot.sendReceiveListPresenterImpl;
import com.syvolio.mHotspot.tcpCommunicator;
import com.syvolio.mHotspot.tcpListener;
import com.syvolio.mHotspot.wifiAddress;
import com.syvolio.mHotspot.wifiHotSpots;
import com.syvolio.myAdapters.SendFileShowAdapters1;
import com.syvolio.myAdapters.SendFileShowAdaptersR;
import com.syvolio.myHotspotModelClass.DataModelClass;
import com.syvolio.myHotspotModelClass.FileShow;
import com.syvolio.myHotspotModelClass.NewPathClass;
import com.syvolio.myInterfaces.OnFileClickToView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * One activity holds both the sending and the receiving flow. The "type" intent extra chooses
 * which start button is shown, and isSender or isReceiver records which flow is currently running.
 */
public class MyHotspotActivity extends AppCompatActivity{
    private wifiHotSpots wifiHotspot;
    private TextView tvTitle;
    String TAG=MyHotspotActivity.class.getSimpleName();
    CallBackedListener callBackedListener;
    private sendReceiveListPresenter sendReceiveListPresenter;
    /**
     * Request codes passed to startActivityForResult and requestPermissions. onActivityResult
     * sends PERMISSION_REQT_CODE, the write code, the location code and the hotspot code through
     * the same permission re-check.
     */
    private int PERMISSION_CAM_REQUEST_CODE = 4;
    private static final int REQUEST_CODE_QR_SCAN = 5;
    private int PERMISSION_REQT_CODE = 1;
    private int PERMISSION_REQT_CODE_WRITE = 2;
    private int PERMISSION_REQT_CODE_HOTSPOT = 7;
    private int PERMISSION_REQUEST_ON_OFF_HOTSPOT = 8;
    private int PERMISSION_REQUEST_PICK_IMAGE = 11;
    private int REQUEST_CODE_AUDIO = 12;
    private static final int ACTION_LOCATION_SOURCE_SETTINGS = 3;
    private String SSID;
    private Bitmap bitmap;
    private String PASS;
    private String selectedItem;
    sendReceiveFragmentView sendReceiveFragmentView;
    private TextView tvTitle1;
    ConstraintLayout btnSend, btnDisconnect,select,layHeader,laySender,layConnected,layEmptyView;
    FrameLayout layFilesView;
    TextView bntStop,bnt_stop_receive,connectedDevice,txtMesssage,password,txtDeviceId,txtNearPanda,tvSearching;
    ImageView imgQrcode,btnSendAll,btnRefresh,reset,recyclerViewBack;
    RecyclerView recyclerView,recyclerViewReceive;
    ConstraintLayout layReceiver, layProgress;
    LinearLayout laySendReceive,btnReceiveConnection,btnSendConnection;
    FrameLayout layoutReceiver;
    ShimmerTextView longTap;
    RecyclerViewEmptySupport myCircularList;
    private CircularItemsAdapter adapter;
    private SharedPreferences prefs;
    /**
     * Time of the last ConnectToServer call, from SystemClock.elapsedRealtime. A second call
     * within 1000 ms is dropped.
     */
    private long mLastConnectTime = 0;
    /**
     * Debounce stamp for the delayed gateway connect in bindNetworkProcess. A run within 3000 ms
     * of the previous one returns early.
     */
    long mLastClickTime = 0;
    private String deviceName;
    /**
     * Line writer over the sender's accepted socket. It is created in InitClientTCPTask only after
     * accept() returns, so until a client connects it stays null, and any write through it throws
     * inside the send methods' catch blocks.
     */
    BufferedWriter out=null;
    /**
     * Receiver-side result of joining the scanned hotspot. onBackPressed reads it to decide
     * whether to notify the peer and reset before leaving.
     */
    boolean isConnected=false;
    boolean mBound = false;
    /**
     * True only while the receiver flow is waiting for scan results. The receive button sets it
     * and resetThing clears it. Both Wi-Fi receivers return or do nothing while it is false.
     */
    private boolean mShouldStartScan = false;
    /**
     * Set once the JSON handshake reports the peer as connected, and cleared by resetThing and
     * connectionStatus. scanFailure retries and the Wi-Fi-disabled reset test it.
     */
    private boolean isDeviceConnected = false;
    private tcpCommunicator tcpClient;
    /**
     * Handler for the looper of the thread that builds the activity. It carries scan retries and
     * delayed Wi-Fi disconnects, and removeCallbacksAndMessages(null) drops every pending one at
     * once.
     */
    Handler handler = new Handler();
    private Handler myhandler = new Handler();
    HotSpotService mService=null;
    /**
     * Shared watchdog Timer. Write paths schedule a task that closes the stream if a write stalls,
     * and cancelTimer swaps in a fresh Timer because a cancelled java.util.Timer cannot accept new
     * tasks.
     */
    private Timer timer = new Timer();
    /**
     * Listening socket on the sender side. Closing it from resetThing or connectionStatus makes a
     * pending accept() throw, which ends InitClientTCPTask.
     */
    ServerSocket server;
    private Socket socket;
    tcpListener listener;
    WifiManager wifiManager;
    boolean isSender,isSocketConnected=false,isReceiver;
    /**
     * Records of received files, loaded from Realm and shown by sendFileShowAdaptersR.
     * onReceivedFileClick indexes into it by adapter position.
     */
    ArrayList<MySharingData> dataList;
    RealmDatabase database;
    MySharingData model;
    Realm realm;
    int connectionType;
    String date,strPath;
    Uri uri;
    /**
     * Queue of picked files waiting to be sent. Entries are appended in onActivityResult and
     * walked in order by sendSingleFileNew using aPosition.
     */
    ArrayList<DataModelClass> arrayList = new ArrayList<>();
    private int sendingPosition = 0;
    SendFileShowAdapters1 sendFileShowAdapters1;
    SendFileShowAdaptersR sendFileShowAdaptersR;
    /**
     * Index of the next queued file in a chained send. It goes back to 0 when the queue is
     * finished or cleared.
     */
    int aPosition=0;

    /**
     * Bound through bindToService. The binder is cast to HotSpotService.MyBinder, which is also
     * the type that initSocketAndConnection takes.
     */
    private ServiceConnection connectionServer = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Hand the bound service's binder over to the presenter
            HotSpotService.MyBinder binder = (HotSpotService.MyBinder) service;
            sendReceiveListPresenter.onServiceConnected(binder);
            mBound = true;
        }

        public void onServiceDisconnected(ComponentName className) {
            // Android calls this when the bound service is lost unexpectedly, not after
            // unbindService. The screen is then sent back to its idle state.
            mBound = false;
            resetThing("Service disconnected");
        }
    };

    /**
     * Re-runs the start checks whenever the location providers are toggled. This lets a flow that
     * stopped at the location dialog continue once the user turns location on.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    // With both GPS and network location off, Wi-Fi scanning and the hotspot flow
                    // cannot continue, so everything is reset.
                    if (!gps && !network) {
                        resetThing("Location off");
                    } else {
                        // Goes on only when no runtime permission is missing. The next gate is
                        // system write-settings permission (Android M and later), and only then
                        // the role action: createHS for the sender or scanHotSpots for the
                        // receiver.
                        if (sendReceiveFragmentView.checkAndRequestPermissions().size() == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    && !android.provider.Settings.System.canWrite(getApplicationContext())) {
                                sendReceiveFragmentView.requestPermissionWrite();
                            } else {
                                if (isSender){
                                    createHS();
                                } else if (isReceiver) {
                                    scanHotSpots();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Reacts to Wi-Fi state broadcasts. It restarts scanning once Wi-Fi comes up for a waiting
     * receiver, and resets when Wi-Fi is turned off during a connection.
     */
    BroadcastReceiver wifiStatusChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Called now WiFiStatus", wifiManager.getWifiState() + "");

            // Every state broadcast that arrives while a receiver is waiting and Wi-Fi is enabled
            // starts another scanHotSpots pass. scanHotSpots itself may turn Wi-Fi on, which
            // produces more of these broadcasts.
            if (mShouldStartScan && wifiManager.isWifiEnabled()) {
                scanHotSpots();
            } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED && isDeviceConnected) {
                // The link runs over Wi-Fi, so losing Wi-Fi while connected tears everything down.
                // Clearing the handler afterwards drops any scan retry queued before the reset.
                resetThing("Wifi disabled");
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Handles SCAN_RESULTS_AVAILABLE broadcasts started by getHSsList. It fills the device grid
     * with matching hotspots, or schedules a retry through scanFailure.
     */
    BroadcastReceiver wifiScanner = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

                if (!mShouldStartScan)
                    return;

                // Below Android M there is no results-updated extra, so results are taken as
                // fresh. From M on, a false extra means the scan failed and getScanResults would
                // return stale entries.
                boolean success = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                }
                // After the socket connects, later scan broadcasts are ignored, so the grid does
                // not change while a transfer session is open.
                if (success && !isSocketConnected) {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    // Only SSIDs with the app's hotspot prefix remain. For example, a scan that
                    // finds three networks with one matching SSID fills the grid with that single
                    // entry.
                    List<ScanResult> list = filterResults(scanResults);
                    if (list.size() > 0) {
                        // The new adapter is installed, and any queued 7-second retry is cancelled
                        // because results have arrived.
                        setAdapter(list);
                        myCircularList.setAdapter(adapter);
                        handler.removeCallbacksAndMessages(null);

                        txtNearPanda.setVisibility(View.GONE);
                        laySendReceive.setVisibility(View.GONE);
                        tvSearching.setVisibility(View.GONE);
                        layHeader.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        layFilesView.setVisibility(View.GONE);
                        recyclerViewBack.setVisibility(View.GONE);
                        bntStop.setVisibility(View.VISIBLE);

                    } else {

                        // No matching hotspot was found. Unless a peer is already connected,
                        // scanFailure queues another scan in 7 seconds, so retries repeat until a
                        // match appears or the handler is cleared.
                        if (!isDeviceConnected)
                            scanFailure();

                    }
                } else {

                    if (!isDeviceConnected)
                        scanFailure();

                }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hotspot);
        LinearLayout AdViewSet=findViewById(R.id.linearLayout2);
        AdsManager.getInstance().LoadAdmobBanner(this,AdViewSet);
        model =new MySharingData();
        // Must run before initi. initi hands sendReceiveFragmentView to the presenter and
        // registers listener with tcpCommunicator, and both objects are created here; with the
        // order swapped, both would receive null.
        interfaceListener();
        reset=findViewById(R.id.btnReset);
        btnRefresh=findViewById(R.id.refresh);
        initi();
        CreateClickListener();
        // 1 shows only the send button, 2 shows only the receive button, and any other value (0
        // when the extra is missing) leaves both buttons as the layout defines them.
        connectionType=getIntent().getIntExtra("type",0);
        if (connectionType==1){
            btnReceiveConnection.setVisibility(View.GONE);
            btnSendConnection.setVisibility(View.VISIBLE);
            tvTitle1.setText("Send Files");
        }else if (connectionType==2){
            btnReceiveConnection.setVisibility(View.VISIBLE);
            btnSendConnection.setVisibility(View.GONE);
            tvTitle1.setText("Receive Files");
            // The receive button has just been made visible, so the received-files panel starts
            // hidden. It appears only after a hotspot is joined in the QR-scan branch of
            // onActivityResult.
            if (btnReceiveConnection.getVisibility()==View.VISIBLE){
                layoutReceiver.setVisibility(View.GONE);
            }
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deletes every MySharingData record in a background Realm transaction, then
                    // clears the in-memory list at once, so the list is emptied before the
                    // asynchronous delete finishes.
                    if (!dataList.isEmpty()) {
                        Log.d("727275", "onClick: delete button click");
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                final RealmResults<MySharingData> modals = realm.where(MySharingData.class).findAll();
                                modals.deleteAllFromRealm();
                            }
                        });
                        dataList.clear();
                        sendFileShowAdaptersR.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mService, "Already Clear", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnRefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only tells the adapter to redraw and refresh its own data. dataList is not
                    // reloaded from Realm here.
                    sendFileShowAdaptersR.notifyDataSetChanged();
                    sendFileShowAdaptersR.dataUpdate();
                }
            });
        }

        // A row tap sends just that row's file through sendSingleFileNewSingle, without moving
        // aPosition or chaining to later files.
        sendFileShowAdapters1= new SendFileShowAdapters1(this, arrayList,
                selectedPosition -> {
                    sendSingleFileNewSingle(selectedPosition);
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sendFileShowAdapters1);
    }

    /**
     * Opens a received file when its row is tapped. The id is a position in dataList, and files
     * missing from storage are dropped from the list instead of opened.
     */
    private final OnFileClickToView onReceivedFileClick = new OnFileClickToView() {
        @Override
        public void onFileClickToView(int id) {
            MySharingData file=dataList.get(id);
            String path1 = file.getPath();
            File selectedFile = new File(String.valueOf(path1));
            if (selectedFile.exists()) {
                try
                {
                    FileShow.openFile(getApplicationContext(), selectedFile);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "onFileClickToView: "+e.getMessage() );
                }
            } else {
                Toast.makeText(mService, "Removed from gallery", Toast.LENGTH_SHORT).show();
                // Only the in-memory list and the adapter change here. No Realm record is deleted.
                dataList.remove(file);
                sendFileShowAdaptersR.notifyDataSetChanged();
                sendFileShowAdaptersR.dataUpdate();
            }
        }
    };

    /**
     * Binds every view, then wires up the presenter, the TCP singleton, three broadcast receivers,
     * the service binding, Realm and the received-files list. It depends on the callback objects
     * that interfaceListener builds first.
     */
    private void initi() {
        recyclerViewBack = findViewById(R.id.recyclerBack);
        tvTitle1 = findViewById(R.id.tvTitle);
        bntStop = findViewById(R.id.bnt_stop_two);
        btnSendAll = findViewById(R.id.button);
        btnSendConnection=findViewById(R.id.txt_send_two);
        btnReceiveConnection=findViewById(R.id.txt_receive_two);
        bnt_stop_receive = findViewById(R.id.bnt_stop_receive_two);
        btnSend = findViewById(R.id.txt_send_files_two);
        select=findViewById(R.id.select);
        btnDisconnect = findViewById(R.id.txt_disconnect_two);
        connectedDevice = findViewById(R.id.connected_device_two);
        imgQrcode = findViewById(R.id.img_qrcode_two);
        layReceiver = findViewById(R.id.lay_receiver_two);
        layHeader = findViewById(R.id.lay_header_two);
        laySender = findViewById(R.id.lay_sender_two);
        laySendReceive = findViewById(R.id.lay_send_receive_two);
        layFilesView = findViewById(R.id.layFilesView_two);
        layoutReceiver=findViewById(R.id.frameLayoutReceiver);
        layProgress = findViewById(R.id.lay_progress_two);
        layConnected =findViewById(R.id.lay_connected_two);
        layEmptyView=findViewById(R.id.layEmptyView_two);
        longTap = findViewById(R.id.long_tap_two);
        myCircularList = findViewById(R.id.my_circular_list_two);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewReceive = findViewById(R.id.recyclerViewReceive);
        txtMesssage = findViewById(R.id.txt_messsage_two);
        txtDeviceId = findViewById(R.id.txt_device_id_two);
        password = findViewById(R.id.password);
        txtNearPanda = findViewById(R.id.txt_near_panda_two);
        tvSearching = findViewById(R.id.tvSearching);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiHotspot = new wifiHotSpots(getApplicationContext());
        // The presenter gets the view object created in interfaceListener. Its onServiceConnected
        // later receives the HotSpotService binder from connectionServer.
        sendReceiveListPresenter = new sendReceiveListPresenterImpl(sendReceiveFragmentView);
        // tcpCommunicator is a shared singleton. This activity gives it its context and registers
        // listener, which then gets the handshake, error and file-received callbacks.
        tcpClient = tcpCommunicator.getInstance();
        tcpClient.setContext(this);
        tcpCommunicator.addListener(listener);
        // The three receivers are registered for the life of the activity, and onDestroy
        // unregisters them. Until a role is chosen their handlers find no active flow and do
        // little.
        registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        registerReceiver(wifiStatusChange, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        registerReceiver(wifiScanner, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        myCircularList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        // Binds HotSpotService at startup, whatever the role. createHS only acts once isSender is
        // true, so binding alone starts no hotspot.
        sendReceiveFragmentView.bindService();

        try {
            // Starts AppKillDetectedService alongside the bound service. If the start call throws,
            // the error is only logged and setup continues.
            startService(new Intent(getApplicationContext(), AppKillDetectedService.class));
        } catch (Exception e) {
            Log.e(TAG, "initi: " + e.getMessage());
        }
        // Realm.init must run before a configuration is built and before getDefaultInstance, which
        // is called a few lines below.
        Realm.init(this);
        RealmConfiguration config =
                new RealmConfiguration.Builder()
                        .build();
        Realm.setDefaultConfiguration(config);

        dataList = new ArrayList<>();
        realm = Realm.getDefaultInstance();
        database = new RealmDatabase(realm);
        // Replaces the empty list with the records that database.getReceivedNew returns. The
        // adapter created next is built over this returned list.
        dataList = database.getReceivedNew();
        sendFileShowAdaptersR = new SendFileShowAdaptersR(this, dataList, onReceivedFileClick);
        recyclerViewReceive.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewReceive.setAdapter(sendFileShowAdaptersR);

        // Formats the current moment once during setup as day, abbreviated month, year and 12-hour
        // time with an AM/PM marker. The value then stays fixed while the activity lives.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy, hh:mm a");
        date = simpleDateFormat.format(Calendar.getInstance().getTime());

    }

    private void CreateClickListener() {

        btnSendConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this device as the sender, both here and in the global
                // MyClass.SenderOrReceiver, before the presenter takes over the send flow.
                isSender = true;
                isReceiver = false;
                MyClass.SenderOrReceiver = "sender";
                sendReceiveListPresenter.onSendButtonClicked();
            }
        });
        btnReceiveConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the receiver role and the scan flag, and empties the device grid so entries
                // from an earlier scan do not remain.
                isReceiver = true;
                isSender = false;
                mShouldStartScan = true;
                MyClass.SenderOrReceiver = "receiver";
                resetDeviceList();
                // Checks run in this order: missing runtime permissions, then location on, then
                // write-settings permission, then scan. Each dialog returns through
                // onActivityResult, which repeats the same chain, so the scan starts once every
                // gate passes.
                if (sendReceiveFragmentView.checkAndRequestPermissions().size() == 0) {
                    if (!enabledLocation(MyHotspotActivity.this)) {
                        Toast.makeText(mService, "Please ON your mobile location", Toast.LENGTH_SHORT).show();
                        sendReceiveFragmentView.requestPermissionLocationDialog();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !Settings.System.canWrite(getApplicationContext())) {
                            sendReceiveFragmentView.requestPermissionWrite();
                        } else {
                            scanHotSpots();
                        }
                    }
                } else {
                    sendReceiveFragmentView.requestPermission(sendReceiveFragmentView.checkAndRequestPermissions());
                }
            }
        });
        bnt_stop_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetThing("Stop receive button");
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty queue only a hint is shown. Otherwise the file at aPosition is
                // sent, and sendSingleFileNew moves on through the rest of the queue by itself.
                if (arrayList.size()==0){
                    showMessage("select which you want to send");
                }else {
                    sendSingleFileNew(arrayList.get(aPosition));
                }
            }
        });
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // connectionStatus first tells the peer connected=false, then resetThing tears
                // down local state. The receive panel is hidden after the reset.
                connectionStatus();
                resetThing("Disconnect button");
                layoutReceiver.setVisibility(View.GONE);
            }
        });
        bntStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectionStatus();
                resetThing("Stop button");
            }
        });
    }
    /**
     * Opens the system content picker for any MIME type. One file comes back per pick, and it is
     * appended to the send queue in onActivityResult under PERMISSION_REQUEST_PICK_IMAGE.
     */
    public void AddingMultipleFile(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(i, PERMISSION_REQUEST_PICK_IMAGE);
    }

    @Override
    public void onBackPressed() {
        // When this device has joined a hotspot, the peer is notified and local state is reset
        // before the screen closes.
        if (isConnected){
            connectionStatus();
            resetThing("Disconnect button");
            layoutReceiver.setVisibility(View.GONE);
            super.onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * Builds the three callback objects the collaborators call into: callBackedListener for the
     * service and the grid adapter, sendReceiveFragmentView for the presenter, and listener for
     * tcpCommunicator.
     */
    private void interfaceListener() {
        callBackedListener = new CallBackedListener() {
            @Override
            public void QRCodeGenerated(String id, Bitmap bitmap, String pass) {
                SSID = id;
                MyHotspotActivity.this.bitmap = bitmap;
                PASS = pass;
                showQRCode(id, bitmap,pass);
            }

            @Override
            public void onWarning() {
                requestHotSpotDisable();
            }

            @Override
            public void onItemClick(String item) {
                // A tap on a scanned hotspot in the grid starts the camera permission check and
                // the QR scan for that SSID.
                onDeviceItemClick(item);
            }

            @Override
            public void showQRCodeProgressbar() {
                layProgress.setVisibility(View.VISIBLE);
                txtMesssage.setText(getString(R.string.txt_generating));
            }

            @Override
            public void hideProgress() {
                layProgress.setVisibility(View.GONE);
            }
        };

        sendReceiveFragmentView = new sendReceiveFragmentView() {
            @Override
            public void setFontProperty() {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void initView() {
                registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
                registerReceiver(wifiStatusChange, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
                registerReceiver(wifiScanner, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                myCircularList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                sendReceiveFragmentView.bindService();
                try {
                    startService(new Intent(getApplicationContext(), AppKillDetectedService.class));
                } catch (Exception e) {
                    Log.e(TAG, "initView: " + e.getMessage());
                }
            }

            @Override
            public void showMessage(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public ArrayList<String> checkAndRequestPermissions() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return new ArrayList<>();
                }
                int locationPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION);
                int storagePermissionWrite = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int storagePermissionRead = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA);
                ArrayList<String> listPermissionsNeeded = new ArrayList<>();
                if (storagePermissionWrite != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (storagePermissionRead != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (isReceiver) {
                    if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(Manifest.permission.CAMERA);
                    }
                }

                return listPermissionsNeeded;
            }

            @Override
            public boolean isLoctionEnabled() {
                return enabledLocation(getApplicationContext());
            }

            @Override
            public void requestPermissionLocationDialog() {
                // notify user
                new AlertDialog.Builder(MyHotspotActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle(R.string.title_location_services)
                        .setCancelable(false)
                        .setMessage(R.string.message_location_services)
                        .setNegativeButton(R.string.action_cancel, (dialog, which) -> resetThing("location cancel"))
                        .setPositiveButton(R.string.action_enable, (dialog, id) -> {
                            // Move to location settings
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            );
                            startActivityForResult(intent, ACTION_LOCATION_SOURCE_SETTINGS);
                        })
                        .show();
            }


            @Override
            public boolean writePermission() {
                boolean result = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = Settings.System.canWrite(getApplicationContext());
                }
                return result;
            }

            @Override
            public void requestPermissionWrite() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyHotspotActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.str_require_permission));
                builder.setMessage(getResources().getString(R.string.str_enable_write));
                builder.setPositiveButton("Yes", (dialog, which) -> {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, PERMISSION_REQT_CODE_WRITE);
                });
                builder.setNegativeButton("No", (dialog, which) -> {

                    resetThing("Write permission no button");
                    dialog.cancel();
                });
                builder.show();
            }

            @Override
            public void bindService() {
                bindToService();
            }

            @Override
            public void requestPermission(ArrayList<String> listPermissionsNeeded) {
                // The list is copied into an array because requestPermissions takes String[]. An
                // empty list skips every branch below.
                String[] permission = new String[listPermissionsNeeded.size()];
                for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                    permission[i] = listPermissionsNeeded.get(i);
                }
                if (listPermissionsNeeded.size() > 0) {
                    // No rationale for any of the four permissions happens both on the first
                    // request and after a permanent denial. A stored preference tells the two
                    // apart: if permissions were asked before, the user is sent to app settings;
                    // otherwise the flag is recorded and the system prompt is shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(MyHotspotActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(MyHotspotActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(MyHotspotActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(MyHotspotActivity.this, Manifest.permission.CAMERA)) {
                        // The receiver keeps its own asked flag, because its list can include
                        // CAMERA, so a refusal on the sender path does not send the receiver
                        // straight to settings.
                        if (isReceiver) {
                            if (prefs.getBoolean(PreferenceHelperClass.PermissionCameraAsked, false)) {
                                requestPermissionDialog();
                            } else {
                                prefs.edit().putBoolean(PreferenceHelperClass.PermissionCameraAsked, true).apply();
                                requestPermissions(permission, PERMISSION_REQT_CODE);
                            }
                        } else {
                            if (prefs.getBoolean(PreferenceHelperClass.PermissionAsked, false)) {
                                requestPermissionDialog();
                            } else {
                                prefs.edit().putBoolean(PreferenceHelperClass.PermissionAsked, true).apply();
                                requestPermissions(permission, PERMISSION_REQT_CODE);
                            }
                        }

                    } else {
                        // When a rationale is due, the system prompt can still be shown, so
                        // permissions are requested directly and the sender's asked flag is set.
                        prefs.edit().putBoolean(PreferenceHelperClass.PermissionAsked, true).apply();
                        requestPermissions(permission, PERMISSION_REQT_CODE);
                    }
                }
            }

            @Override
            public void initSocketAndConnection(HotSpotService.MyBinder binder) {
                mService = binder.getService();
                mService.addListener(callBackedListener);
                createHS();
                new InitClientTCPTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onAllItemRemoved() {
                if (isDeviceConnected) {
                    if (!arrayList.isEmpty()) {
                        longTap.setVisibility(View.GONE);
                        layEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        longTap.setVisibility(View.VISIBLE);
                        layEmptyView.setVisibility(View.GONE);
                    }
                } else {
                    longTap.setVisibility(View.GONE);
                    layEmptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public Context getContext() {
                return null;
            }
        };

        // Callbacks from tcpCommunicator on the receiving (client) side. Message and status events
        // come off the UI thread, so each one posts its view changes through runOnUiThread.
        listener = new tcpListener() {
            @Override
            public void onTcpMessageReceived(String message) {
                if (getApplicationContext()==null)
                {
                    return;
                }
                runOnUiThread(() -> {
                    try {
                        Log.d("onTCPMessageReceived", message);
                        JSONObject json = new JSONObject(message);
                        // A connected field only updates the flag. True also hides the empty view.
                        if (json.has(JsonClass.connected)) {
                            isDeviceConnected = json.getBoolean(JsonClass.connected);
                            if (isDeviceConnected) {
                                layEmptyView.setVisibility(View.GONE);
                            }
                        } else if (json.has(JsonClass.PingPong)) {
                            dismissDG();
                            isDeviceConnected = true;
                            layConnected.setVisibility(View.VISIBLE);
                            layHeader.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerViewBack.setVisibility(View.VISIBLE);
                            layEmptyView.setVisibility(View.GONE);

                            if (arrayList.isEmpty()){
                                recyclerView.setVisibility(View.GONE);
                                recyclerViewBack.setVisibility(View.GONE);
                                longTap.setVisibility(View.VISIBLE);
                            }else {
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerViewBack.setVisibility(View.VISIBLE);
                                longTap.setVisibility(View.GONE);
                            }
                            JSONObject payload = new JSONObject();
                            payload.put(JsonClass.connected, true);

                            tcpCommunicator.writeToSocket(payload.toString(), new Handler());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onTcpMessageReceived: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onTcpStatusConnectionChanged(boolean isConnected) {
                isSocketConnected = isConnected;
                if (isConnected) {
                    runOnUiThread(() -> {
                        try {
                            isDeviceConnected = true;
                            // Announces the connection and this device's model name. The trailing
                            // newline is needed because the sender reads with readLine in
                            // InitClientTCPTask, so the line is only delivered once the newline
                            // arrives.
                            JSONObject payload = new JSONObject();
                            payload.put(JsonClass.connected, true);
                            payload.put(JsonClass.DeviceName, Build.MODEL);
                            String message = payload.toString() + "\n";
                            tcpCommunicator.writeToSocket(message, new Handler());
                            handler.removeCallbacksAndMessages(null);

                            // Replaces the scan grid's adapter with an empty one, since the chosen
                            // hotspot is now joined.
                            adapter = new CircularItemsAdapter(callBackedListener, new ArrayList<>());
                            myCircularList.setAdapter(adapter);

                            layHeader.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            recyclerViewBack.setVisibility(View.GONE);
                            layFilesView.setVisibility(View.VISIBLE);

                            layReceiver.setVisibility(View.GONE);
                            laySender.setVisibility(View.GONE);
                            layConnected.setVisibility(View.VISIBLE);
                            layHeader.setVisibility(View.VISIBLE);

                            showLongTapDialog();

                            longTap.setVisibility(View.VISIBLE);
                            layEmptyView.setVisibility(View.GONE);
                            dismissDG();
                        } catch (Exception e) {
                            Log.e(TAG, "onTcpStatusConnectionChanged: " + e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onErrorMessage(String error) {
                if (getApplicationContext()==null)
                {
                    return;
                }
                runOnUiThread(() -> {
                    // Only on devices whose manufacturer string contains one of the two listed
                    // names, and only when a connected link drops with the disconnection message,
                    // the Wi-Fi assistant warning is shown. A reset and disconnect follow in every
                    // case.
                    if ((Build.MANUFACTURER.toUpperCase().contains("XIAOMI")
                            || Build.MANUFACTURER.toUpperCase().contains("REDMI"))) {
                        if (isDeviceConnected) {
                            if (error != null && error.equalsIgnoreCase(getApplicationContext().getString(R.string.str_disconnection_message))) {
                                wifiAssistDialog();
                            }
                        }
                    }
                    resetThing("On error message");
                    bntStop.setVisibility(View.GONE);
                    wifiHotspot.disconnect();

                    layHeader.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerViewBack.setVisibility(View.GONE);
                    laySendReceive.setVisibility(View.VISIBLE);
                    layFilesView.setVisibility(View.VISIBLE);
                    layoutReceiver.setVisibility(View.GONE);
                    layReceiver.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                    // The socket flag is cleared before the streams are closed, so scan broadcasts
                    // are handled again after the error.
                    try {
                        isSocketConnected = false;
                        tcpCommunicator.closeStreams();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                Log.d("MyHotspotActivity.this", "error" + error);
            }

            @Override
            public void showProgressDG() {
                runOnUiThread(() -> CreateProgressDG());
            }

            @Override
            public void updatePercentage(int percent) {
                runOnUiThread(() -> {
                });
            }

            @Override
            public void dismissDG() {
                runOnUiThread(() -> {
                    layProgress.setVisibility(View.GONE);
                });
            }

            @Override
            public void showReceivedMessage(int itemCount) {
                runOnUiThread(() -> showMessage( " Files saved in Files folder"));
            }

            @Override
            public void fileReceived(long songId, File receivedFile) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("File received in DataSharing folder");
                        sendingPosition++;

                        MySharingData mySharingData = new MySharingData();
                        mySharingData.setStatus("successfullyReceive");
                        mySharingData.setPath(receivedFile.getPath());
                        database.save(mySharingData);
                        dataList = database.getReceivedNew();
                        sendFileShowAdaptersR = new SendFileShowAdaptersR(MyHotspotActivity.this, dataList, onReceivedFileClick);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MyHotspotActivity.this, RecyclerView.VERTICAL, false);
                        recyclerViewReceive.setLayoutManager(layoutManager);
                        recyclerViewReceive.setAdapter(sendFileShowAdaptersR);
                        sendFileShowAdaptersR.notifyDataSetChanged();
                        sendFileShowAdaptersR.dataUpdate();

                        longTap.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void CreateProgressDG() {
                runOnUiThread(() -> {
                    layProgress.setVisibility(View.VISIBLE);
                    txtMesssage.setText(getString(R.string.str_file_transfering));
                });
            }

            @Override
            public void updateList() {

            }
        };
    }

    /**
     * Sends the single queued file at selectedPosition on a new thread. The wire order is a JSON
     * {FILE:true} line through out, a one-second gap, then the binary header and the raw file
     * bytes on the same socket.
     */
    public void sendSingleFileNewSingle(int selectedPosition) {

        try {
            Runnable runnable = () -> {
                try {

                    listener.showProgressDG();

                    try {
                        JSONObject object = new JSONObject();
                        object.put(JsonClass.FILE, true);
                        try {
                            String message = object.toString() + System.getProperty("line.separator");
                            // Five-second watchdog: if write or flush blocks, the timer closes out
                            // and the blocked call fails into the catch. cancelTimer clears every
                            // pending task on the shared timer, not only this one.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "run: " + e.getMessage());
                                    }
                                }
                            }, 5000);
                            out.write(message);
                            cancelTimer();
                            out.flush();
                            // The one-second pause keeps the JSON line apart in time from the
                            // binary header that follows on the same stream.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            Log.e(TAG, "sendSingleFileNew3: " + e.getMessage());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "sendSingleFileNew2: " + e.getMessage());
                    }

                    try {
                        long size = 0;
                        File file = new File(arrayList.get(selectedPosition).getPath());
                        size += file.length();
                        // Both objects write to the same socket stream. DataOutputStream passes
                        // each write straight through without buffering, so the header bytes go
                        // out before the body bytes written through outputStream.
                        DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
                        OutputStream outputStream = socket.getOutputStream();
                        // Header layout: long total size, int file count (always 1 here), int file
                        // length, UTF name, then UTF parent directory name. The peer must read
                        // these fields in exactly this order.
                        dataOutputStream.writeLong(size);
                        dataOutputStream.writeInt(1);
                        dataOutputStream.writeInt((int) file.length());
                        dataOutputStream.writeUTF(file.getName());
                        dataOutputStream.writeUTF(file.getParentFile().getName());
                        byte[] byteArray = new byte[16384];
                        InputStream in = new FileInputStream(file);
                        int count;
                        // Reads 16384-byte chunks until read returns -1 at end of file. A
                        // 40,000-byte file goes out as 16384, 16384 and 7232 bytes, and an empty
                        // file sends only the header.
                        while ((count = in.read(byteArray)) > 0) {

                            // Each chunk gets its own five-second watchdog, which closes the
                            // socket stream if the write stalls. cancelTimer right after the write
                            // discards it.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        Log.e(TAG, "run: " + e.getMessage());
                                    }
                                }
                            }, 5000);

                            outputStream.write(byteArray, 0, count);
                            cancelTimer();
                        }
                        in.close();

                        runOnUiThread(() -> {
                            Toast.makeText(MyHotspotActivity.this, "sent successfully", Toast.LENGTH_SHORT).show();

                            // Runs on the UI thread once the bytes are written. The entry at
                            // selectedPosition is marked sent, a successfullySend record is saved,
                            // and the list is redrawn; the else branch empties the queue instead.
                            if (aPosition < arrayList.size()) {
                                arrayList.get(selectedPosition).setStatus("successfullySend");
                                MySharingData mySharingData = new MySharingData();
                                mySharingData.setStatus("successfullySend");
                                mySharingData.setPath(arrayList.get(selectedPosition).getPath());
                                database.save(mySharingData);
                                sendFileShowAdapters1.notifyDataSetChanged();
                                sendFileShowAdapters1.dataUpdate();

                            } else {
                                aPosition = 0;
                                arrayList.clear();
                            }

                        });
                        ((MyAppClass) getApplicationContext()).reset();
                        listener.dismissDG();
                    } catch (Exception e) {
                        Log.e(TAG, "sendSingleFileNew1: " + e.getMessage());
                        runOnUiThread(() -> {
                            layoutReceiver.setVisibility(View.GONE);
                            showMessage(getApplicationContext().getResources().getString(R.string.str_device_disconnected));
                            arrayList.get(selectedPosition).setStatus("failedToSend");
                            resetThing("Send files");
                        });
                    }
                } catch (Exception e) {Log.e(TAG, "sendSingleFileNew: " + e.getMessage());
                }
            };
            // Socket I/O cannot run on the main thread on Android, so each send gets its own
            // thread.
            Thread thread = new Thread(runnable);
            thread.start();
        }catch (Exception e){Log.e(TAG, "sendSingleFileNewSingle: " + e.getMessage());
        }
    }

    /**
     * Sends the given file with the same wire format as sendSingleFileNewSingle. On success it
     * moves aPosition forward and calls itself for the next entry, so a queue of three sends files
     * 0, 1 and 2 one after another, then aPosition returns to 0.
     */
    public void sendSingleFileNew(DataModelClass dataModelClass) {

        try {
            Runnable runnable = () -> {
                try {

                   // Called on the background thread; showProgressDG posts the progress panel to
                   // the UI thread itself.
                   listener.showProgressDG();

                    try {
                        JSONObject object = new JSONObject();
                        object.put(JsonClass.FILE, true);
                        try {
                            String message = object.toString() + System.getProperty("line.separator");
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "run: " + e.getMessage());
                                    }
                                }
                            }, 5000);
                            out.write(message);
                            cancelTimer();
                            out.flush();
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            Log.e(TAG, "sendSingleFileNew3: " + e.getMessage());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "sendSingleFileNew2: " + e.getMessage());
                    }

                    try {

                        long size = 0;
                        File file = new File(dataModelClass.getPath());
                        size += file.length();
                        DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
                        OutputStream outputStream = socket.getOutputStream();
                        dataOutputStream.writeLong(size);
                        dataOutputStream.writeInt(1);
                        dataOutputStream.writeInt((int) file.length());
                        dataOutputStream.writeUTF(file.getName());
                        dataOutputStream.writeUTF(file.getParentFile().getName());
                        byte[] byteArray = new byte[16384];
                        InputStream in = new FileInputStream(file);
                        int count;
                        while ((count = in.read(byteArray)) > 0) {

                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        Log.e(TAG, "run: " + e.getMessage());
                                    }
                                }
                            }, 5000);

                            outputStream.write(byteArray, 0, count);
                            cancelTimer();
                        }
                        in.close();

                        runOnUiThread(() -> {
                            Toast.makeText(MyHotspotActivity.this, "sent successfully", Toast.LENGTH_SHORT).show();

                            // The status update and the advance both use aPosition, so the chain
                            // depends on nothing else changing aPosition while a file is in
                            // flight.
                            if (aPosition < arrayList.size()) {
                                arrayList.get(aPosition).setStatus("successfullySend");
                                MySharingData mySharingData = new MySharingData();
                                mySharingData.setStatus("successfullySend");
                                mySharingData.setPath(dataModelClass.getPath());
                                database.save(mySharingData);
                                aPosition++;
                                // The next send is started from the UI-thread runnable, and
                                // sendSingleFileNew starts a fresh worker thread for it. Only one
                                // file is on the wire at a time.
                                if (aPosition < arrayList.size()) {
                                    sendSingleFileNew(arrayList.get(aPosition));
                                } else {
                                    aPosition = 0;
                                }
                                sendFileShowAdapters1.notifyDataSetChanged();
                                sendFileShowAdapters1.dataUpdate();

                            } else {
                                aPosition = 0;
                                arrayList.clear();
                            }

                        });
                        ((MyAppClass) getApplicationContext()).reset();
                        listener.dismissDG();
                    } catch (Exception e) {
                        Log.e(TAG, "sendSingleFileNew1: " + e.getMessage());
                        runOnUiThread(() -> {
                            layoutReceiver.setVisibility(View.GONE);
                            showMessage(getApplicationContext().getResources().getString(R.string.str_device_disconnected));
                            // On failure the entry at the current aPosition is marked failed, and
                            // the reset stops the chain, because no further call is made.
                            arrayList.get(aPosition).setStatus("failedToSend");
                            resetThing("Send files");
                        });
                    }
                } catch (Exception e) {Log.e(TAG, "sendSingleFileNew: " + e.getMessage());
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        }catch (Exception e){Log.e(TAG, "sendSingleFileNew: " + e.getMessage());
        }
    }

    /**
     * Shown after permissions were refused once. Yes opens this app's details page, and the return
     * under PERMISSION_REQT_CODE re-runs the permission chain.
     */
    private void requestPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setTitle("Required Permission");
        builder.setMessage("Please enable the permissions in order to connect to device");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, PERMISSION_REQT_CODE);

        });

        builder.setNegativeButton("No", (dialog, which) -> {
            resetThing("QR code no button");
            dialog.cancel();
        });
        builder.show();
    }

    /**
     * Builds the warning text from three string resources and shows it in a dialog that cannot be
     * dismissed. Off opens Wi-Fi IP settings.
     */
    private void wifiAssistDialog() {
        final Dialog dialog = new Dialog(MyHotspotActivity.this);

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View v = inflater.inflate(R.layout.dialog_wifi_assistance_warning, null);
        TextView _txtWarning = v.findViewById(R.id.txt_warning);
        TextView _txtUser = v.findViewById(R.id.txt_user);
        TextView _txtOff = v.findViewById(R.id.txt_off);
        TextView _txtAssistantTurnOn = v.findViewById(R.id.txt_assistant_on);
        TextView _txtAssistantTurnOff = v.findViewById(R.id.txt_assistant_off);
        Button _btnOff = v.findViewById(R.id.btn_off);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString str1 = new SpannableString(getApplicationContext().getString(R.string.str_redmi_xiomi_users));
        str1.setSpan(new ForegroundColorSpan(Color.RED), 0, str1.length(), 0);
        builder.append(str1);

        SpannableString str2 = new SpannableString(getApplicationContext().getString(R.string.str_turn_off_assistant));
        // The span offsets are fixed character positions. str_turn_off_assistant must be at least
        // 35 characters long and str_connection_failure at least 24, or setSpan throws.
        str2.setSpan(new StyleSpan(Typeface.BOLD), 12, 15, 0);
        str2.setSpan(new UnderlineSpan(), 35, str2.length(), 0);
        builder.append(str2);

        SpannableString str5 = new SpannableString(getApplicationContext().getString(R.string.str_connection_failure));
        str5.setSpan(new StyleSpan(Typeface.BOLD), 22, 24, 0);
        builder.append(str5);

        _txtUser.setText(builder, TextView.BufferType.SPANNABLE);

        // setLetterSpacing exists only from Lollipop, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _txtWarning.setLetterSpacing(0.05f);
            _txtUser.setLetterSpacing(0.05f);
            _txtOff.setLetterSpacing(0.05f);
            _txtAssistantTurnOn.setLetterSpacing(0.05f);
            _txtAssistantTurnOff.setLetterSpacing(0.05f);
            _btnOff.setLetterSpacing(0.05f);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        _btnOff.setOnClickListener(v1 -> {
            // Returning from settings with PERMISSION_REQUEST_ON_OFF_HOTSPOT opens
            // showAgainWiFiAssistDialog in onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_WIFI_IP_SETTINGS), PERMISSION_REQUEST_ON_OFF_HOTSPOT);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * True when either the GPS or the network provider is on. A null LocationManager counts as
     * location off.
     */
    public static boolean enabledLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = false;
        boolean network = false;
        if (lm != null) {
            gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return gps || network;
    }

    private void resetQRImageAndButtons() {
        bntStop.setVisibility(View.VISIBLE);
        imgQrcode.setImageBitmap(null);
    }

    private void showLongTapDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setTitle(getApplicationContext().getResources().getString(R.string.str_note));
        builder.setMessage("Device connected");
        builder.setPositiveButton("OK", (dialog, which) -> {

            dialog.cancel();
        });
        builder.show();
    }

    /**
     * Does nothing until the service is bound and this device is the sender. The bound-service
     * path and the location broadcast both reach it, and only a sender with a bound service gets a
     * hotspot.
     */
    private void createHS() {
        if (mService != null) {
            if (isSender) {
                mService.createHotSpot();
            }
        }
    }

    /**
     * Remembers the tapped SSID for the QR match in onActivityResult. On Android Q and below the
     * scanner opens directly; above Q the camera permission is checked first.
     */
    private void onDeviceItemClick(String item) {
        if (adapter != null) {
            selectedItem = item;
            connectedDevice.setText(item);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                openQRCodeScan();
            } else {
                if (ContextCompat.checkSelfPermission(MyHotspotActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The rationale flag and the stored asked flag decide between the system
                    // prompt and the settings dialog, as in requestPermission. Both paths record
                    // that the camera was asked for.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(MyHotspotActivity.this, Manifest.permission.CAMERA)) {
                        prefs.edit().putBoolean(PreferenceHelperClass.PermissionCameraAsked, true).apply();
                        String[] permission = new String[]{Manifest.permission.CAMERA};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(permission, PERMISSION_CAM_REQUEST_CODE);
                        }
                    } else {
                        if (prefs.getBoolean(PreferenceHelperClass.PermissionCameraAsked, false)) {
                            showPermissionDG();
                        } else {
                            prefs.edit().putBoolean(PreferenceHelperClass.PermissionCameraAsked, true).apply();
                            String[] permission = new String[]{Manifest.permission.CAMERA};
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(permission, PERMISSION_CAM_REQUEST_CODE);
                            }
                        }
                    }
                } else {
                    openQRCodeScan();
                }
            }
        }
    }

    /**
     * Yes opens app details, and the return under PERMISSION_CAM_REQUEST_CODE starts a scan in
     * onActivityResult if the camera is now granted.
     */
    private void showPermissionDG() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setTitle("Required Permission");
        builder.setMessage("Please enable the permissions in order to Scan the device");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, PERMISSION_CAM_REQUEST_CODE);

        });
        builder.setNegativeButton("No", (dialog, which) -> {
            resetThing("Scan permission");
            dialog.cancel();
        });
        builder.show();
    }

    /**
     * The scanner returns its text under REQUEST_CODE_QR_SCAN, where it is parsed as JSON holding
     * SSID and Password fields.
     */
    private void openQRCodeScan() {
        startActivityForResult(new Intent(getApplicationContext(), QrCodeActivity.class), REQUEST_CODE_QR_SCAN);
    }

    /**
     * Opens the system tethering screen by its explicit component so the user can turn the hotspot
     * off. The return under PERMISSION_REQT_CODE_HOTSPOT repeats the start checks, and No resets.
     */
    private void requestHotSpotDisable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setTitle(getApplicationContext().getResources().getString(R.string.str_turn_off_hotspot));
        builder.setMessage(getApplicationContext().getResources().getString(R.string.str_turn_off_wifi));
        builder.setPositiveButton("Yes", (dialog, which) -> {
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
            i.setComponent(cn);
            startActivityForResult(i, PERMISSION_REQT_CODE_HOTSPOT);
            dialog.dismiss();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            resetThing("No button");
            dialog.cancel();
        });
        builder.show();
    }

    /**
     * Sender-side server loop. It accepts exactly one client, then reads newline-terminated JSON
     * until the peer closes (readLine returns null) or the socket is closed locally. Every failure
     * ends the task with only a log entry.
     */
    public class InitClientTCPTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Port 6678 matches the port the receiver passes to ConnectToServer. If the port
                // is still bound, the constructor throws and the task ends.
                server = new ServerSocket(6678);
                // Blocks until the receiver connects. Closing server from another thread makes
                // accept throw, which ends the task.
                socket = server.accept();
                socket.setKeepAlive(true);
                schedulePingPong();

                if (getApplicationContext()!=null){
                    runOnUiThread(() -> {
                        bntStop.setVisibility(View.VISIBLE);
                        imgQrcode.setImageBitmap(null);
                    });
                }

                InputStream is = socket.getInputStream();
                // out is assigned here, so send and disconnect messages can only be written after
                // a client has connected.
                out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String inMsg;

                while ((inMsg = reader.readLine()) != null) {
                    try {
                        Log.e(TAG, "doInBackground: " + inMsg);
                        JSONObject response = new JSONObject(inMsg);
                        if (response.has(JsonClass.connected)) {
                            // A connected message clears the shared timer, including any close
                            // task scheduled by a write whose watchdog is still pending.
                            cancelTimer();
                            // Set to false first, so if the boolean cannot be read the UI branch
                            // below takes the reset path.
                            isDeviceConnected = false;
                            try {
                                isDeviceConnected = response.getBoolean(JsonClass.connected);
                                // The device name is optional. If it is missing, the previous
                                // deviceName stays and is shown as-is.
                                if (response.has(JsonClass.DeviceName)){
                                    deviceName=response.getString(JsonClass.DeviceName);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "doInBackground Intial: " + e.getMessage());
                            }
                            runOnUiThread(() -> {

                                // True switches to the connected layout with the peer's name.
                                // False means the peer left, so the session is reset.
                                if (isDeviceConnected) {

                                    listener.dismissDG();
                                    showLongTapDialog();
                                    layReceiver.setVisibility(View.GONE);
                                    layFilesView.setVisibility(View.VISIBLE);
                                    layConnected.setVisibility(View.VISIBLE);
                                    connectedDevice.setText(deviceName);
                                    layHeader.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerViewBack.setVisibility(View.VISIBLE);
                                    laySendReceive.setVisibility(View.GONE);
                                    laySender.setVisibility(View.GONE);
                                    longTap.setVisibility(View.VISIBLE);
                                    layEmptyView.setVisibility(View.GONE);
                                    resetQRImageAndButtons();

                                } else {
                                    resetThing("Init tcp");
                                }

                            });
                        }else if (response.has(JsonClass.FILE)){
                            try {
                                // A FILE line from the peer hands this socket's input stream to
                                // tcpClient.receiveFiles on this same thread, so the loop reads
                                // the next JSON line only after that call returns.
                                tcpClient.receiveFiles(new DataInputStream(socket.getInputStream()));
                            } catch (Exception e) {
                                Log.e(TAG, "doInBackground: " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "doInBackground: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());
            }
            return null;
        }

        private void schedulePingPong() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Check which request we're responding to
        if (requestCode == PERMISSION_REQUEST_PICK_IMAGE && resultCode == RESULT_OK)
        {
            // The picked URI is resolved to a file path. Size is stored in whole megabytes by
            // integer division: 3,500,000 bytes is 3417 KB, which gives "3", and anything under 1
            // MiB gives "0".
            uri = result.getData();
            strPath = NewPathClass.getRealPath(getApplicationContext(), uri);

            File file = new File(strPath);
            long fileSizeInBytes = file.length();
            long fileSizeInKB = fileSizeInBytes / 1024;
            long fileSizeInMB = fileSizeInKB / 1024;
            String SizeInMB = String.valueOf(fileSizeInMB);

            arrayList.add(new DataModelClass(strPath,"waitingToSend",SizeInMB));
            arrayList.get(aPosition).setStatus("waitingToSend");
            sendFileShowAdapters1.notifyDataSetChanged();
            sendFileShowAdapters1.dataUpdate();
        }
        else if (requestCode == PERMISSION_REQT_CODE
                || requestCode == PERMISSION_REQT_CODE_WRITE
                || requestCode == ACTION_LOCATION_SOURCE_SETTINGS
                || requestCode == PERMISSION_REQT_CODE_HOTSPOT) {
            // The four settings-and-permission returns share one re-check. Once everything passes,
            // the sender rebinds the service, which delivers a fresh binder, and the receiver
            // starts scanning.
            if (sendReceiveFragmentView.checkAndRequestPermissions().size() == 0) {
                if (!enabledLocation(MyHotspotActivity.this)) {
                    sendReceiveFragmentView.requestPermissionLocationDialog();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !Settings.System.canWrite(getApplicationContext())) {
                        sendReceiveFragmentView.requestPermissionWrite();
                    } else {
                        if (isSender)
                            sendReceiveFragmentView.bindService();
                        else if (isReceiver)
                            scanHotSpots();
                    }
                }
            }
        } else if (requestCode == PERMISSION_CAM_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                scanHotSpots();
            }
        } else if (requestCode == PERMISSION_REQUEST_ON_OFF_HOTSPOT) {
            showAgainWiFiAssistDialog();
        } else {
            // Any other request that did not return RESULT_OK, mainly a cancelled or failed QR
            // scan, ends here. A dialog appears only when the scanner reported a decoding error.
            if (resultCode != RESULT_OK) {
                if (result == null) {
                    return;
                }
                String error = result.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
                if (error != null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
                    alertDialog.setTitle("Scan Error");
                    alertDialog.setMessage("QR Code could not be scanned");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                }
                return;
            }
            if (requestCode == REQUEST_CODE_QR_SCAN) {
                if (result == null) {
                    return;
                }
                String QRCodeResult = result.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                try {
                    JSONObject jsonObject = new JSONObject(QRCodeResult);
                    String qr_SSID = jsonObject.getString(JsonClass.SSID);
                    final String qr_password = jsonObject.getString(JsonClass.Password);

                    // The scanned SSID must equal the grid item the user tapped, so a QR code for
                    // a different hotspot is rejected without connecting.
                    if (selectedItem.equals(qr_SSID)) {
                        // From Android Q on, the join goes through WifiNetworkSpecifier in
                        // connectToHotspot. Older versions use wifiHotspot.connectToHotspot. Both
                        // branches then start the TCP client through bindNetworkProcess.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            isConnected = connectToHotspot(qr_SSID, qr_password);
                            if (isConnected) {
                                bindNetworkProcess();
                                btnSend.setVisibility(View.GONE);
                                select.setVisibility(View.GONE);
                                btnSendAll.setVisibility(View.GONE);
                                layoutReceiver.setVisibility(View.VISIBLE);
                                longTap.setText("Device Connected to receive data");
                            } else {
                                layProgress.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Failed to connect, Please try again...", Toast.LENGTH_SHORT).show();
                                resetThing("QR code failed");
                            }
                        } else {
                            isConnected=wifiHotspot.connectToHotspot(qr_SSID, qr_password);
                                 if (isConnected) {
                                     bindNetworkProcess();
                                     btnSend.setVisibility(View.GONE);
                                     select.setVisibility(View.GONE);
                                     btnSendAll.setVisibility(View.GONE);
                                     layoutReceiver.setVisibility(View.VISIBLE);
                                     longTap.setText("Device Connected to receive data");
                                 } else {
                                     layProgress.setVisibility(View.GONE);
                                     Toast.makeText(getApplicationContext(), "Failed to connect, Please try again...", Toast.LENGTH_SHORT).show();
                                     resetThing("QR code failed");
                                 }
                            }
                    } else {
                        Toast.makeText(getApplicationContext(), "Scanned wrong QR code", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON, missing SSID or Password fields, or a null scan string all
                    // end here with only a log entry.
                    Log.e(TAG, "onActivityResult: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Files an asynchronous request for the exact SSID with a WPA2 passphrase and returns true
     * right away. The real result comes later in onAvailable, which binds the process to the
     * network and overwrites isConnected with the result of that bind.
     */
    private boolean connectToHotspot(String ssid, String password) {
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_LITERAL))
                .setWpa2Passphrase(password) //Use .setWpa3Passphrase(password) for WPA3
                .build();

        // No INTERNET capability is requested here, unlike the request in bindNetworkProcess, so a
        // local-only hotspot network can satisfy it.
        NetworkRequest.Builder builder = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .setNetworkSpecifier(specifier.toString());

        // This later call replaces the specifier set from the string form above, so the
        // WifiNetworkSpecifier object is what the request carries.
        builder.setNetworkSpecifier(specifier);

        NetworkRequest request = builder.build();

        ConnectivityManager cm = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {

            ConnectivityManager.NetworkCallback networkCallback
                    = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    isConnected = (cm.bindProcessToNetwork(network));
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                }
            };

            // The request stays active while the callback object is registered. onUnavailable only
            // calls the superclass, so a failed join leaves no trace here.
            cm.requestNetwork(request, networkCallback);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sender notifies the peer through out in connectionStatus. The receiver writes
        // connected=false through tcpCommunicator and queues a Wi-Fi disconnect one second later.
        if (isSender) {
            connectionStatus();
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put(JsonClass.connected, false);
                tcpCommunicator.writeToSocket(object.toString(), new Handler());
                handler.postDelayed(() -> wifiHotspot.disconnect(), 1000);
            } catch (Exception e) {
                Log.e(TAG, "onDestroy: " + e.getMessage());
            }
        }
        // Full teardown runs before the receivers registered in initi are unregistered, then the
        // presenter is told and released.
        resetThing("Activity destroyed");
        unregisterReceiver(mGpsSwitchStateReceiver);
        unregisterReceiver(wifiStatusChange);
        unregisterReceiver(wifiScanner);
        if (sendReceiveListPresenter != null) {
            sendReceiveListPresenter.onDestroy();
        }
        tvTitle = null;
        sendReceiveListPresenter = null;
    }

    private void showQRCode(String ssid, Bitmap qrCode, String passphrase) {
        laySender.setVisibility(View.VISIBLE);
        layReceiver.setVisibility(View.GONE);
        layFilesView.setVisibility(View.GONE);
        layHeader.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        recyclerViewBack.setVisibility(View.GONE);
        laySendReceive.setVisibility(View.GONE);

        bntStop.setVisibility(View.VISIBLE);
        imgQrcode.setImageBitmap(qrCode);
        txtDeviceId.setText(ssid);
        // Only the text after the last comma is shown as the password. "abc,def" shows "def", and
        // a passphrase with no comma is shown whole, because lastIndexOf returns -1.
        String pass = passphrase.substring(passphrase.lastIndexOf(",") + 1);
        password.setText(pass);
        callBackedListener.hideProgress();
    }

    /**
     * Writes connected=false to the peer on a worker thread with a 1.5-second close watchdog,
     * marks the link down, and closes the listening socket. Closing server does not close the
     * already accepted socket, so the queued write can still go out.
     */
    private void connectionStatus() {
        try {
            JSONObject object = new JSONObject();
            object.put(JsonClass.connected, false);
            Runnable runnable = () -> {
                try {
                    String message = object.toString() + System.getProperty("line.separator");
                    scheduleTimer();
                    out.write(message);
                    cancelTimer();
                    out.flush();
                } catch (Exception e) {
                    Log.e(TAG, "connectionStatus: " + e.getMessage());
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
            isDeviceConnected = false;
            // When server is null, as on a receiver, this throws into the catch after the thread
            // has started and the flag is cleared, so those two steps still happen.
            server.close();
        } catch (Exception e) {
            Log.e(TAG, "connectionStatus: " + e.getMessage());
        }
    }

    /**
     * Guard for connectionStatus: if the write has not finished within 1500 ms, out is closed.
     * cancelTimer after the write cancels it.
     */
    private void scheduleTimer() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: " + e.getMessage());
                }
            }
        }, 1500);
    }

    /**
     * If this device's own hotspot is on, it must go off before scanning. From Android O on the
     * user is sent to tethering settings; earlier versions turn it off by reflection and enable
     * Wi-Fi, and the Wi-Fi state broadcast then starts the scan.
     */
    private void scanHotSpots() {
        if (isWApEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestHStDisable();
            } else {
                startHS(false);
                setWifiEnabled();
            }
        } else {
            setWifiEnabled();
            layReceiver.setVisibility(View.VISIBLE);
            layHeader.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerViewBack.setVisibility(View.GONE);
            getHSsList();
        }
    }

    private void getHSsList() {
        // The scan is posted to handler, so a reset that clears handler can still cancel it.
        // Results arrive in wifiScanner.
        handler.post(() -> {
            setWifiEnabled();
            laySender.setVisibility(View.GONE);
            layReceiver.setVisibility(View.VISIBLE);
            laySendReceive.setVisibility(View.GONE);
            layFilesView.setVisibility(View.GONE);
            myCircularList.removeAllViews();
            wifiManager.startScan();
        });
    }

    private void setWifiEnabled() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    // Toggles the hotspot through the hidden setWifiApEnabled method
    public void startHS(boolean b) {
        // Takes the first declared method named setWifiApEnabled and calls it with a null
        // configuration and the requested state. If no such method exists, nothing happens.
        for (Method method : wifiManager.getClass().getDeclaredMethods()) {
            if (method.getName().equals("setWifiApEnabled")) {
                try {
                    method.invoke(wifiManager, null, b);
                } catch (Exception e) {
                    Log.e(TAG, "startHS: " + e.getMessage());
                }
                break;
            }
        }
    }

    private void requestHStDisable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setTitle(getApplicationContext().getResources().getString(R.string.str_turn_off_hotspot));
        builder.setMessage(getApplicationContext().getResources().getString(R.string.str_turn_off_wifi));
        builder.setPositiveButton("Yes", (dialog, which) -> {
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
            i.setComponent(cn);
            startActivityForResult(i, PERMISSION_REQT_CODE_HOTSPOT);
            dialog.dismiss();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            resetThing("No button");
            dialog.cancel();
        });
        builder.show();
    }

    /**
     * Central teardown used by every exit path. Each risky step is either guarded by a null check
     * or wrapped in a catch, so calling it again only logs, then the UI returns to the role-choice
     * layout.
     */
    final void resetThing(String info) {
        if (mService != null)
            mService.closeConnection();
        if (getApplicationContext()!=null){
            new wifiHotSpots(MyHotspotActivity.this).removeNetwork();
        }
        try {
            if (server != null)
                server.close();
        } catch (Exception e) {
            Log.e(TAG, "resetThing: " + e.getMessage());
        }
        layProgress.setVisibility(View.GONE);
        try {
            // unbindService throws when the service is not bound, which also skips unBindNetwork
            // in this block. That is why the network unbind runs again further down.
            unbindService(connectionServer);
            unBindNetwork();
        } catch (Exception e) {
            Log.e(TAG, "resetThing: " + e.getMessage());
        }
        // Clearing the role and scan flags makes the location and Wi-Fi receivers stop driving
        // either flow.
        isSender = false;
        isReceiver = false;
        isDeviceConnected = false;
        mShouldStartScan = false;
        // Wi-Fi is switched back on so the device can scan again after a session or a hotspot run.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        myCircularList.removeAllViews();
        bntStop.setVisibility(View.GONE);
        layConnected.setVisibility(View.GONE);
        layHeader.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        recyclerViewBack.setVisibility(View.GONE);
        layReceiver.setVisibility(View.GONE);
        laySender.setVisibility(View.GONE);
        layFilesView.setVisibility(View.VISIBLE);
        laySendReceive.setVisibility(View.VISIBLE);

        layEmptyView.setVisibility(View.VISIBLE);
        longTap.setVisibility(View.GONE);
        imgQrcode.setImageBitmap(null);
        // Drops pending watchdogs and queued retries before anything new is posted below, so the
        // delayed disconnect and close calls are not cleared by this reset.
        cancelTimer();
        handler.removeCallbacksAndMessages(null);
        unBindNetwork();
        myhandler.removeCallbacksAndMessages(null);
        // When a receiver's socket is up, the peer is told connected=false first. Disconnecting
        // Wi-Fi and closing streams wait one second, so that write has time to go out.
        if (isSocketConnected) {
            try {
                JSONObject object = new JSONObject();
                object.put(JsonClass.connected, false);
                tcpCommunicator.writeToSocket(object.toString(), new Handler());
                handler.postDelayed(() -> wifiHotspot.disconnect(), 1000);
                Handler ha=new Handler();
                ha.postDelayed(new Runnable(){
                    public void run() {
                        tcpCommunicator.closeStreams();
                    }
                }, 1000);
            } catch (Exception e) {
                Log.e(TAG, "resetThing: " + e.getMessage());
            }
        }
    }

    /**
     * Cancels every pending task on the shared timer and replaces it, because a cancelled Timer
     * throws on schedule.
     */
    final void cancelTimer() {
        timer.cancel();
        timer = new Timer();
    }

    /**
     * Clears the per-process network binding made in connectToHotspot or bindNetworkProcess, so
     * later traffic uses the system default network again.
     */
    private void unBindNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            assert connectivityManager != null;
            connectivityManager.bindProcessToNetwork(null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
    }

    // 12 and 13 are the hidden "enabling" and "enabled" hotspot states
    private boolean isWApEnabled() {
        // Reads the access-point state through reflection. Any failure, such as the method not
        // existing, is treated as hotspot off.
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            return (((Integer) method.invoke(wifiManager)) == 13 || ((Integer) method.invoke(wifiManager)) == 12);
        } catch (Exception e) {
            Log.e(TAG, "isWApEnabled: " + e.getMessage());
        }
        return false;
    }

    /**
     * Clears the grid and installs an empty adapter so onDeviceItemClick has an adapter before
     * scan results arrive.
     */
    private void resetDeviceList() {
        myCircularList.removeAllViews();
        adapter = new CircularItemsAdapter(callBackedListener, new ArrayList<>());
        myCircularList.setAdapter(adapter);
    }

    /**
     * Unbinds first so repeated calls do not stack bindings; when nothing is bound, the unbind
     * throws and is only logged. BIND_AUTO_CREATE creates the service if it is not running.
     */
    public void bindToService() {
        try {
            unbindService(connectionServer);
        } catch (Exception e) {
            Log.e(TAG, "bindToService: " + e.getMessage());
        }
        Intent intent = new Intent(getApplicationContext(), HotSpotService.class);
        bindService(intent, connectionServer, Context.BIND_WAIVE_PRIORITY | Context.BIND_AUTO_CREATE);
    }

    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps scan results whose SSID starts with the app's hotspot prefix, in scan order. Null
     * input returns null rather than an empty list.
     */
    public List<ScanResult> filterResults(List<ScanResult> scanResults) {
        List<ScanResult> filteredList = new ArrayList<>();
        if (scanResults == null)
            return null;
        else {
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                if (scanResult.SSID.startsWith("AndroidShare")) {
                    filteredList.add(scanResult);
                }
            }
        }
        return filteredList;
    }

    private void setAdapter(List<ScanResult> scanResults) {
        adapter = new CircularItemsAdapter(callBackedListener, scanResults);
    }

    /**
     * Retries a scan after 7 seconds, fetching WifiManager again and making sure Wi-Fi is on. Each
     * failed scan schedules another retry, and clearing handler stops the chain.
     */
    private void scanFailure() {
        handler.postDelayed(() -> {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            setWifiEnabled();
            getHSsList();
        }, 7000);
    }

    /**
     * Shown after returning from Wi-Fi IP settings. Continue opens settings again with the same
     * request code, so this dialog returns each time until the user taps yes.
     */
    private void showAgainWiFiAssistDialog() {
        final Dialog dialog = new Dialog(MyHotspotActivity.this);

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View v = inflater.inflate(R.layout.dialog_wifi_assistance_again_warning, null);
        TextView _txtUser = v.findViewById(R.id.txt_user);
        TextView _yes = v.findViewById(R.id.txt_yes);
        TextView _cont = v.findViewById(R.id.txt_continue);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString str1 = new SpannableString(getApplicationContext().getString(R.string.str_redmi_xiomi_users));
        str1.setSpan(new ForegroundColorSpan(Color.RED), 0, str1.length(), 0);
        builder.append(str1);

        SpannableString str2 = new SpannableString(getApplicationContext().getString(R.string.str_turn_off_assistant));
        str2.setSpan(new StyleSpan(Typeface.BOLD), 12, 15, 0);
        str2.setSpan(new UnderlineSpan(), 35, str2.length(), 0);
        builder.append(str2);

        SpannableString str5 = new SpannableString(getApplicationContext().getString(R.string.str_connection_failure));
        str5.setSpan(new StyleSpan(Typeface.BOLD), 22, 24, 0);
        builder.append(str5);

        _txtUser.setText(builder, TextView.BufferType.SPANNABLE);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        _cont.setOnClickListener(v1 -> {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_IP_SETTINGS), PERMISSION_REQUEST_ON_OFF_HOTSPOT);
            dialog.dismiss();
        });
        _yes.setOnClickListener(v1 -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Drops connect attempts less than 1000 ms after the previous one, since network callbacks can
     * fire repeatedly. A port string that is not a number makes parseInt throw.
     */
    final void ConnectToServer(String GATEWAY_IP, String PORT) {
        if (SystemClock.elapsedRealtime() - mLastConnectTime < 1000) {
            return;
        }
        mLastConnectTime = SystemClock.elapsedRealtime();
        tcpClient.init(GATEWAY_IP, Integer.parseInt(PORT));
    }

    /**
     * Starts the receiver's TCP client once the hotspot is joined. On Android Q and below it waits
     * for a Wi-Fi network, binds the process to it and connects to a fixed gateway address. Above
     * Q it waits ten seconds, then connects to the gateway that wifiAddress reports. Both paths
     * use port 6678.
     */
    public void bindNetworkProcess() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            runOnUiThread(() -> {
                layProgress.setVisibility(View.VISIBLE);
                txtMesssage.setText(getString(R.string.txt_connecting));
                // Ten-second watchdog on the shared timer: if the socket is still down, the
                // failure toast and reset run on the main looper. A cancelTimer call before then
                // removes the watchdog.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (!isSocketConnected) {
                                new Handler(Looper.getMainLooper()).post(()->{
                                    layProgress.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Failed to connect, Please try again...", Toast.LENGTH_SHORT).show();
                                    resetThing("Initial wifi connection");
                                });
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "run: " + e.getMessage());
                        }
                    }
                }, 10000);
                ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder1 = new NetworkRequest.Builder();
                builder1.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder1.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                mConnectivityManager.requestNetwork(builder1.build(), new ConnectivityManager.NetworkCallback() {
                    public void onAvailable(Network network) {
                        try {
                            super.onAvailable(network);
                            if (mConnectivityManager != null) {
                                // onAvailable can fire more than once. Once the socket is
                                // connected, later callbacks neither rebind nor reconnect.
                                if (!isSocketConnected){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        mConnectivityManager.bindProcessToNetwork(network);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        ConnectivityManager.setProcessDefaultNetwork(network);
                                    }
                                    ConnectToServer("192.168.49.1", String.valueOf(6678));
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onAvailable: " + e.getMessage());
                        }
                    }
                });
            });
        } else {
            runOnUiThread(() -> {
                layProgress.setVisibility(View.VISIBLE);
                txtMesssage.setText(getString(R.string.txt_connecting));
                // The ten-second delay leaves time for the network requested in connectToHotspot
                // to come up before the gateway is read. The 3-second stamp drops a second run
                // that follows too soon.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The wifiAddress instance is created and discarded before the static gateway
                    // getter is called. The value returned is the address passed to
                    // ConnectToServer.
                    new wifiAddress(MyHotspotActivity.this);
                    String gateWay = wifiAddress.getGatewayIPAddress();
                    ConnectToServer(gateWay, String.valueOf(6678));
                }, 10000);
            });
        }
    }
}
