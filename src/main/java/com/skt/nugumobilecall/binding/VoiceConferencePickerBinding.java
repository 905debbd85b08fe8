/*
 * Abstract data-binding base for the voice conference contact picker layout, holding the picker
 * view model for subclasses to bind.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;

public abstract class VoiceConferencePickerBinding extends ViewDataBinding {
  /**
   * Stays null until assigned, since this class never sets it.
   */
  protected VoiceConferenceContactPickerViewModel viewModel;

  /**
   * Hands all three arguments unchanged to ViewDataBinding.
   */
  protected VoiceConferencePickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
