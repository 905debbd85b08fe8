/*
 * Declares the abstract binding for the routine create/edit screen. A subclass passes the three
 * views to the constructor, which stores them in final fields. The subclass also implements
 * setViewModel to store the view model and schedule a rebind.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;

/**
 * Base binding for routine creation. It exposes recyclerView, container and button as non-null
 * views, plus the bindable viewModel.
 */
public abstract class ActivityRoutineCreateEditBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, so callers can keep this reference for the
   * life of the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button button;

  @Bindable
    protected RoutineCreateViewModel viewModel;

  /**
   * The views arrive already cast by the subclass, and localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivityRoutineCreateEditBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final RecyclerView recyclerView, final FrameLayout container,
      final Button button) {
    super(bindingComponent,root,localFieldCount);
    this.recyclerView = recyclerView;
    this.container = container;
    this.button = button;
  }

  /**
   * The parameter is marked nullable, so an implementation must handle a null view model.
   */
  public abstract void setViewModel(@Nullable final RoutineCreateViewModel viewModel);
}
