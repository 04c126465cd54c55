/*
 * Subclasses RecyclerView without adding any behaviour. Each of the three constructors passes its
 * arguments straight to the matching RecyclerView constructor.
 */
package com.syvolio.mHotspot;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView that the hotspot grid is inflated as.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    public RecyclerViewEmptySupport(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so a layout that names this class needs it.
     */
    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
