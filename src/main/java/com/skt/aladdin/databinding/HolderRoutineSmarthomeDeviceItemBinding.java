/*
 * Abstract base that keeps the current smart-home action item and its view model in protected
 * fields. The subclass sets them through its setters and reads them to bind the row and to handle
 * taps. Construction is forwarded to ViewDataBinding.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;

/**
 * Has no views of its own, only the two protected variables a subclass binds.
 */
public abstract class HolderRoutineSmarthomeDeviceItemBinding extends ViewDataBinding {
    protected SmartHomeActionItem mActionItem;
    protected SmartHomeActionsViewModel mViewModel;

    protected HolderRoutineSmarthomeDeviceItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
