/*
 * Robolectric tests of HowToUseActivity. They check that its ViewPager2 adapter and its
 * CircleIndicator3 both report three pages, that binding pages 0 to 2 shows splash1, splash2 and
 * splash3 in that order, and that btnSkip finishes the activity.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syvolio.R;

import me.relex.circleindicator.CircleIndicator3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToUseActivityTest {

    @Test
    public void pagesThroughThreeGuideImages() {
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        RecyclerView.Adapter adapter = pager.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // The indicator adds one child per page, so its count must match the adapter's 3.
        assertEquals(3, ((CircleIndicator3) activity.findViewById(R.id.dotsIndicator)).getChildCount());

        int[] images = {R.drawable.splash1, R.drawable.splash2, R.drawable.splash3};
        for (int page = 0; page < images.length; page++) {
            // Each page is bound by hand into a throwaway holder instead of by swiping, so every
            // position is checked without layout or paging.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, page);
            ImageView image = holder.itemView.findViewById(R.id.imgViewPager);
            // getCreatedFromResId reports which drawable resource the ImageView's image was loaded
            // from.
            assertEquals(images[page], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void skipClosesTheGuide() {
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        activity.findViewById(R.id.btnSkip).performClick();
        // isFinishing becomes true as soon as finish is called, before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }
}
