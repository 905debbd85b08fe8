/*
 * Wires a header layout to DoseReminderViewModel without observing any data. Construction maps
 * three tagged views, creates one ViewClickDispatcher with id 1 and calls invalidateAll. That
 * leaves bit 0x2 set, so the first executeBindings attaches the title listener and the login
 * view's service code. setViewModel only stores the model and marks bit 0x1. A title click returns
 * through onItemClick, which reads viewModel at that moment. dirtyFlags is changed only while
 * holding this binding's lock.
 */
package com.skt.aladdin.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.serviceutil.ServiceBindingsKt;
import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel;

/**
 * Binds the dose reminder screen. A title click asks the view model to add a dose, and the login
 * view gets a fixed service type code.
 */
public class HolderOpalDoseReminderHeaderBindingImpl extends HolderOpalDoseReminderHeaderBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * No included layouts and no id map, so mapBindings fills all three slots from the layout's
     * binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // binding class variables
    // 0x1: viewModel, 0x2: full rebind
    private long dirtyFlags = -1L;

    /**
     * Only one click source exists, so onItemClick ignores the id this dispatcher passes back.
     */
    private final android.view.View.OnClickListener clickListener;
    // end of binding class variables

    public HolderOpalDoseReminderHeaderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: slot 0 root layout, slot 1 login view, slot 2
        // title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private HolderOpalDoseReminderHeaderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
            , @NonNull Object[] bindings) {
        // Zero observed fields. titleText is bindings[2] and loginView is bindings[1], so the
        // argument order differs from the index order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LoginAwareView) bindings[1]
            );

        // The views are already captured, so their binding tags are no longer needed and are
        // cleared.
        this.titleText.setTag(null);
        this.loginView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        this.clickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        // Must run after clickListener is assigned, because the full pass it schedules attaches
        // that listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No field is ever registered (count 0), so no change notification can make a rebind
        // necessary.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is the only variable accepted. Any other id leaves the binding untouched and
        // returns false.
        switch (variableId) {
            case 5:
            {
                this.setViewModel((DoseReminderViewModel) variable);
            }
            break;
            default:
            {
                variableSet = false;
            }
        }
        return false || variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is the only bit executeBindings checks, and everything bound there is constant.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable DoseReminderViewModel vm2) {
        // Stored before the flag is set, so a click right after this call already reaches the new
        // model, even before any rebind runs.
        this.viewModel = vm2;
        synchronized(this) {
            // executeBindings ignores 0x1, so setting a model causes no view changes. Clicks read
            // the model when they happen.
            this.dirtyFlags |= 0x1L;
        }
        // Notifies property observers of id 5. The rebind that follows finds only bit 0x1 and
        // changes no view.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copy and clear under the lock, so bits set during binding wait for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener and the service type code are the same on every pass, so they are set only
        // on full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(clickListener);
            ServiceBindingsKt.bindServiceTypeCode(this.loginView, "SVC_OPAL_DOSE_REMIND"
                );
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(@SuppressLint("UnknownNullness") int callbackArg_0, @SuppressLint("UnknownNullness") View callbackArg_1) {
        // viewModel
        com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.requestAddDose();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, because invalidateAll leaves 0x2 set.
            // After that it is true only between setViewModel and the next pass.
            return !(this.dirtyFlags == 0);
        }
    }
}
