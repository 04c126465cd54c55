/*
 * Keeps one process-wide TCP client connection. A background task reads newline-terminated text
 * messages from it, and writeToSocket sends lines from short-lived threads. A line that contains
 * the file marker switches the reader into a binary transfer: each announced file is saved under a
 * DataSharing folder, progress is reported, and each file is handed to the listener once it has
 * been scanned. The socket, streams, host, port and listeners are static and shared. So
 * getInstance must run first, because it builds the listener set; init must run before
 * writeToSocket; and setContext must be called before any file arrives.
 */
package com.syvolio.mHotspot;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class tcpCommunicator {

    private static tcpCommunicator uniqInstance;
    /**
     * Created by the private constructor, so it stays null until getInstance has run, and until
     * then the listener methods do nothing. A copy-on-write set lets the reader thread iterate
     * while listeners change on other threads.
     */
    private static Set<tcpListener> allListeners;

    static private Socket socket;
    private static BufferedReader input;
    private static BufferedWriter output;

    private static Handler UIHandler;
    private static String serverHost;
    private static int serverPort;

    private tcpCommunicator(){
        allListeners = new CopyOnWriteArraySet<>();
    }
    public static tcpCommunicator getInstance(){
        if (uniqInstance == null){
            uniqInstance = new tcpCommunicator();
        }
        return uniqInstance;
    }


    /**
     * Host and port are stored before the task starts because the task reads them through the
     * static getters. The thread pool executor keeps the endless read loop from blocking
     * AsyncTasks queued on the default serial executor.
     */
    public void init(String host, int port){
        setServerHost(host);
        setServerPort(port);
        new InitClientTCPTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class InitClientTCPTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                socket  = new Socket();
                socket.setKeepAlive(true);
                socket.setSoLinger(true, 10000);
                InetSocketAddress sockaddr = new InetSocketAddress(getServerHost(), getServerPort());
                socket.connect(sockaddr);
                input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                output = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                // Wraps the same socket stream as the reader; message lines are read from it too, a
                // byte at a time, so no file data that follows a line is taken into a buffer.
                DataInputStream dis = new DataInputStream(socket.getInputStream());
                // Listeners hear of the connection only after both buffered streams exist, so a
                // write triggered from this callback finds the writer set.
                for (tcpListener listener : allListeners){
                    listener.onTcpStatusConnectionChanged(true);
                }
                while (true){
                    if (input != null){
                        // A null line means the peer closed the connection, which ends the loop
                        // and the task.
                        final String message = dis.readLine();
                        if (message == null){
                            break;
                        }else if(message.contains(JsonClass.FILE)){
                            receiveFiles(dis);

                        }else {
                            for (tcpListener listener : allListeners){
                                listener.onTcpMessageReceived(message);
                            }
                        }
                    }else {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure ends the task and is passed to listeners as the exception message,
                // which may be null. This includes a refused connection, an I/O error during a
                // transfer, or the socket being closed by closeStreams.
                Log.e("TAG", "doInBackground tcp: " + e.getMessage() );
                for (tcpListener listener : allListeners){
                    listener.onErrorMessage(e.getMessage());
                }
            }
            return null;
        }


    }

    /**
     * Each call starts its own thread, so calls made in quick succession may reach the socket in
     * any order. A call made before the connection exists throws on the null writer inside the
     * thread, and the exception is posted to the given handler.
     */
    public static void writeToSocket(final String msg, Handler handler){
        UIHandler = handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String message = msg + System.getProperty("line.separator");
                    output.write(message);
                    output.flush();
                } catch (final Exception e) {
                    UIHandler.post(() -> e.printStackTrace());
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Replaces rather than adds: the set is cleared first, so at most one listener gets callbacks
     * at a time.
     */
    public static void addListener(tcpListener listener){
        if (allListeners != null){
            allListeners.clear();
            allListeners.add(listener);
        }
    }

    public static void removeListener(tcpListener listener){
        if (allListeners != null){
            allListeners.remove(listener);
        }
    }

    static void removeAllListeners(){
        if (allListeners != null){
            allListeners.clear();
        }
    }

    /**
     * Closing the socket makes the blocked read in the background task throw. An exception here
     * skips the remaining closes and is only logged.
     */
    public static void closeStreams(){
        try {
            socket.close();
            input.close();
            output.close();
        }catch (Exception e){
            Log.e("TAG", "closeStreams: "+e.getMessage());
        }
    }


    private static String getServerHost() {
        return serverHost;
    }

    private static void setServerHost(String serverHost) {
        tcpCommunicator.serverHost = serverHost;
    }

    private static int getServerPort() {
        return serverPort;
    }

    private static void setServerPort(int serverPort) {
        tcpCommunicator.serverPort = serverPort;
    }


    ////////////////////////////////////////////Receiving Files//////////////////////////////////////
    private Activity context;

    /**
     * Must be set before a transfer starts, because receiveFiles uses it for the storage folder on
     * Android 10 and later and for the media scan.
     */
    public void setContext(Activity context){
        this.context = context;
    }

    /**
     * Reads a header holding the total byte count (a long) and the file count (an int), then each
     * file record in turn from the same stream. Progress is the running byte count over the total
     * for all files: with a total of 2,000,000 bytes, listeners get 25 after 500,000 bytes.
     */
    public void receiveFiles(DataInputStream dis) throws IOException {
        List<File> receivedFiles = new ArrayList<>();
        long totalLength = dis.readLong();

        int numberOfFiles = dis.readInt();
        float totalLengthRec = 0;

        for (int i = 0; i < numberOfFiles; i++) {

            // each file is sent as: length, name, folder name, content
            int fileLangth = dis.readInt();
            String fileName = dis.readUTF();
            String folderName = dis.readUTF();
            File folder;

            String root = Environment.getExternalStorageDirectory().getPath();


            // From Android 10, the app-specific external folder is used instead of the shared
            // storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folder = new File(context.getExternalFilesDir(null) + "/DataSharing/");
            }else {
                 folder = new File(root + "/DataSharing/");
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // keep only the last path component so the file stays inside the target folder
            File newFile = new File(folder , new File(fileName).getName());

            byte[] buffer = new byte[16384];
            int len = 0;
            FileOutputStream fos = new FileOutputStream(newFile);
            try {
                // Each read takes at most the bytes left for this file, so the next file's header
                // is not consumed. If the stream ends early, the loop stops and the file is
                // shorter than announced.
                while (fileLangth > 0 &&
                        (len = dis.read(buffer, 0, Math.min(buffer.length, fileLangth))) > 0) {

                    fileLangth -= len;
                    fos.write(buffer, 0, len);
                    fos.flush();
                    totalLengthRec += len;

                    int percentage = (int) ((totalLengthRec / totalLength) * 100);
                    for (tcpListener listener : allListeners){
                        listener.updatePercentage(percentage);
                    }

                }
            } finally {
                fos.close();
            }
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(newFile)));
                // The scan runs asynchronously, and only its callback tells listeners that the
                // file arrived, together with the id looked up in the media store.
                MediaScannerConnection.scanFile(context,
                        new String[]{newFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                long songId = wifiHotSpots.getSongIdFromMediaStore(newFile.getPath(), context);
                                for (tcpListener listener : allListeners){
                                    listener.fileReceived(songId, newFile);
                                }
                            }
                        });


        }
        // Runs once after all files are written, possibly before the scan callbacks above have
        // fired.
        for (tcpListener listener : allListeners){
            listener.dismissDG();
        }

    }




}
