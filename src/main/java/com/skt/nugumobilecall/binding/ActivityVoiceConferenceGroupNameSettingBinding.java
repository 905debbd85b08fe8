/*
 * Declares the five views and the view model slot that the generated group name binding fills in.
 * The subclass maps the inflated layout into an array and passes five of the views to this
 * constructor, where they stay fixed for the binding's life. Only the view model changes later.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.setting.GroupNameSettingViewModel;

/**
 * Base for the group name setting layout. It holds the submit and delete buttons, the title and
 * hint, and the name input, all fixed at construction. The view model is attached later.
 */
public abstract class ActivityVoiceConferenceGroupNameSettingBinding extends ViewDataBinding {
  public final Button submitButton;
  public final TextView titleView;
  public final AppCompatEditText nameInput;
  public final TextView hintView;
  public final Button deleteButton;
  /**
   * Assigned by the subclass's setViewModel, which also marks the binding dirty. The subclass's
   * listeners read it each time they fire.
   */
  protected GroupNameSettingViewModel viewModel;

  protected ActivityVoiceConferenceGroupNameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextView titleView, AppCompatEditText nameInput, TextView hintView,
      Button deleteButton) {
    // The local field count tells the base class how many observed LiveData slots to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.titleView = titleView;
    this.nameInput = nameInput;
    this.hintView = hintView;
    this.deleteButton = deleteButton;
  }

  /**
   * A new view model rebinds the name and the loading state.
   */
  public abstract void setViewModel(GroupNameSettingViewModel viewModel);
}
