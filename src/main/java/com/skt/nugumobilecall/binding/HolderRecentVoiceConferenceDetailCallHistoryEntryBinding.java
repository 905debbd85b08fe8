/*
 * Defines the abstract binding for one conference call-history row. The constructor stores the
 * title, icon and subtitle views once as public final fields, and a subclass fills mHistoryItem
 * and writes it to those views when it rebinds.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.history.item.CallEntry;

/**
 * Base for a conference history row with a title, an icon and a subtitle. Subclasses keep the
 * bound CallEntry in mHistoryItem.
 */
public abstract class HolderRecentVoiceConferenceDetailCallHistoryEntryBinding extends ViewDataBinding {

    // views
    @Nullable
    public final TextView titleView;
    @Nullable
    public final ImageView iconView;
    @Nullable
    public final TextView subtitleView;
    // variables
    @Nullable
    protected CallEntry mHistoryItem;

    /**
     * Views arrive in title, icon, subtitle order, and the implementing class takes them from its
     * view slots 2, 1 and 3.
     */
    protected HolderRecentVoiceConferenceDetailCallHistoryEntryBinding(Object bindingComponent, View root, int localFieldCount,
                                          TextView textView0, ImageView imageView1, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = textView0;
        this.iconView = imageView1;
        this.subtitleView = textView2;
    }
}
