/*
 * Binds a layout whose only view is a LinearLayout root, with nothing to observe and nothing to
 * set. Construction maps one view, clears its tag, tags the root and calls invalidateAll. That
 * leaves a single pending bit, which executeBindings clears under the instance lock.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding for a bare LinearLayout with no variables, no observed data and no listeners. Bit 0x1
 * only tracks the initial pass.
 */
public class HolderVoiceConferenceSectionHeaderGroupsBindingImpl extends HolderVoiceConferenceSectionHeaderGroupsBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no views besides the root need id lookup, so mapBindings uses only binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts with all bits set and is cut to 0x1 by the constructor's invalidateAll. Any non-zero
     * value means a pass is pending.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings is asked for 1 view, and the private constructor reads only index 0, the root.
     */
    public HolderVoiceConferenceSectionHeaderGroupsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HolderVoiceConferenceSectionHeaderGroupsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no LiveData or observable is ever registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables to set. Every id is accepted, and nothing is stored.
        return true;
    }

    /**
     * The flag is written under the lock shared with hasPendingBindings and executeBindings before
     * a rebind is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the pending flag. y() returns true until
        // that happens.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
