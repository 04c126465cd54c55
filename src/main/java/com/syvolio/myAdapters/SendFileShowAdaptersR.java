/*
 * Lists stored sharing records, one row per MySharingData entry in the caller's list. Each row
 * uses row_layout_1 and shows a file name and a Glide thumbnail whose placeholder depends on the
 * file type. There is no status icon; a tap anywhere on the row reports its adapter position
 * through OnFileClickToView. After changing the list, the caller calls dataUpdate so every visible
 * row is rebound.
 */
package com.syvolio.myAdapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvolio.R;
import com.syvolio.databaseClass.MySharingData;
import com.syvolio.myInterfaces.OnFileClickToView;

import io.realm.Realm;

import java.util.ArrayList;

public class SendFileShowAdaptersR extends RecyclerView.Adapter<SendFileShowAdaptersR.MyViewHolder> {
    Context context;
    Realm realm;
    /**
     * Held by reference, not copied, so the caller's later edits show up only after a notify call
     * such as dataUpdate.
     */
    ArrayList<MySharingData> mySharingDataClass;
    /**
     * Called with the tapped row's adapter position. A null value is not checked here and would
     * fail only on a tap.
     */
    OnFileClickToView onFileClickObj;

    public SendFileShowAdaptersR(Context context, ArrayList<MySharingData> mySharingDataClass, OnFileClickToView onFileClickObj) {
        this.context = context;
        realm = Realm.getDefaultInstance();
        this.mySharingDataClass = mySharingDataClass;
        this.onFileClickObj = onFileClickObj;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates row_layout_1, which must contain imageView and tvFileName for the holder
        // lookups to succeed.
        View view = LayoutInflater.from(context).inflate(R.layout.row_layout_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null path throws at the substring below.
        final String path = mySharingDataClass.get(position).getPath();
        // For "/storage/emulated/0/Music/song.mp3" this keeps "song.mp3". With no slash,
        // lastIndexOf returns -1, the start index becomes 0, and the whole path is kept.
        String fileName = path.substring(path.lastIndexOf("/") + 1);

        // Case-sensitive contains checks, tried in order, so "x.PNG" or "x.mp4.bak" behave
        // differently than a plain extension test would. An unmatched name gets the document
        // placeholder, so the holder does not keep its old image.
        if (fileName.contains(".jpg")) {
            // All branches make the same Glide call with only the placeholder changed: an image,
            // video, audio or document icon shown while the path loads.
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
            // The video and audio tests other than ".mp4" and ".mp3" are upper case only. So
            // "movie.avi" matches nothing, reaches the final else and gets the document icon.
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
            // Also covers names with no dot, which match none of the tests above.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_documents_icon)
                    .into(holder.imageView);
        }
        // The text is always set, so a recycled holder never keeps another row's name.
        holder.fileName.setText(fileName);
    }

    /**
     * Redraws every row after the caller has changed the shared list in place.
     */
    public void dataUpdate() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows and never reaches onBindViewHolder.
        return mySharingDataClass.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView fileName;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            fileName = view.findViewById(R.id.tvFileName);

            // The whole row is the tap target, so the listener is set once per holder instead of
            // on every bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("TAG", "onClick: asda" + getAdapterPosition());
                    // A tap while the adapter position is being recomputed gives NO_POSITION (-1)
                    // and is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The position is read again at tap time, so the callback gets the row's
                    // current index into mySharingDataClass.
                    onFileClickObj.onFileClickToView(getAdapterPosition());
                }
            });
        }
    }
}
