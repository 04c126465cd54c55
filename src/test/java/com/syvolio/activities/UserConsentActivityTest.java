/*
 * Robolectric tests of the consent screen. Clicking agree must start MainActivity. The privacy
 * control must show a policy dialog, and that dialog's done button must close it.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.syvolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserConsentActivityTest {

    @Test
    public void agreeOpensHome() {
        // setup() runs the activity through create, start and resume, so the layout is attached
        // and performClick reaches the buttons' listeners.
        UserConsentActivity activity = Robolectric.buildActivity(UserConsentActivity.class).setup().get();
        activity.findViewById(R.id.btnAgree).performClick();
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // pops the oldest recorded intent and gives null if none was started.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyControlOpensPolicyDialog() {
        UserConsentActivity activity = Robolectric.buildActivity(UserConsentActivity.class).setup().get();
        activity.findViewById(R.id.btnPrivacy).performClick();
        // Gives the dialog most recently shown in this test, so it must be the one the privacy
        // click opened for the asserts to mean anything.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.policy_done).performClick();
        assertFalse(dialog.isShowing());
    }
}
