package com.syvolio.mHotspot;

/**
 * Presenter of the send/receive screen.
 */
public interface sendReceiveListPresenter {

    void onSendButtonClicked();

    void onServiceConnected(HotSpotService.MyBinder binder);

    /**
     * Call when the view goes away so late binder callbacks are dropped.
     */
    void onDestroy();
}
