/*
 * Keeps the empty-state row's root LinearLayout, mapped at slot 0, and never writes to it. The
 * dirty flag only tracks whether a pass is pending. The constructor's invalidateAll sets it to 2,
 * hasPendingBindings reports it, and executeBindings resets it to 0.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;

/**
 * Binding with nothing to update. The root is the only view, and the smart-home variable is
 * accepted without being kept.
 */
public class HolderRoutineSmarthomeActionsEmptyBindingImpl extends HolderRoutineSmarthomeActionsEmptyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 2. Either value counts as pending.
     */
    private long mDirtyFlags = -1L;

    public HolderRoutineSmarthomeActionsEmptyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: the root layout at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HolderRoutineSmarthomeActionsEmptyBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Links the root view to this binding before invalidateAll requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks the pending first pass. executeBindings only clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock the writers use, so a reset made in executeBindings
        // is seen here.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 5 returns true even though setSmartHomeItem keeps nothing, so no rebind is requested.
        if (5 == variableId) {
            setSmartHomeItem((SmartHomeActionsViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSmartHomeItem(SmartHomeActionsViewModel smartHomeItem) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever requests a rebind.
        return false;
    }

    /**
     * Touches no view. The pass only clears the pending flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
