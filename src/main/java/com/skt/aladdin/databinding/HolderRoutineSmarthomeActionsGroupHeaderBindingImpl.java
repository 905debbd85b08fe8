/*
 * Binding for a smart-home group header row whose root LinearLayout is its only view and is never
 * written to. The dirty flag follows the usual cycle. The constructor maps the root and calls
 * invalidateAll, which sets 0x2 and requests a rebind. executeBindings then clears the flag, after
 * which hasPendingBindings returns false. Members appear out of the usual order, with the private
 * constructor near the end.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;

/**
 * Accepts a view model under variable id 5 but binds nothing from it. The root LinearLayout is its
 * only view.
 */
public class HolderRoutineSmarthomeActionsGroupHeaderBindingImpl extends HolderRoutineSmarthomeActionsGroupHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public HolderRoutineSmarthomeActionsGroupHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 1 covers bindings index 0 only. No views are looked up by id, so sViewsWithIds
        // stays null.
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)
        );
    }

    /**
     * Starts at -1, which counts as pending until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Variable id 5 goes to setSmartHomeItem; any other id returns false.
        if (5 == variableId) {
            setSmartHomeItem((SmartHomeActionsViewModel)variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSmartHomeItem(SmartHomeActionsViewModel smartHomeItem) {
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing the -1 from the field initializer with 0x2.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    /**
     * Only resets the flag under the lock and changes no view.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as invalidateAll and executeBindings, so it never sees a
        // half-finished update.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    private HolderRoutineSmarthomeActionsGroupHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Links the root before invalidateAll requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
