/*
 * Mirrors a Boolean edit-mode LiveData from the view model into a checkbox and forwards user
 * changes back. setViewModel sets bit 0x2, a LiveData change arrives through onFieldChange slot 0
 * and sets 0x1, and invalidateAll sets 0x4. Each leads to executeBindings, which re-reads the
 * LiveData, moves the slot 0 observer onto it and sets the checked state. The change listener is
 * created once in the constructor, installed only on a full rebind, and sends the new state to
 * onAllSelectedChanged.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingCheckedChangeListener;
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel;

/**
 * Row binding for a checkbox whose checked state mirrors the view model's edit-mode LiveData.
 * Dirty bits: 0x1 edit mode changed, 0x2 view model set, 0x4 full rebind.
 */
public class HolderGroupDetailCheckBoxRowBindingImpl extends HolderGroupDetailCheckBoxRowBinding implements BindingCheckedChangeListener.CheckedChangeCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    /**
     * All ones until the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1;
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    public HolderGroupDetailCheckBoxRowBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Two slots: the root layout at 0 and the checkbox at 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private HolderGroupDetailCheckBoxRowBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot: slot 0 holds viewModel.getEditModeLive().
        super(bindingComponent, view, 1
            , (CheckBox) bindings[1]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // listeners
        checkedListener = new BindingCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask below, so it alone refreshes the checked state and installs
                // the listener.
                dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only VIEW_MODEL is accepted. Other ids return false and store nothing.
        if (CallCodes.VIEW_MODEL==variableId) {
            setViewModel((VoiceConferenceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEditModeLive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEditModeLive(LiveData<Boolean> ViewModelEditModeLive, int fieldId) {
        // Only CODE_ZERO counts as a value change. Any other field id returns false and sets no
        // bit.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(VoiceConferenceDetailViewModel ViewModel) {
        // Stored before the bit is set, so the scheduled pass reads this model.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change posted during the pass sets its bit again
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VoiceConferenceDetailViewModel viewModel = this.viewModel;
        LiveData<Boolean> ViewModelEditModeLive = null;
        boolean ViewModelEditMode = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.editModeLive
                    ViewModelEditModeLive = viewModel.getEditModeLive();
                }
            // Called even when the view model is null, so slot 0 always follows the current view
            // model.
            updateLiveDataRegistration(0, ViewModelEditModeLive);


            // read viewModel.editModeLive.getValue()
            ViewModelEditMode = ViewDataBinding.safeUnbox(((ViewModelEditModeLive != null) ? ViewModelEditModeLive.getValue() : null));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Once the listener is installed, a state change applied here also fires the
            // checkbox's change listener, as a tap would. Example: the LiveData emits true and bit
            // 0x1 is set. Since 0x1 & 0x7 is 1, the value unboxes to true and the box is checked.
            // A null model or value unboxes to false and unchecks it.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, ViewModelEditMode);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs after setChecked. On the first bind the initial checked state is applied before
            // the listener exists, so it does not reach the view model.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, this.checkedListener, null);
        }
    }
    // callback impls
    @Override
    public final void handleCheckedChange(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean ViewModelNotNull = false;
        // viewModel
        VoiceConferenceDetailViewModel viewModel = this.viewModel;

        // The new checked state goes to onAllSelectedChanged. With no view model the change is not
        // forwarded.
        ViewModelNotNull = (viewModel) != (null);
        // With a null model the change is dropped, and the checkbox keeps its new state until the
        // next bind.
        if (ViewModelNotNull) {
            viewModel.onAllSelectedChanged(callbackArg_1);
        }
    }
}
