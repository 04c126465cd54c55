/*
 * Shows a list of files in a RecyclerView, one image per row inflated from layout_files, reading
 * each image from its file path. Tapping a row opens that file through FileShow.openFile using the
 * adapter's context. The adapter keeps a reference to the list it was given, so changes to that
 * list appear only after the caller notifies the adapter.
 */
package com.syvolio;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvolio.myHotspotModelClass.FileShow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.filesViewHolder> {
    Context context;
    ArrayList<File> files;

    public FileAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;

    }

    @NonNull
    @Override
    public filesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_files, parent, false);
        return new filesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull filesViewHolder holder, int position) {

        holder.imageView.setImageURI(Uri.fromFile(files.get(position)));

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class filesViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public filesViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 (NO_POSITION) if the item was removed; that tap is
                    // dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The position is read at tap time, not bind time, so the file still matches
                    // the row after items move.
                    File f = files.get(getAdapterPosition());
                    try {
                        FileShow.openFile(context, f);
                        // Runs only if openFile returned normally; an IOException skips this log
                        // and logs the error message instead.
                        Log.e("TAG", "onClick: " + f.exists());
                    } catch (IOException e) {
                        Log.e("TAG", "onClick: file error" + e.getMessage());
                    }
                }
            });
        }
    }
}
