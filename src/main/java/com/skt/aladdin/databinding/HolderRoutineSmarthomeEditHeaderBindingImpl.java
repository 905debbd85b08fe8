/*
 * The header binding keeps nothing but a dirty flag. invalidateAll sets it and requests a rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether it is set. setVariable
 * accepts id 5 and hands the value to setViewModel, which drops it, so the header looks the same
 * whatever model is bound.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;

/**
 * Binding whose only bound view is the root LinearLayout. It tracks no observable fields, and no
 * view model value reaches the views.
 */
public class HolderRoutineSmarthomeEditHeaderBindingImpl extends HolderRoutineSmarthomeEditHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1; the constructor's invalidateAll replaces it with 2, and the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;

    public HolderRoutineSmarthomeEditHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of mapped views; index 0 is the root container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 is reported as set although setViewModel keeps nothing; any other id returns false.
        if (5 == variableId) {
            setViewModel((SmartHomeEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SmartHomeEditViewModel ViewModel) {
        // The value is not kept.
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is ever set. Any nonzero value keeps hasPendingBindings true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clears the flag without touching any view, since no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private HolderRoutineSmarthomeEditHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always reports no change.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
