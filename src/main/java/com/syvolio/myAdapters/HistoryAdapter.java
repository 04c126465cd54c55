/*
 * Shows stored sharing records in a RecyclerView, one row per entry of the list passed in. Each
 * bound row shows the record's full path as its file name text. It also sets the row image from
 * that same path, first through Glide with an audio placeholder and then straight away as a parsed
 * URI. The row count follows the list's size, so the caller keeps the list and its changes.
 */
package com.syvolio.myAdapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvolio.R;
import com.syvolio.databaseClass.MySharingData;

import io.realm.Realm;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and binding always see the caller's current
     * contents.
     */
    ArrayList<MySharingData> mySharingData;
    Context context;
    Realm realm;

    public HistoryAdapter(Context context, ArrayList<MySharingData> mySharingData) {
        this.context = context;
        this.mySharingData = mySharingData;
        realm = Realm.getDefaultInstance();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Unlike the send adapters below, this shows the whole stored path, not only the part
        // after the last slash.
        holder.fileName.setText(mySharingData.get(position).getPath());
        Glide.with(context)
                .load(mySharingData.get(position).getPath())
                .centerCrop()
                .placeholder(R.drawable.ic_audio)
                .into(holder.imageView);

        // Runs right after the Glide request is queued, and sets the same view from the path read
        // as a URI.
        holder.imageView.setImageURI(Uri.parse(mySharingData.get(position).getPath()));

    }

    @Override
    public int getItemCount() {
        return mySharingData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView fileName;
        TextView fileSize;
        Button btnSend;

        /**
         * Looks up the four views of row_layout once per holder, so binding needs no findViewById
         * calls.
         */
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            fileName = view.findViewById(R.id.tvFileName);
            fileSize = view.findViewById(R.id.tvFileSize);
            btnSend = view.findViewById(R.id.btnSend);

        }
    }
}
