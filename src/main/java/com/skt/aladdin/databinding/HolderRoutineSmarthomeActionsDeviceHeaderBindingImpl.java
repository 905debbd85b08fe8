/*
 * Binding for a device header row whose only mapped view is the root layout. Its dirty flag only
 * records that a pass is pending. invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view. setVariable sends id 5 to
 * setSmartHomeDevice and returns false for every other id.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevice;

/**
 * Extends the header base, which adds no fields of its own.
 */
public class HolderRoutineSmarthomeActionsDeviceHeaderBindingImpl extends HolderRoutineSmarthomeActionsDeviceHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private final LinearLayout rootLayout;

  /**
   * Starts at -1, so hasPendingBindings returns true even before invalidateAll runs.
   */
  private long dirtyFlags = -1;

  public HolderRoutineSmarthomeActionsDeviceHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot: only the root view is mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private HolderRoutineSmarthomeActionsDeviceHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // Slot 0 is the root layout. Its tag is cleared once it has been mapped.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flag
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only flag; any nonzero value means a rebind is pending.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 5 is accepted; any other id returns false.
    if (5 == variableId) {
      setSmartHomeDevice((SmartHomeDevice) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setSmartHomeDevice(SmartHomeDevice SmartHomeDevice) {
  }

  /**
   * Clearing the flag under the lock is the whole pass. After it, hasPendingBindings returns
   * false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  /**
   * The constructor passes a local field count of 0, so no observed change ever triggers a rebind
   * here.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
