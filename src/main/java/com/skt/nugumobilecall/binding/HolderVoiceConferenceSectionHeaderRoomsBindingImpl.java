/*
 * Binds a layout that has only a root LinearLayout and no variables, so the binding's life comes
 * down to one dirty bit. The constructor sets the bit through invalidateAll, which also requests a
 * rebind. executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with one root view and no variables or observed fields. Binding only clears
 * the dirty flag.
 */
public class HolderVoiceConferenceSectionHeaderRoomsBindingImpl extends HolderVoiceConferenceSectionHeaderRoomsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All ones until the constructor's markAllDirty sets 0x1, so a pending binding is reported
     * from the start.
     */
    private long mDirtyFlags = -1L;

    public HolderVoiceConferenceSectionHeaderRoomsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for a single slot, which holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HolderVoiceConferenceSectionHeaderRoomsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings){
        // Zero observed fields, so onFieldChange never receives a slot to handle.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set although nothing is stored, so this method never
        // returns false.
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; 0x1 is the only bit this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind. Clearing the flag is what makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
