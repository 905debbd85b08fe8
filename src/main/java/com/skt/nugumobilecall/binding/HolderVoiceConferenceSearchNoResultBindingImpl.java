/*
 * Binds a layout made of a single CommonEmptyView, with no variables or observed data. The public
 * constructor maps one view. The private constructor hands that view to the base as emptyView,
 * clears its tag, tags the root and calls invalidateAll. The only bind work after that is
 * resetting the pending flag in executeBindings.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;

/**
 * Binding whose root is a CommonEmptyView, with no variables; a bind pass only clears the flags.
 */
public class HolderVoiceConferenceSearchNoResultBindingImpl extends HolderVoiceConferenceSearchNoResultBinding  {

    /**
     * Null because there are no included layouts, so mapBindings needs no include table to resolve
     * the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;

    public HolderVoiceConferenceSearchNoResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 view slot: the root empty view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIdMap));
    }

    @Override
    @UiThread
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; any non-zero value counts as pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags start all set, so work is pending until the first bind pass.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No LiveData or observable is registered (the local field count is 0), so every change
     * notification is refused.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as accepted, and no value is kept.
        return true;
    }

    /**
     * No view property depends on data. Clearing the flags under the lock is what makes
     * hasPendingBindings return false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The cast assumes bindings slot 0 is a CommonEmptyView; a root of another type throws
     * ClassCastException here.
     */
    private HolderVoiceConferenceSearchNoResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (CommonEmptyView) bindings[0]
        );
        // Clears the tag mapBindings used to locate the root.
        this.emptyView.setTag(null);
        setRootTag(root);
        // Called last so the first pass is scheduled only after emptyView and the root tag are in
        // place.
        invalidateAll();
    }

}
