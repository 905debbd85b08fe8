/*
 * Abstract base for the list header binding. It keeps the edit view model for the subclass and
 * forwards the component, root and field count to ViewDataBinding; subclasses pass in the title
 * TextView found during mapping.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;

/**
 * Base for the smart home title binding. It holds the edit view model for subclasses.
 */
public abstract class HolderRoutineSmarthomeEditListHeaderBinding extends ViewDataBinding {

    protected SmartHomeEditViewModel viewModel;

    protected HolderRoutineSmarthomeEditListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
