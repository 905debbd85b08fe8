/*
 * Abstract parent that passes the binding component, root view and observable slot count to
 * ViewDataBinding and holds the RoutineMainViewModel field that the subclass setter assigns and
 * its binding pass reads.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;

/**
 * Base for the routine main fragment binding. It holds the view model for subclasses.
 */
public abstract class HolderRoutineMainListHeaderBinding extends ViewDataBinding {

    protected RoutineMainViewModel viewModel;

    protected HolderRoutineMainListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
