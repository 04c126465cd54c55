/*
 * Robolectric tests of the generated view binding for the fragment_send_receive layout. Both
 * inflate and bind are checked. Each must give a root whose child views are the very objects held
 * in the binding's fields, compared by identity with assertSame rather than by equality.
 */
package com.syvolio.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.syvolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentSendReceiveBindingTest {

    /**
     * Inflates from the Robolectric application context, outside any activity or theme set by one.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateGivesTheLayoutsViews() {
        FragmentSendReceiveBinding binding = FragmentSendReceiveBinding.inflate(inflater);
        View root = binding.getRoot();
        // Comparing classes with assertSame demands exactly NestedScrollView, so a subclass or a
        // different root view fails.
        assertSame(NestedScrollView.class, root.getClass());
        assertSame(root.findViewById(R.id.lay_header), binding.layHeader);
        assertSame(root.findViewById(R.id.my_circular_list), binding.myCircularList);
        assertSame(root.findViewById(R.id.long_tap), binding.longTap);
        assertSame(root.findViewById(R.id.txt_messsage), binding.txtMesssage);
        assertSame(root.findViewById(R.id.txt_send_files), binding.txtSendFiles);
    }

    @Test
    public void bindOnAnInflatedRootGivesItsViews() {
        // A null parent leaves the inflated root unattached, so bind is tested on a standalone
        // view.
        View root = inflater.inflate(R.layout.fragment_send_receive, null);
        // The generated bind looks up each child by id under this root and throws if one it needs
        // is missing.
        FragmentSendReceiveBinding binding = FragmentSendReceiveBinding.bind(root);
        // bind wraps the given view instead of inflating a new one, so getRoot must return that
        // same object.
        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.bnt_stop), binding.bntStop);
        assertSame(root.findViewById(R.id.progress), binding.progress);
    }
}
