package com.syvolio.mHotspot;

import java.util.ArrayList;

/**
 * Runs the permission, location and write-settings checks before binding the hotspot service,
 * and hands the bound service to the view.
 */
public class sendReceiveListPresenterImpl implements sendReceiveListPresenter {

    private sendReceiveFragmentView view;

    public sendReceiveListPresenterImpl(sendReceiveFragmentView view) {
        this.view = view;
    }

    @Override
    public void onSendButtonClicked() {
        // Checks run in this order and stop at the first unmet one without binding, so send must
        // be pressed again once it is met.
        ArrayList<String> listPermissionsNeeded = view.checkAndRequestPermissions();
        if (listPermissionsNeeded.size() > 0) {
            view.requestPermission(listPermissionsNeeded);
        } else if (!view.isLoctionEnabled()) {
            view.requestPermissionLocationDialog();
        } else if (!view.writePermission()) {
            view.requestPermissionWrite();
        } else {
            view.bindService();
        }
    }

    @Override
    public void onServiceConnected(HotSpotService.MyBinder binder) {
        // The binding completes asynchronously, possibly after the screen has gone.
        if (view != null) {
            view.initSocketAndConnection(binder);
        }
    }

    @Override
    public void onDestroy() {
        // After this, onSendButtonClicked must not be called; it uses view unguarded.
        view = null;
    }
}
