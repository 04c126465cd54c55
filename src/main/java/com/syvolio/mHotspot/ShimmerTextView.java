/*
 * Subclasses AppCompatTextView without adding any behaviour; each constructor forwards its
 * arguments unchanged.
 */
package com.syvolio.mHotspot;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The TextView that the connected screen's hint is inflated as.
 */
public class ShimmerTextView extends AppCompatTextView {

    public ShimmerTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so layouts that name this class depend on it.
     */
    public ShimmerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
