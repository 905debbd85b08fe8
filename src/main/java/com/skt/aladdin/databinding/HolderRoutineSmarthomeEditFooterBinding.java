/*
 * Abstract base for the footer binding: it keeps the SmartHomeEditViewModel in a protected field,
 * and the subclass assigns that field, binds the root view from it and reads it on click.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;

/**
 * Holds only the bindable viewModel and no view references.
 */
public abstract class HolderRoutineSmarthomeEditFooterBinding extends ViewDataBinding {
  @Bindable
    protected SmartHomeEditViewModel viewModel;

  protected HolderRoutineSmarthomeEditFooterBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent,root,localFieldCount);
  }
}
