/*
 * Binds a header whose layout root is one TextView and that has no variables. The constructor maps
 * one view slot, clears its tag and calls invalidateAll, which sets flag 0x1 and requests a
 * rebind. executeBindings then only resets the flags to zero, so hasPendingBindings turns false
 * without this class ever writing the text view.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose root is a single TextView. It has no variables, so a bind pass only clears the
 * flags.
 */
public class HolderRecentVoiceConferenceDetailCallHistoryHeaderBindingImpl extends HolderRecentVoiceConferenceDetailCallHistoryHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * There is no id map because the only view is the root, found at slot 0.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // views
    @NonNull
    private final TextView textView;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;

    public HolderRecentVoiceConferenceDetailCallHistoryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 view slot: the root text view.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as accepted, and no value is kept.
        return true;
    }

    @Override
    protected void executeBindings() {
        // The reset uses the same lock as invalidateAll and hasPendingBindings.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private HolderRecentVoiceConferenceDetailCallHistoryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields, and no child views are handed to the base class.
        super(bindingComponent, root, 0
        );
        // Slot 0 is the root itself, so the root view must be a TextView or this cast throws
        // ClassCastException.
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // Replaces the all-set initial flags with 0x1 and schedules the first pass.
        invalidateAll();
    }

}
