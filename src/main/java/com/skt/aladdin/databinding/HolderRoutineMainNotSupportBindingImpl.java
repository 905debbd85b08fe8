/*
 * Binding for a row that holds only its root LinearLayout. Construction maps that one view, clears
 * its tag, tags the root and calls invalidateAll. Every later pass just clears the flags, since
 * nothing is observed or bound.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Layout with only a root view. Bit 1 is the full rebind, and there are no variables or observed
 * data.
 */
public class HolderRoutineMainNotSupportBindingImpl extends HolderRoutineMainNotSupportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, so the binding reads as pending from the moment the field is initialised.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HolderRoutineMainNotSupportBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // 1 view is mapped, the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
            // The assignment replaces the initial -1 with the single full-rebind bit.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the pending flags.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass clears the flags, and
            // again after each invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    private HolderRoutineMainNotSupportBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // No observed LiveData slots, so onFieldChange never reports a change.
        super(
            bindingComponent,
            root,
            0
        );
        // Index 0 of the mapped array is the root layout itself.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Set value to the data binding field using the name alias.
     * @return true if the value was set and there is not need to check the other bindings.
     * <p>False otherwise.</p>
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        return true;
    }
}
