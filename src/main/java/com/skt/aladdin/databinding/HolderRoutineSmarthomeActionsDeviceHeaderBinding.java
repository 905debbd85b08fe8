/*
 * Abstract base for the device header row binding. It adds nothing to ViewDataBinding, and its
 * constructor only forwards the binding component, the root and the local field count.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds no view fields; all binding state lives in the implementation.
 */
public abstract class HolderRoutineSmarthomeActionsDeviceHeaderBinding extends ViewDataBinding {
  protected HolderRoutineSmarthomeActionsDeviceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
