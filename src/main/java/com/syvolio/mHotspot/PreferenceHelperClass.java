package com.syvolio.mHotspot;

/**
 * Keys of the shared preferences that remember whether the permissions were already asked for.
 */
public class PreferenceHelperClass {

    public static final String PermissionAsked = "PermissionAsked";
    /**
     * Kept apart so the camera request is tracked independently of the others.
     */
    public static final String PermissionCameraAsked = "PermissionCameraAsked";
}
