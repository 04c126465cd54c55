/*
 * Adapts a list of Wi-Fi ScanResult entries to rows inflated from item_hotspot, one row per entry.
 * Each bound row shows that entry's SSID, and a tap passes the SSID string to the listener's
 * onItemClick. The adapter reads the list it was given on every bind and count, so the owner must
 * notify the adapter after changing that list.
 */
package com.syvolio.mHotspot;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvolio.R;

import java.util.List;

/**
 * Shows the SSID of each nearby hotspot; a tap reports that SSID to the listener.
 */
public class CircularItemsAdapter extends RecyclerView.Adapter<CircularItemsAdapter.ViewHolder> {

    private final CallBackedListener listener;
    /**
     * The list is held by reference: getItemCount and onBindViewHolder read it directly, and there
     * is no copy to keep in step.
     */
    private final List<ScanResult> scanResults;

    public CircularItemsAdapter(CallBackedListener listener, List<ScanResult> scanResults) {
        this.listener = listener;
        this.scanResults = scanResults;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotspot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The SSID is captured at bind time, so a tap reports the entry this row shows now, even
        // after the holder is recycled for another position.
        final String ssid = scanResults.get(position).SSID;
        holder.txtSsid.setText(ssid);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(ssid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSsid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSsid = itemView.findViewById(R.id.txtSsid);
        }
    }
}
