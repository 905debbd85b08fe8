/*
 * Binds the routine main screen's layout to its views with no expressions. mapBindings finds the
 * root, the container and the RecyclerView, and the constructor hands the last two to the base
 * class. The binding only tracks whether a rebind is pending. setViewModel keeps nothing,
 * executeBindings just clears the dirty bit, and onFieldChange ignores every change because no
 * LiveData is observed.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;

public class ActivityRoutineMainBindingImpl extends ActivityRoutineMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are indexes into the bindings array: the container at 1, the RecyclerView at
        // 2, and the root at 0.
        sViewsWithIds.put(R.id.recyclerViewContainer, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x2 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;

    public ActivityRoutineMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 is the root plus the two ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; for any other id the method returns false.
        if (5 == variableId) {
            // A value of another type throws ClassCastException at this cast, even though the
            // model is then discarded.
            setViewModel((RoutineMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(RoutineMainViewModel ViewModel) {
        // The value is not kept.
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used, so hasPendingBindings is true only between invalidateData
                // and the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock is the pass's only work; afterwards hasPendingBindings returns
        // false until invalidateAll runs again.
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

    private ActivityRoutineMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed. The views are passed in base constructor
        // order, RecyclerView first and then the FrameLayout container.
        super(bindingComponent, root, 0
            ,(RecyclerView) bindings[2]
            ,(FrameLayout) bindings[1]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Links the binding to the root view; invalidateAll then schedules the first pass, which
        // does nothing but clear the bit.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
