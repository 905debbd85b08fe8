/*
 * Binds a static row layout that has no variables. The public constructor maps the root and one
 * ID-mapped text view into slots. The private constructor clears the root's lookup tag, registers
 * the binding on the root and marks it dirty. The binding pass that follows only clears the flag,
 * so this binding never changes the row's views.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ViewIds;

/**
 * Static layout with one ID-mapped text view. It has no variables and no observed fields.
 */
public class HolderGroupDetailMemberEmptyBindingImpl extends HolderGroupDetailMemberEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 1 must match bindings[1], which the private constructor casts to TextView;
        // mapBindings places the view with this id in that slot.
        sViewsWithIds.put(ViewIds.accessiblePoliciesText, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll sets it to
     * the single bit 0x1.
     */
    private  long dirtyFlags = -1L;

    public HolderGroupDetailMemberEmptyBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and accessiblePoliciesText at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderGroupDetailMemberEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id although nothing is stored, so setting any variable
        // reports success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered (local field count 0), so no change from
        // outside can mark this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only clears the pending flag, which ends hasPendingBindings. No view changes.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
