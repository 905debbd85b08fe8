/*
 * Declares the views and view model for the routine smart home edit binding. A subclass maps the
 * layout and passes the recycler view, its FrameLayout container and the action button to the
 * protected constructor in that order. It also implements setViewModel, which stores the model in
 * the protected field and schedules a rebind.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;

/**
 * Base for the routine smart home edit layout. It exposes the container, action button and
 * recycler view, and holds the view model that the subclass sets.
 */
public abstract class ActivityRoutineSmarthomeEditBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final Button actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Written by the subclass's setViewModel and read during its bindings and click handling. It
     * stays null until a model is set.
     */
    protected SmartHomeEditViewModel viewModel;

    /**
     * Views arrive in the order recycler view, container, action button. A subclass must cast its
     * bindings entries to match this order.
     */
    protected ActivityRoutineSmarthomeEditBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull RecyclerView recyclerView
            , @NonNull FrameLayout container
            , @NonNull Button actionButton
    ) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
        this.container = container;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(@Nullable SmartHomeEditViewModel vm2);
}
