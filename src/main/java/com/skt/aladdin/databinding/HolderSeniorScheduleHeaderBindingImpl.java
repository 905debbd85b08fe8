/*
 * Concrete binding for the schedule header. The constructor takes the root, login view and title
 * from the mapped view array, builds one click dispatcher and marks everything dirty.
 * executeBindings then applies the title listener and the login service code once per
 * invalidation. setPresenter only stores the view model, which onItemClick reads at click time.
 * The dirty flags are the only shared state and are read and cleared under the instance lock.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;

/**
 * Senior schedule header. A click on the title calls the presenter's onAddClicked, and the login
 * view is bound to a fixed service type code.
 */
public class HolderSeniorScheduleHeaderBindingImpl extends HolderSeniorScheduleHeaderBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings fills the array from the tagged
        // views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback;

    public HolderSeniorScheduleHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, loginView at 1 and titleText at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HolderSeniorScheduleHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.skt.aladdin.ui.services.common.widget.LoginAwareView) bindings[1]
            );
        // The views' tags are cleared once the views are taken. setRootTag then lets the binding
        // be found from its root view.
        this.titleText.setTag(null);
        this.loginView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ViewClickDispatcher(this, 1);
        // Invalidating here makes the first pending bind apply the listener and the service code.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 is the only flag executeBindings tests, so the listener and the service
                // code are applied only on invalidation.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag counts as pending, including flag 0 after setPresenter, even though
            // that bind changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // A variable of the wrong type throws ClassCastException on the cast. Other ids are
            // reported back as not set.
            if (5 == variableId) {
                setPresenter((com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPresenter(@Nullable SeniorScheduleViewModel presenter) {
        this.viewModel = presenter;
        synchronized(this) {
            // Flag 0 is never tested in executeBindings. The presenter is read when the title is
            // clicked, so setting it changes no view.
            mDirtyFlags |= 0x1L;
        }
        // Example: after only this call, mDirtyFlags is 0x1. executeBindings sees 0x1 & 0x2 == 0
        // and only clears the flags.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a flag set while binding
            // runs triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll, dirtyFlags is 0x2, so 0x2 & 0x2 != 0 and both views are bound.
        if ((dirtyFlags & 0x2L) != 0) {

            this.titleText.setOnClickListener(callback);
            // The service type code is a constant, so it never needs to be reapplied after a
            // presenter change.
            com.skt.aladdin.ui.serviceutil.ServiceBindingsKt.bindServiceTypeCode(this.loginView, "SVC_OPAL_SCHEDULE");
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel presenter = this.viewModel;



        // There is only one source id, so sourceId is not checked. With no presenter, a click does
        // nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        // presenter is a single read of viewModel, so the null check and the call use the same
        // object even if setPresenter replaces it in between.
        if (presenterJavaLangObjectNull) {



            presenter.onAddClicked();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
        flag mapping end*/
}
