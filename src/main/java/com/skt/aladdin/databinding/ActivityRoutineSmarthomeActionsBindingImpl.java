/*
 * Binds a LinearLayout root that holds a RecyclerView, with no expressions to evaluate. The public
 * constructor maps the view tree into a two-entry array. The private one casts entry 1 to the
 * recycler for the base and entry 0 to the root, then calls invalidateAll so a rebind is
 * scheduled. executeBindings only clears flags, so the only visible effect of a pass is that
 * hasPendingBindings turns false.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;

/**
 * Recycler layout with no binding expressions. Its only dirty bit is 2, the full rebind.
 */
public class ActivityRoutineSmarthomeActionsBindingImpl extends ActivityRoutineSmarthomeActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The -1 start value counts as pending until invalidateAll replaces it with 2 and the first
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The recycler view has an id but no expressions, so it is registered to land at index 1
        // of the bindings array.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public ActivityRoutineSmarthomeActionsBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // 2 views are mapped: the root and the recycler.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Set value to the data binding field using the name alias.
     * @return true if the value was set and there is not need to check the other bindings.
     * <p>False otherwise.</p>
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Only variable 5 is accepted. Other ids return false.
        if (5 == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed
            // with id 5. A null value passes through to setViewModel.
            this.setViewModel((SmartHomeActionsViewModel) value);
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits are dropped. The value is nonzero,
            // which is all hasPendingBindings checks.
            this.mDirtyFlags = 1L << 1L;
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
            return this.mDirtyFlags != 0L;
        }
    }

    private ActivityRoutineSmarthomeActionsBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // No observed LiveData slots.
        super(
            bindingComponent,
            root,
            0,
            (RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag the root carried for mapBindings. setRootTag below records this
        // binding on the root instead.
        this.rootLayout.setTag(null);

        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable SmartHomeActionsViewModel viewModel) {
    }
}
