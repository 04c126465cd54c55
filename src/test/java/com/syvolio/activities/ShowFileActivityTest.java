/*
 * Checks that ShowFileActivity displays the drawable whose resource id arrives as a string in the
 * "image" extra, and that its exit button finishes the activity.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.syvolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowFileActivityTest {

    @Test
    public void showsTheDrawableNamedInTheExtra() {
        // The resource id is sent as its decimal string, so the activity has to parse it back into
        // an int before it can load the drawable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFileActivity.class)
                .putExtra("image", String.valueOf(R.drawable.splash2));
        ShowFileActivity activity = Robolectric.buildActivity(ShowFileActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.imageViewShow);
        // getCreatedFromResId reports which resource the shadowed drawable was loaded from, which
        // identifies the image without comparing pixels.
        assertEquals(R.drawable.splash2, shadowOf(image.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
