/*
 * Abstract base for a swipeable smart home action row. It exposes the action button, the container
 * and the SwipeRevealLayout, and keeps the current action item and edit view model for the
 * subclass that binds them and handles clicks.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;

/**
 * Base for the smart home action row binding. The three view references are final and set once in
 * the constructor. actionItem and viewModel start null and are left for subclasses to assign.
 */
public abstract class HolderRoutineSmarthomeEditListItemBinding extends ViewDataBinding {
    public final Button actionButton;
    public final LinearLayout container;
    public final SwipeRevealLayout swipeLayout;

    protected SmartHomeActionItem actionItem;
    protected SmartHomeEditViewModel viewModel;

    /**
     * The three views arrive already resolved by mapBindings in the subclass; the base only stores
     * them and forwards the rest to ViewDataBinding.
     */
    protected HolderRoutineSmarthomeEditListItemBinding(Object bindingComponent, View root, int localFieldCount,
                                      Button actionButton, LinearLayout container, SwipeRevealLayout swipeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
        this.swipeLayout = swipeLayout;
    }
}
