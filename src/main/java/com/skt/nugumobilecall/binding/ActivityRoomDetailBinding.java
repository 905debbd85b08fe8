/*
 * Declares the binding type for the voice conference detail layout. It keeps a container, a list
 * and an empty-state frame as public final fields and leaves setHandler, which takes the detail
 * view model, to subclasses.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailViewModel;

/**
 * Base for the voice conference detail screen: a LinearLayout, a RecyclerView and a FrameLayout,
 * with setHandler left to subclasses.
 */
public abstract class ActivityRoomDetailBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout containerView;
    @NonNull
	public final RecyclerView listView;
    @NonNull
    public final FrameLayout emptyContainer;

    /**
     * Arguments come in the order container, list, frame. The Impl supplies them from slots 1, 3
     * and 2 of its bindings array.
     */
    protected ActivityRoomDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                     LinearLayout containerView, RecyclerView recyclerView, FrameLayout frameLayout1) {
        super(bindingComponent, root, localFieldCount);
        this.containerView = containerView;
        // The recyclerView argument is exposed under the name listView.
        this.listView = recyclerView;
        this.emptyContainer = frameLayout1;
    }

    public abstract void setHandler(@Nullable VoiceConferenceRoomDetailViewModel handler);

}
