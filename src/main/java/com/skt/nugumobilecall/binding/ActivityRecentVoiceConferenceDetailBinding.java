/*
 * Declares the binding type for the recent voice conference screen. It holds the RecyclerView
 * found in the layout and leaves setViewModel to subclasses, which decide whether the model
 * reaches any view.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilecall.ui.voiceconference.history.RecentVoiceConferenceViewModel;

/**
 * Base for the history list screen. It exposes the RecyclerView and requires subclasses to accept
 * a RecentVoiceConferenceViewModel.
 */
public abstract class ActivityRecentVoiceConferenceDetailBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields. The Impl passes 0
     * because it watches nothing.
     */
    protected ActivityRecentVoiceConferenceDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                     RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * An implementation may ignore the value; ActivityRecentVoiceConferenceDetailBindingImpl does.
     */
    public abstract void setViewModel(@Nullable RecentVoiceConferenceViewModel viewModel);

}
