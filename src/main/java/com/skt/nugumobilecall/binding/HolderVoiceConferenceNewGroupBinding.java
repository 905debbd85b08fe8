/*
 * Declares the abstract binding for the new-group row. It holds the nullable view model that the
 * concrete binding sets and reads on click. The icon view passed to the constructor is not kept in
 * a field.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the home selector binding. It holds the VoiceConferenceViewModel for a concrete binding
 * and keeps no view fields.
 */
public abstract class HolderVoiceConferenceNewGroupBinding extends ViewDataBinding {
    @Nullable
    protected com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel mViewModel;
    protected HolderVoiceConferenceNewGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView checkIconImage) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
