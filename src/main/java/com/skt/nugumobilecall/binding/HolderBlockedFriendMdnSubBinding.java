/*
 * Abstract base that stores the title and toggle views passed by a subclass and leaves binding the
 * row to HolderBlockedFriendMdnSubBindingImpl.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.friend.block.model.BlockedContactMdnSub;

/**
 * Base for one blocked-contact row: a title text and a toggle view. Subclasses keep the row's
 * BlockedContactMdnSub in mBlockData.
 */
public abstract class HolderBlockedFriendMdnSubBinding extends ViewDataBinding {

    @Nullable
    public final TextView titleView;
    /**
     * Unlike titleView it carries no nullability annotation. The Impl constructor calls setTag on
     * it directly, so a null here would throw.
     */
    public final View toggleView;
    // variables
    @Nullable
    protected BlockedContactMdnSub mBlockData;

    protected HolderBlockedFriendMdnSubBinding(Object bindingComponent, View root, int localFieldCount,
                               TextView textView0, View view1) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = textView0;
        this.toggleView = view1;
    }
}
