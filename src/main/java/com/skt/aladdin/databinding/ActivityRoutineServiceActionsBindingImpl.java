/*
 * Implements the binding for a layout with a LinearLayout root, one RecyclerView and no
 * expressions. The public constructor maps the inflated view tree into a two-slot array. The
 * private constructor casts the slots and passes the recycler to the base. invalidateAll marks the
 * binding dirty, so hasPendingBindings stays true until executeBindings clears the flag, and no
 * view changes during a pass.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;

public class ActivityRoutineServiceActionsBindingImpl extends ActivityRoutineServiceActionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The recycler view has an id rather than a binding tag, so it is found by id into slot 1.
        // Slot 0 is the tagged root.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    /**
     * Starts at -1 so the binding counts as pending even before the constructor's invalidateAll
     * replaces it with 1.
     */
    private long pendingDirtyFlags = -1L;

    private final LinearLayout rootLayout;

    public ActivityRoutineServiceActionsBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private ActivityRoutineServiceActionsBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (RecyclerView) objs[1]);
        this.rootLayout = (LinearLayout) objs[0];
        // The root's binding tag is no longer needed once mapBindings has placed the root in slot
        // 0, so it is cleared. setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Accepts any variable id and stores nothing, because no view here depends on a variable.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.pendingDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.pendingDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
