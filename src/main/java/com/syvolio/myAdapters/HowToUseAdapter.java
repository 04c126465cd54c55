/*
 * Supplies three fixed slide images to a pager-style RecyclerView, one page per entry. The page
 * count comes from the outer length of slideImages. onBindViewHolder picks each drawable by
 * position with its own check. Adding or removing a slide means changing both places together.
 */
package com.syvolio.myAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvolio.R;

public class HowToUseAdapter extends RecyclerView.Adapter<HowToUseAdapter.ViewHolder> {

    Context context;
    Activity activity;

    // One entry per slide page; only the length is used for the item count
    int slideImages[][] = {{R.drawable.splash1}, {R.drawable.splash2}, {R.drawable.splash3}};

    public HowToUseAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; the row is not attached
        // here because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The checks run one after another, not as else-if, and cover positions 0 to 2. With a
        // count of 3 those are the only positions bound, so every page gets an image.
        if (position == 0) {
            holder.imgSlider.setImageResource(R.drawable.splash1);
        }
        if (position == 1) {

            holder.imgSlider.setImageResource(R.drawable.splash2);
        }
        if (position == 2) {
            holder.imgSlider.setImageResource(R.drawable.splash3);
        }

    }


    @Override
    public int getItemCount() {
        return slideImages.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSlider;
        TextView tvSlider1, tvSlider2;
        ImageButton btnDone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the slide image is looked up; the other declared views are never assigned in
            // this constructor.
            imgSlider = itemView.findViewById(R.id.imgViewPager);
        }
    }
}
