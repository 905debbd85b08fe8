/*
 * Abstract base exposing three text views of a call-log row and the nullable item bound to them.
 * It stores whatever views the subclass passes.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.common.model.CallLogItem;

/**
 * Base for a call-log row with three text views. Subclasses keep the bound CallLogItem in mCallLog
 * and fill the views from it.
 */
public abstract class HolderFriendCallLogBinding extends ViewDataBinding {

    @Nullable
    public final TextView nameView;
    @Nullable
    public final TextView detailView;
    @Nullable
    public final TextView actionView;
    // variables
    @Nullable
    protected CallLogItem mCallLog;

    /**
     * Stores the views in argument order as name, detail and action. Which layout views those are
     * depends on the slots the caller passes.
     */
    protected HolderFriendCallLogBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView textView0, TextView textView1, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = textView0;
        this.detailView = textView1;
        this.actionView = textView2;
    }
}
