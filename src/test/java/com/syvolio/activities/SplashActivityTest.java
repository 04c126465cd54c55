/*
 * Robolectric tests of SplashActivity's launch screen. They cover the Start, privacy policy and
 * how-to-use controls, the empty ad banner, and the policy dialog closing. They also check where
 * Start leads: to PermissionsActivity while any of SplashActivity.PERMISSIONS is missing, and to
 * MainActivity once all are granted.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Sets the activity up through resume, then runs everything queued on the main looper. Work
     * that onCreate posted has therefore run before a test inspects the views.
     */
    private SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithItsControlsAndNoAd() {
        SplashActivity activity = launch();
        assertEquals("Start", ((TextView) activity.findViewById(R.id.btnStart)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacyPolicy).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.howToUse).getVisibility());
        LinearLayout banner = activity.findViewById(R.id.adLayoutSplash);
        // The banner must be hidden and have no children, meaning no ad view was added to it
        // during launch.
        assertNotEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void privacyPolicyDialogClosesWithItsDoneImage() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.privacyPolicy).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the one the
        // privacy policy click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.policy_done).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void howToUseOpensTheGuide() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.howToUse).performClick();
        assertEquals(HowToUseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithAPermissionMissingOpensPermissionsScreen() {
        SplashActivity activity = launch();
        // Only CAMERA is granted, so one granted permission is not enough: Start must still route
        // to the permissions screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithAllPermissionsOpensHome() {
        SplashActivity activity = launch();
        // With every entry of SplashActivity.PERMISSIONS granted, Start goes straight to
        // MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
