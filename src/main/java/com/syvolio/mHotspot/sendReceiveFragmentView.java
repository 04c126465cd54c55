package com.syvolio.mHotspot;

import android.content.Context;

import java.util.ArrayList;

/**
 * The send/receive screen as seen by its presenter.
 */
public interface sendReceiveFragmentView {

    void setFontProperty();

    void initView();

    void showMessage(String msg);

    /**
     * Returns the permissions still missing; an empty list means all are granted.
     */
    ArrayList<String> checkAndRequestPermissions();

    /**
     * Checked only after every permission is granted.
     */
    boolean isLoctionEnabled();

    void requestPermissionLocationDialog();

    boolean writePermission();

    void requestPermissionWrite();

    void bindService();

    /**
     * Receives the non-empty list from checkAndRequestPermissions.
     */
    void requestPermission(ArrayList<String> listPermissionsNeeded);

    /**
     * Called by the presenter only while the view is attached.
     */
    void initSocketAndConnection(HotSpotService.MyBinder binder);

    void onBackPressed();

    void onAllItemRemoved();

    Context getContext();
}
