/*
 * Abstract base for one routine action row. It fixes the row's button, content layout, swipe
 * layout and label at construction, and keeps the action item and view model that the
 * implementation binds and uses for clicks.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;
import com.skt.aladdin.ui.services.routine.network.data.ActionItem;

/**
 * Exposes the swipe row's views as final fields set once in the constructor. mActionItem and
 * mCreateHandler are protected so a subclass can store and bind them.
 */
public abstract class HolderRoutineCreateEditListItemBinding extends ViewDataBinding {
    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final SwipeRevealLayout swipeLayout;
    public final TextView labelText;

    /**
     * Compared by identity against the view model's editing action to decide whether this row's
     * swipe layout is open.
     */
    protected ActionItem mActionItem;
    /**
     * Written by setViewModel in the implementation; clicks do nothing while it is null.
     */
    protected RoutineCreateViewModel mCreateHandler;

    /**
     * Only forwards setup to ViewDataBinding and stores the four views passed in by the
     * implementation.
     */
    protected HolderRoutineCreateEditListItemBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, LinearLayout contentLayout, SwipeRevealLayout swipeLayout, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.swipeLayout = swipeLayout;
        this.labelText = labelText;
    }
}
