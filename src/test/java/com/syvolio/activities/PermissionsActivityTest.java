/*
 * Robolectric tests of PermissionsActivity. On setup the activity requests the same permission
 * list that SplashActivity.PERMISSIONS holds. When every permission is granted, it starts
 * UserConsentActivity and finishes. When they are denied, it stays open, and its allow button
 * sends a new request for the same list.
 */
package com.syvolio.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syvolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    /**
     * Builds one grant result per entry of SplashActivity.PERMISSIONS, all with the given value.
     * This matches the array shape that onRequestPermissionsResult receives, so a list of N
     * permissions gets N copies of PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    private static int[] results(int result) {
        int[] results = new int[SplashActivity.PERMISSIONS.length];
        Arrays.fill(results, result);
        return results;
    }

    @Test
    public void grantingAllOpensConsentScreen() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(SplashActivity.PERMISSIONS, request.requestedPermissions);

        // Grants the permissions on the shadow application as well, so any permission check the
        // activity makes agrees with the granted results passed on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                results(PackageManager.PERMISSION_GRANTED));

        assertEquals(UserConsentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalStaysAndCanAskAgain() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                results(PackageManager.PERMISSION_DENIED));

        Intent started;
        // Drains every intent started after the denial, so a consent-screen start anywhere in the
        // queue fails the test, not just the first one.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNotEquals(new ComponentName(activity, UserConsentActivity.class), started.getComponent());
        }
        assertFalse(activity.isFinishing());

        // A second tap on allow must create a new request object, which assertNotSame checks. That
        // request must ask for the same full permission list as the first.
        activity.findViewById(R.id.btnAllow).performClick();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(request, again);
        assertArrayEquals(SplashActivity.PERMISSIONS, again.requestedPermissions);
    }
}
