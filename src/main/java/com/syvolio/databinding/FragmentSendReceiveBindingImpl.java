/*
 * Concrete binding for fragment_send_receive with no layout variables and no observable fields, so
 * its only work is locating views. A static table maps each view id to a slot. The public
 * constructor has mapBindings walk the root and fill a 27-slot array, with slot 0 holding the root
 * NestedScrollView, and the private constructor hands the remaining slots to the parent's fields.
 * The dirty-flag methods follow the ViewDataBinding rebind cycle, but executeBindings has no
 * values to apply and only clears the flags.
 */
package com.syvolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvolio.R;

public class FragmentSendReceiveBindingImpl extends FragmentSendReceiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so no include table is needed.
        sIncludes = null;
        // Each id maps to its slot index. For example, R.id.bnt_stop maps to 6, so bindings[6] is
        // cast to TextView and becomes bntStop.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_header, 1);
        sViewsWithIds.put(R.id.connected_device, 2);
        sViewsWithIds.put(R.id.lay_sender, 3);
        sViewsWithIds.put(R.id.img_qrcode, 4);
        sViewsWithIds.put(R.id.txt_device_id, 5);
        sViewsWithIds.put(R.id.bnt_stop, 6);
        sViewsWithIds.put(R.id.lay_receiver, 7);
        sViewsWithIds.put(R.id.my_circular_list, 8);
        sViewsWithIds.put(R.id.txt_near_panda, 9);
        sViewsWithIds.put(R.id.bnt_stop_receive, 10);
        sViewsWithIds.put(R.id.layFilesView, 11);
        sViewsWithIds.put(R.id.layEmptyView, 12);
        sViewsWithIds.put(R.id.long_tap, 13);
        sViewsWithIds.put(R.id.bottom_frame, 14);
        sViewsWithIds.put(R.id.lay_send_receive, 15);
        sViewsWithIds.put(R.id.txt_receive, 16);
        sViewsWithIds.put(R.id.img_down, 17);
        sViewsWithIds.put(R.id.txt_send, 18);
        sViewsWithIds.put(R.id.img_send, 19);
        sViewsWithIds.put(R.id.lay_connected, 20);
        sViewsWithIds.put(R.id.txt_disconnect, 21);
        sViewsWithIds.put(R.id.txt_send_files, 22);
        sViewsWithIds.put(R.id.img_send_files, 23);
        sViewsWithIds.put(R.id.lay_progress, 24);
        sViewsWithIds.put(R.id.progress, 25);
        sViewsWithIds.put(R.id.txt_messsage, 26);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentSendReceiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one slot for the root plus the 26 ids above. A listed id absent from the inflated
        // view leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentSendReceiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (com.syvolio.mHotspot.ShimmerTextView) bindings[13]
            , (com.syvolio.mHotspot.RecyclerViewEmptySupport) bindings[8]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            );
        // Slot 0 is the root view itself, which needs no id entry.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // This records the binding on the root view so that it can be found from that view later.
        setRootTag(root);
        // Sets the single dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit, because with no variables there is nothing else to
                // mark.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so nothing is stored and true is returned for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With _localFieldCount 0 there are no observed fields, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are reset under the same lock that invalidateAll uses, and no view has a bound
        // value to refresh.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so the binding counts as pending until the first executeBindings clears
     * them.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
