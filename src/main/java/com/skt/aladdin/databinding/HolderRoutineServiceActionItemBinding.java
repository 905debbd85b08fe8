/*
 * Abstract base that keeps the action view model and the current service action item in protected
 * fields. The subclass fills them through its setters and reads them when binding views and
 * handling taps. The constructor only forwards to ViewDataBinding.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsViewModel;
import com.skt.aladdin.ui.services.routine.network.data.ServiceActions;

/**
 * Base with no views. It only holds the action view model and the service action item for
 * subclasses to bind.
 */
public abstract class HolderRoutineServiceActionItemBinding extends ViewDataBinding {
  protected RoutineServiceActionsViewModel action;

  protected ServiceActions.ServiceActionItem actionItem;

  protected HolderRoutineServiceActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
