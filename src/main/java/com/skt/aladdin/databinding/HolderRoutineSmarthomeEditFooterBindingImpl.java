/*
 * Shows an add footer only while the view model is not in edit mode, and forwards taps on it to
 * the view model. setSmartHome, or a change of the observed edit-mode LiveData, sets dirty bits
 * and requests a rebind. executeBindings then copies and clears the bits, re-registers the
 * LiveData in slot 0, computes the visibility and, on a full rebind, attaches the click listener.
 * Clicks go through a ViewClickDispatcher back to onItemClick, which reads the view model current
 * at that moment.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Binds a SmartHomeEditViewModel to one LinearLayout root. A click on the root calls onAddClicked,
 * and the root's visibility follows the negated edit mode. Dirty bits: 0x1 is the edit-mode
 * LiveData, 0x2 the view model and 0x4 a full rebind.
 */
public class HolderRoutineSmarthomeEditFooterBindingImpl extends HolderRoutineSmarthomeEditFooterBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * Both are null because the layout has no included layouts and no views found by id, so
     * mapBindings returns a one-slot array holding only the root layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts with every bit set; invalidateAll in the constructor then narrows it to 0x4.
     */
    private long dirtyFlags = -1;
    /**
     * Maps one view slot, index 0, which the private constructor casts to LinearLayout; a root of
     * any other type fails that cast.
     */
    public HolderRoutineSmarthomeEditFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HolderRoutineSmarthomeEditFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed LiveData slots; slot 0 holds the edit-mode LiveData.
        super(bindingComponent, root, 1
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // There is a single listener with source id 1, so the click callback does not branch on
        // the id.
        clickListener = new ViewClickDispatcher(this, 1);
        // Only bit 0x4 is set here, and the 0x7 mask in executeBindings includes it, so the first
        // pass both wires the listener and computes visibility.
        invalidateAll();
    }

    /**
     * The flags are read under the same lock the setters write under, so a bit set on another
     * thread is seen here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 5 matches notifyPropertyChanged in setSmartHome. Any other id is left untouched and
        // reported as not set.
        if (5 == variableId) {
            setSmartHome((SmartHomeEditViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x4 already triggers everything the other bits
            // do.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Stores the new model, marks bit 0x2 and requests a rebind. The edit-mode LiveData is not
     * read here; executeBindings reads it and moves the slot 0 registration to the new model's
     * LiveData.
     */
    public void setSmartHome(SmartHomeEditViewModel smartHome) {
        this.viewModel = smartHome;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed slot; any other slot id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsOnData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsOnData(LiveData<Boolean> IsOnData, int fieldId) {
        // Only field id 0, a change of the LiveData value, marks the binding dirty; other ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults for a missing view model or LiveData: no LiveData, a null value, and after
        // negation a visibility of true.
        LiveData<Boolean> isOnDataGetEditModeJava = null;
        Boolean dataGetEditModeIsOnDataIsOnInvViewModelNullDataGetEditModeValue = null;
        boolean dataGetEditModeJava_0 = false;
        SmartHomeEditViewModel viewModel = this.viewModel;

        // Mask 0x7 holds all three bits, so an edit-mode value change, a new view model or a full
        // rebind each recompute the visibility.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getEditMode()
                    isOnDataGetEditModeJava = viewModel.getEditMode();
                }
                // Runs even when the view model or its LiveData is null, so slot 0 always tracks
                // the current edit-mode LiveData and its changes come back through onFieldChange.
                updateLiveDataRegistration(0, isOnDataGetEditModeJava);


                if (isOnDataGetEditModeJava != null) {
                    // read viewModel.getEditMode().getValue()
                    dataGetEditModeIsOnDataIsOnInvViewModelNullDataGetEditModeValue = isOnDataGetEditModeJava.getValue();
                }


                // read !ViewDataBinding.safeUnbox(viewModel.getEditMode().getValue())
                dataGetEditModeJava_0 = !ViewDataBinding.safeUnbox(dataGetEditModeIsOnDataIsOnInvViewModelNullDataGetEditModeValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind; the click handler reads this.viewModel at click time, so
            // replacing the view model needs no reattach.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with no view model the value is null, safeUnbox gives false and visibleIf
            // gets true; when getEditMode holds true, visibleIf gets false.
            ViewKt.visibleIf(this.rootLayout, dataGetEditModeJava_0);
        }
    }

    /**
     * sourceId is not checked because only one dispatcher exists, and the clicked view argument is
     * not used.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaNull = false;
        // viewModel
        SmartHomeEditViewModel viewModel = this.viewModel;



        // The view model is read once into a local; when it is null the click does nothing.
        viewModelJavaNull = (viewModel) != (null);
        if (viewModelJavaNull) {




            viewModel.onAddClicked();
        }
    }
}
