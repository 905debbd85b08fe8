/*
 * Binds the celeb fragment layout, giving the base class its RecyclerView and binding no data to
 * any view. mapBindings fills a two-slot array from the id table. The private constructor takes
 * the root and the list from that array, clears the root's tag and calls invalidateAll. The dirty
 * word is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings, each
 * under the instance lock. setVariable accepts variable id 5 and passes it to setViewModel.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.celeb.CelebViewModel;

/**
 * Binds no variables to views. The only dirty state is the 0x2 set by markDirty, and the first
 * executeBindings clears it.
 */
public class CelebFragmentBindingImpl extends CelebFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // recyclerView is found by id and lands at bindings index 1, which the private constructor
        // passes to the base class.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public CelebFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 2 covers bindings index 0 (the root layout) and index 1 (recyclerView).
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds)
        );
    }

    /**
     * Any nonzero value makes hasPendingBindings return true; only executeBindings sets it back to
     * 0.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false and sets nothing.
        if (5 == variableId) {
            setViewModel((CelebViewModel)variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CelebViewModel viewModel) {
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so the -1 from the field initializer is replaced once the
            // constructor calls this.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing is the whole pass. No view reads a variable, so one pass settles the binding
        // until invalidateAll runs again.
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

    private CelebFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);

        // Slot 0 is the layout root. Its layout tag is cleared once the view has been mapped.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Links the root to this binding before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
