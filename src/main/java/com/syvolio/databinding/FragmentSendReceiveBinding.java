/*
 * Holds typed references to the views of the fragment_send_receive layout, so fragment code can
 * reach them without looking views up by id. The inflate methods build the layout from
 * R.layout.fragment_send_receive, and the bind methods attach to a view that is already inflated.
 * Both go through ViewDataBinding, which creates the concrete subclass, and its constructor fills
 * every field once. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts.
 */
package com.syvolio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvolio.R;
import com.syvolio.mHotspot.RecyclerViewEmptySupport;
import com.syvolio.mHotspot.ShimmerTextView;

public abstract class FragmentSendReceiveBinding extends ViewDataBinding {
  @NonNull
  public final TextView bntStop;

  @NonNull
  public final TextView bntStopReceive;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView connectedDevice;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final ImageView imgSendFiles;

  @NonNull
  public final LinearLayout layConnected;

  @NonNull
  public final LinearLayout layEmptyView;

  @NonNull
  public final FrameLayout layFilesView;

  @NonNull
  public final LinearLayout layHeader;

  @NonNull
  public final RelativeLayout layProgress;

  @NonNull
  public final RelativeLayout layReceiver;

  @NonNull
  public final LinearLayout laySendReceive;

  @NonNull
  public final LinearLayout laySender;

  /**
   * ShimmerTextView and RecyclerViewEmptySupport, below, are custom views from the mHotspot
   * package, so the layout must declare those exact classes for the casts in the subclass to
   * succeed.
   */
  @NonNull
  public final ShimmerTextView longTap;

  @NonNull
  public final RecyclerViewEmptySupport myCircularList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtDeviceId;

  @NonNull
  public final TextView txtDisconnect;

  @NonNull
  public final TextView txtMesssage;

  @NonNull
  public final TextView txtNearPanda;

  /**
   * Despite the txt prefix, txtReceive is a LinearLayout container and not a TextView, and the
   * same holds for txtSend and txtSendFiles.
   */
  @NonNull
  public final LinearLayout txtReceive;

  @NonNull
  public final LinearLayout txtSend;

  @NonNull
  public final LinearLayout txtSendFiles;

  /**
   * The subclass passes the views by position, so any reordering of these parameters must be
   * matched in its super call, or views land in the wrong fields or fail the casts.
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected FragmentSendReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bntStop, TextView bntStopReceive, FrameLayout bottomFrame, TextView connectedDevice,
      ImageView imgDown, ImageView imgQrcode, ImageView imgSend, ImageView imgSendFiles,
      LinearLayout layConnected, LinearLayout layEmptyView, FrameLayout layFilesView,
      LinearLayout layHeader, RelativeLayout layProgress, RelativeLayout layReceiver,
      LinearLayout laySendReceive, LinearLayout laySender, ShimmerTextView longTap,
      RecyclerViewEmptySupport myCircularList, ProgressBar progress, TextView txtDeviceId,
      TextView txtDisconnect, TextView txtMesssage, TextView txtNearPanda, LinearLayout txtReceive,
      LinearLayout txtSend, LinearLayout txtSendFiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bntStop = bntStop;
    this.bntStopReceive = bntStopReceive;
    this.bottomFrame = bottomFrame;
    this.connectedDevice = connectedDevice;
    this.imgDown = imgDown;
    this.imgQrcode = imgQrcode;
    this.imgSend = imgSend;
    this.imgSendFiles = imgSendFiles;
    this.layConnected = layConnected;
    this.layEmptyView = layEmptyView;
    this.layFilesView = layFilesView;
    this.layHeader = layHeader;
    this.layProgress = layProgress;
    this.layReceiver = layReceiver;
    this.laySendReceive = laySendReceive;
    this.laySender = laySender;
    this.longTap = longTap;
    this.myCircularList = myCircularList;
    this.progress = progress;
    this.txtDeviceId = txtDeviceId;
    this.txtDisconnect = txtDisconnect;
    this.txtMesssage = txtMesssage;
    this.txtNearPanda = txtNearPanda;
    this.txtReceive = txtReceive;
    this.txtSend = txtSend;
    this.txtSendFiles = txtSendFiles;
  }

  @NonNull
  public static FragmentSendReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the inflated root is added to parent. With false, parent only
    // supplies layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding that data binding
    // creates for it.
    return ViewDataBinding.<FragmentSendReceiveBinding>inflateInternal(inflater, R.layout.fragment_send_receive, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSendReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and false, so the root comes back detached with no layout
    // parameters from a container.
    return ViewDataBinding.<FragmentSendReceiveBinding>inflateInternal(inflater, R.layout.fragment_send_receive, null, false, component);
  }

  public static FragmentSendReceiveBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_send_receive layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendReceiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding that data binding creates for R.layout.fragment_send_receive
    // being a FragmentSendReceiveBinding.
    return (FragmentSendReceiveBinding)bind(component, view, R.layout.fragment_send_receive);
  }
}
