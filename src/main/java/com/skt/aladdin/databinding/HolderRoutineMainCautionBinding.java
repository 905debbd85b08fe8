/*
 * Abstract parent of the caution binding: it forwards the binding component, root and observable
 * slot count to ViewDataBinding and keeps the view model field that the subclass setter fills.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;

/**
 * Base binding holding the RoutineMainViewModel that subclasses bind to the routine main layout.
 */
public abstract class HolderRoutineMainCautionBinding extends ViewDataBinding {

    protected RoutineMainViewModel viewModel;

    protected HolderRoutineMainCautionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
