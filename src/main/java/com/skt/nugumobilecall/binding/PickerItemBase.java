/*
 * Abstract data-binding base for picker item layouts, holding the picker view model that
 * subclasses bind against.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;

public abstract class PickerItemBase extends ViewDataBinding {
    protected VoiceConferenceContactPickerViewModel picker;

    /**
     * Only forwards its arguments to ViewDataBinding; picker stays null until something assigns
     * it.
     */
    protected PickerItemBase(Object component, View view, int rebindFlag) {
        super(component, view, rebindFlag);
    }
}
