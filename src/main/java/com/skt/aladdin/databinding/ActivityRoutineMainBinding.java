/*
 * Declares the abstract binding for the routine main screen. It holds the list RecyclerView and
 * its FrameLayout container in final fields set once by the subclass constructor. Subclasses must
 * implement setViewModel for RoutineMainViewModel.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;

/**
 * Base for a layout with a RecyclerView and a FrameLayout container; each subclass must accept a
 * RoutineMainViewModel through setViewModel.
 */
public abstract class ActivityRoutineMainBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final FrameLayout recyclerContainer;

    /**
     * Arguments come RecyclerView first, then container; the subclass passes bindings[2] and then
     * bindings[1] to match.
     */
    protected ActivityRoutineMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, FrameLayout recyclerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.recyclerContainer = recyclerContainer;
    }

    public abstract void setViewModel(RoutineMainViewModel viewModel);

}
