/*
 * Abstract base for the routine create/edit footer binding. It holds only the
 * RoutineCreateViewModel that the implementation reads to enable the confirm button, show or hide
 * it, and handle its clicks.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;

public abstract class HolderRoutineCreateEditFooterBinding extends ViewDataBinding {
  /**
   * Set only through the implementation's setter; null until a view model is bound.
   */
  protected RoutineCreateViewModel routineCreateViewModel;

  /**
   * Only forwards the binding component, the root and the local-field count to ViewDataBinding.
   */
  protected HolderRoutineCreateEditFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
