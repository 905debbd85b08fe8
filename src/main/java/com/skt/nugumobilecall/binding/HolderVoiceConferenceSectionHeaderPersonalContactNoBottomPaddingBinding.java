/*
 * Abstract base for the picker's action-row binding. The generated subclass stores the model in
 * mViewModel through setViewModel and reads it in executeBindings and handleClick. The constructor
 * passes its three arguments straight to ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;

/**
 * Holds only the picker view model; none of the layout's views are exposed as fields.
 */
public abstract class HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBinding extends ViewDataBinding {
    protected VoiceConferenceContactPickerViewModel mViewModel;

    protected HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
