/*
 * Abstract data-binding holder that exposes a title TextView, an icon ImageView and a subtitle
 * TextView as public final fields, and keeps a protected VoiceConferenceRoomDetailViewModel for a
 * subclass to bind. Its constructor passes the component, root and observed-field count to
 * ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailViewModel;

public abstract class HolderRoomDetailHeaderBinding extends ViewDataBinding {
  public final TextView titleView;
  public final ImageView iconView;
  public final TextView subtitleView;
  protected VoiceConferenceRoomDetailViewModel viewModel;

  protected HolderRoomDetailHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, ImageView iconView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
  }
}
