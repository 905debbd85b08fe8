/*
 * Abstract base for the list header binding. It forwards binding setup and the local-field count
 * to ViewDataBinding and keeps the RoutineCreateViewModel that the implementation stores.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;

/**
 * Base binding that holds only the view model and exposes no view fields.
 */
public abstract class HolderRoutineCreateEditListHeaderBinding extends ViewDataBinding {
    /**
     * Written by the implementation's setVariable for id 5; no binding step reads it.
     */
    protected RoutineCreateViewModel mViewModel;

    protected HolderRoutineCreateEditListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView commandText) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
