/*
 * Binds the empty-device holder's single button. Its clicks pass through a ViewClickDispatcher
 * into onItemClick, which calls navigateToDevices on whichever view model is set at that moment.
 * invalidateAll and setViewModel set dirty bits under the instance lock, and executeBindings takes
 * and clears them in one step. Only the full-rebind bit leads to a change in any view.
 */
package com.skt.aladdin.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.smarthome.GroupDetailViewModel;

/**
 * Binds a button that forwards clicks to the group detail view model. The layout has no observed
 * fields.
 */
public class SmarthomeHolderGroupDetailDeviceEmptyBindingImpl extends SmarthomeHolderGroupDetailDeviceEmptyBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The text view has only an id, so mapBindings finds it through this entry at index 2. It
        // is then handed to the base class.
        viewIds.put(R.id.text, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * This is index 1 in the mapped array. It has no entry in viewIds, so mapBindings finds it by
     * its binding tag.
     */
    @NonNull
    private final Button actionButton;

    // binding class variables
    // 0x1: viewModel, 0x2: full rebind
    private long dirtyFlags = -1L;

    /**
     * Dispatches with id 1. onItemClick ignores the id because this is the only listener.
     */
    private final android.view.View.OnClickListener clickListener;
    // end of binding class variables

    public SmarthomeHolderGroupDetailDeviceEmptyBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the button at 1 and the text view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private SmarthomeHolderGroupDetailDeviceEmptyBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
            , @NonNull Object[] bindings) {
        // Zero local fields, so onFieldChange never has anything to mark.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // The views are now held in fields, so their binding tags are no longer needed and are
        // cleared.
        this.rootLayout.setTag(null);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);

        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Created once. executeBindings attaches it only on full rebind.
        this.clickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        // Overwrites the starting all-ones flags with 0x2 and schedules the first pass, which
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 5 is the view model. Any other id returns false, so a caller can tell the
            // variable is not used here. A value that is not a GroupDetailViewModel fails the
            // cast.
            case 5:
            {
                this.setViewModel((GroupDetailViewModel) variable);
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
            // This assigns rather than ORs, so a pending 0x1 is dropped. 0x2 alone already covers
            // everything.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GroupDetailViewModel vm2) {
        this.viewModel = vm2;
        synchronized(this) {
            // Only 0x1 is set, but executeBindings checks only 0x2, so a new model causes no view
            // changes. Clicks read the current model when they happen.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so bits set while this pass runs are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener does not depend on the model, so it is attached only on full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(@SuppressLint("UnknownNullness") int callbackArg_0, @SuppressLint("UnknownNullness") View callbackArg_1) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.skt.aladdin.ui.services.smarthome.GroupDetailViewModel viewModel = this.viewModel;



        // A click with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.navigateToDevices();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass. It is true again after setViewModel,
            // even though that pass changes nothing.
            return !(this.dirtyFlags == 0);
        }
    }
}
