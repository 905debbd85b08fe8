/*
 * Abstract data binding base for a header row that holds only the container frame and a view model
 * field. A concrete subclass maps the views, passes in the frame and supplies all of the binding
 * logic.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the conference detail header. It exposes the container frame and holds a
 * VoiceConferenceDetailViewModel.
 */
public abstract class HolderGroupDetailEditControlRowBinding extends ViewDataBinding {

    protected HolderGroupDetailEditControlRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
    public final android.widget.FrameLayout container;
    protected com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel viewModel;
}
