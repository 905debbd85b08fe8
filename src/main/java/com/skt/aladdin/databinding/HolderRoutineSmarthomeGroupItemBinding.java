/*
 * Abstract base for a selectable smart home group row; it holds the current action item and the
 * SmartHomeActionsViewModel, which the subclass sets through its setters and reads when binding
 * and on click.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;

/**
 * Base holding an action item and its SmartHomeActionsViewModel. It has no views of its own;
 * subclasses set these fields and bind them.
 */
public abstract class HolderRoutineSmarthomeGroupItemBinding extends ViewDataBinding {

    protected SmartHomeActionItem actionItem;

    protected SmartHomeActionsViewModel viewModel;

    protected HolderRoutineSmarthomeGroupItemBinding(Object dummy, View view, int localFieldCount) {
        super(dummy, view, localFieldCount);
    }
}
