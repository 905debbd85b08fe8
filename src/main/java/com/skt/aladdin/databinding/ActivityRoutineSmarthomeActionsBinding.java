/*
 * Declares the RecyclerView field for the smart home actions layout binding and the abstract view
 * model setter that its subclass must implement. The subclass passes the mapped recycler and its
 * own observed-field count through the protected constructor. That constructor forwards the count
 * to ViewDataBinding and stores the view.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;

/**
 * Base for layouts that expose a single RecyclerView. Subclasses decide how the view model is
 * bound.
 */
public abstract class ActivityRoutineSmarthomeActionsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    protected ActivityRoutineSmarthomeActionsBinding(
        @NonNull final Object bindingComponent,
        @NonNull final View root,
        final int localFieldCount,
        @NonNull final RecyclerView recyclerView
    ) {
        // localFieldCount is the number of LiveData slots the subclass observes.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable SmartHomeActionsViewModel viewModel);

}
