/*
 * Builds the list header from a mapped root and a title view located through sViewsWithIds, and
 * keeps a single dirty flag. invalidateAll sets the flag, executeBindings clears it without
 * changing any view, and setVariable stores the view model for id 5 without marking anything
 * dirty.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;

/**
 * Binding of holder_routine_smarthome_edit_list_header: a root and its titleText title, found by id. Variable 5 is the
 * SmartHomeEditViewModel; no view depends on it.
 */
public class HolderRoutineSmarthomeEditListHeaderBindingImpl extends HolderRoutineSmarthomeEditListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps R.id.titleText to slot 1; the root takes slot 0, which is why mapBindings is asked
        // for 2 slots.
        sViewsWithIds.put(R.id.titleText, 1);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public HolderRoutineSmarthomeEditListHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HolderRoutineSmarthomeEditListHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observed fields; slot 1 is cast to TextView for the base, and slot 0 becomes the
        // root layout.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, because both the
            // initial -1 and the 1 set by invalidateAll are nonzero.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 == variableId) {
            // No dirty bit, notifyPropertyChanged or rebind follows, so assigning the model
            // changes nothing on screen.
            viewModel = (SmartHomeEditViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
