/*
 * Lists files queued for sending, one row per DataModelClass entry. Each row shows the file name,
 * a Glide thumbnail whose placeholder depends on the file type, and a status icon. The caller owns
 * both the list and the OnFileClick callback; it changes an entry's status and then calls
 * dataUpdate to redraw. A tap on a row's status icon sends that row's current adapter position
 * back through onFileClick, and the caller uses it as an index into the same list.
 */
package com.syvolio.myAdapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvolio.R;
import com.syvolio.myHotspotModelClass.DataModelClass;
import com.syvolio.myInterfaces.OnFileClick;

import java.util.ArrayList;

public class SendFileShowAdapters1 extends RecyclerView.Adapter<SendFileShowAdapters1.MyViewHolder> {

    /**
     * Shared with the caller and read directly by binding and getItemCount. Any change to it must
     * be followed by dataUpdate or another notify call before the next layout.
     */
    ArrayList<DataModelClass> paths;
    /**
     * Receives the adapter position of a tapped status icon. It is not null-checked here, so a
     * null callback fails only when an icon is tapped.
     */
    OnFileClick onFileClickObj;

    Context context;

    public SendFileShowAdapters1(Context context, ArrayList<DataModelClass> paths, OnFileClick onFileClickObj) {
        this.context = context;
        this.paths = paths;
        this.onFileClickObj = onFileClickObj;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // getPath must not return null, or the substring on the next line throws
        // NullPointerException.
        final String path = paths.get(position).getPath();
        // Keeps the text after the last slash: for "/sdcard/DCIM/a.jpg" lastIndexOf gives 12, so
        // substring(13) is "a.jpg". A path with no slash gives -1 + 1 = 0 and keeps the whole
        // string.
        String fileName = path.substring(path.lastIndexOf("/") + 1);

        // Extensions are matched with a case-sensitive contains, in this order, so the first match
        // wins: "a.jpg.txt" gets the image placeholder. A name that matches none gets the document
        // placeholder, so a recycled holder never keeps another file's image.
        if (fileName.contains(".jpg")) {
            // Every branch makes the same Glide call and differs only in its placeholder. Images,
            // videos, audio and documents each get their own icon, shown while Glide loads the
            // path.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_images_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".TIFF")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_images_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".png")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_images_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".MWV")) {
            // ".MWV", ".AVI", ".MKV", ".TIFF", ".AIF", ".WEBA" and ".MID" match only in upper
            // case. So "clip.mkv" fails every test, reaches the final else and gets the document
            // icon.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_videos_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".AVI")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_videos_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".MKV")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_videos_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".mp4")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_videos_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".AIF")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_audio)
                    .into(holder.imageView);
        } else if (fileName.contains(".WEBA")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_audio)
                    .into(holder.imageView);
        } else if (fileName.contains(".MID")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_audio)
                    .into(holder.imageView);
        } else if (fileName.contains(".mp3")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_audio)
                    .into(holder.imageView);
        } else if (fileName.contains(".etf")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_documents_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".docx")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_documents_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".txt")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_documents_icon)
                    .into(holder.imageView);
        } else if (fileName.contains(".pdf")) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_documents_icon)
                    .into(holder.imageView);
        } else {
            // Also catches names with no dot at all, such as "notes".
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_documents_icon)
                    .into(holder.imageView);
        }


        holder.fileName.setText(fileName);
        // Status is compared with equals on getStatus, so a null status throws. Waiting and failed
        // rows keep the icon enabled so it can be tapped to send or retry. A sent row is disabled,
        // and a disabled view does not fire its click listener.
        if (paths.get(position).getStatus().equals("waitingToSend")) {
            holder.btnSend.setImageResource(R.drawable.waiting);
            holder.btnSend.setEnabled(true);
        } else if (paths.get(position).getStatus().equals("successfullySend")) {
            holder.btnSend.setImageResource(R.drawable.sended);
            holder.btnSend.setEnabled(false);
        } else if (paths.get(position).getStatus().equals("failedToSend")) {
            holder.btnSend.setImageResource(R.drawable.failed);
            holder.btnSend.setEnabled(true);
        }

    }

    /**
     * Rebinds every visible row, which is how new statuses reach the icons after the caller edits
     * the shared list in place.
     */
    public void dataUpdate() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return paths.size();
    }

    /**
     * The click listener is attached once per holder at creation, not on each bind, and the
     * position is read only when a tap happens.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView fileName;
        TextView fileSize;
        ImageView btnSend;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            fileName = view.findViewById(R.id.tvFileName);
            fileSize = view.findViewById(R.id.tvFileSize);
            btnSend = view.findViewById(R.id.btnSend);

            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("TAG", "onClick: asda" + getAdapterPosition());
                    // getAdapterPosition can be NO_POSITION (-1) during a layout change; that tap
                    // is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reads the position again at tap time, so the callback gets the row's current
                    // index into paths even after notified inserts or removals above it.
                    onFileClickObj.onFileClick(getAdapterPosition());
                }
            });
        }
    }
}
