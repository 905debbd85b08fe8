/*
 * Abstract data-binding holder that exposes one CheckBox and keeps a protected
 * VoiceConferenceDetailViewModel for a subclass to set and bind; the constructor forwards the
 * component, root and observed-field count to ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel;

public abstract class HolderGroupDetailCheckBoxRowBinding extends ViewDataBinding {
  public final CheckBox checkBox;
  protected VoiceConferenceDetailViewModel viewModel;

  protected HolderGroupDetailCheckBoxRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }
}
