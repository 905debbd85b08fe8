/*
 * Abstract binding base for a conference call participant row. It keeps the call view model and
 * one participant in protected fields that the concrete binding fills, and exposes the row's image
 * view and divider, which the concrete binding passes in from its bindings array.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel;

/**
 * Base for a conference call layout that holds the call model and one participant.
 */
public abstract class HolderCallParticipantBinding extends ViewDataBinding {

    protected VoiceConferenceCallViewModel call;
    /**
     * Holds a VoiceConferenceCallViewModel.Participant, separate from the call model above.
     */
    protected VoiceConferenceCallViewModel.Participant callHandler;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View divider;

    /**
     * The two views are final and set once here, before any subclass code runs; _localFieldCount
     * goes to ViewDataBinding unchanged.
     */
    protected HolderCallParticipantBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.divider = divider;
    }

}
