/*
 * Abstract binding base with no views that holds the picker view model as a protected bindable
 * field, which its subclass reads when binding and handling clicks.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;

/**
 * Holds only the bindable picker view model and exposes no view fields.
 */
public abstract class HolderVoiceConferenceSectionHeaderPersonalContactBinding extends ViewDataBinding {
    @Bindable
    protected VoiceConferenceContactPickerViewModel viewModel;

    protected HolderVoiceConferenceSectionHeaderPersonalContactBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
