/*
 * Keeps the dose reminder detail screen in step with the DoseReminderDetailViewModel held in
 * settings. saveButton's visibility follows isLoadingLive, cancelButton's enabled state follows
 * getCanSaveLive, and a click on cancelButton calls save. setViewModel and the two LiveData
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits and uses masks 13 and 14 to choose which LiveData to re-read and which button
 * to update. LiveData changes reach onFieldChange only after a lifecycle owner is set on the
 * binding.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Shows or hides saveButton from the view model's left-button LiveData and enables cancelButton
 * from its right-button LiveData. A cancelButton click is routed to onRightButtonClick.
 */
public class ActivityDoseReminderDetailBindingImpl extends ActivityDoseReminderDetailBinding implements ViewClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views have ids but no expressions. They are listed so that mapBindings places them
        // at fixed slots 3 and 4.
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.buttonLayout, 4);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and attached only on full passes; it calls onItemClick on
     * this binding.
     */
    private final View.OnClickListener callback;
    // bit 0: save button visibility, bit 1: cancel button enabled, bit 2: view model, bit 3: full refresh
    private long mDirtyFlags = -1L;

    public ActivityDoseReminderDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: root 0, saveButton 1, cancelButton 2, recyclerView 3, buttonLayout 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityDoseReminderDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Two local fields, one for each observed LiveData, registered under ids 0 and 1.
        super(bindingComponent, root, 2, (LinearLayout) bindings[4], (Button) bindings[1],
                (RecyclerView) bindings[3], (Button) bindings[2]);
        // Tags are cleared once mapBindings has read them; setRootTag then stores this binding on
        // the root.
        saveButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        cancelButton.setTag(null);
        setRootTag(root);
        // Must exist before the first executeBindings, which attaches it on the full pass.
        callback = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone forces a full pass. Masks 13 and 14 both contain 8, so both buttons are
            // recomputed and the listener is attached.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 5 is BR.viewModel. A null passes the cast and clears the bound model.
        if (5 == variableId) {
            setViewModel((DoseReminderDetailViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DoseReminderDetailViewModel viewModel) {
        // Written before the flag is set, so the pass that sees bit 2 reads this model.
        this.settings = viewModel;
        synchronized (this) {
            // Bit 2 is in both masks 13 and 14, so a new view model re-reads and re-registers both
            // LiveData values.
            mDirtyFlags |= 4L;
        }
        // Tells observers of this binding that property 5 changed; the rebind is requested
        // separately below.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean returnValue = false;
        // Field id 0 is the left-button LiveData and 1 is the right-button LiveData, matching the
        // ids in updateLiveDataRegistration.
        switch (localFieldId) {
            case 0:
                // The object is the LiveData registered under id 0, so this unchecked cast holds.
                returnValue = onChangeFirstData((LiveData<Boolean>) object, fieldId);
                break;
            case 1:
                returnValue = onChangeSecondData((LiveData<Boolean>) object, fieldId);
                break;
        }
        return returnValue;
    }

    private boolean onChangeFirstData(LiveData<Boolean> LeftButtonIsEnabled, int fieldId) {
        // fieldId 0 is a change of the LiveData value itself. Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            // Returning true makes the base class request a rebind. For any other field id the
            // method returns false and leaves the flags as they were.
            return true;
        }
        return false;
    }

    /**
     * Works like onChangeFirstData for id 1, but sets bit 1 so that only the cancelButton side
     * reruns.
     */
    private boolean onChangeSecondData(LiveData<Boolean> RightButtonIsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are swapped out under the lock. A change that arrives while binding sets
            // fresh bits and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each local keeps its default when its section is skipped. The view updates below test
        // the same masks, so a skipped default is never written to a view.
        boolean rightButtonIsEnabled = false;
        LiveData<Boolean> leftButtonIsEnabled = null;
        LiveData<Boolean> rightButtonIsEnabledData = null;
        Boolean rightButtonIsEnabled2 = null;
        DoseReminderDetailViewModel viewModel = settings;
        Boolean leftButtonIsEnabledBln = null;

        // 15 covers all four bits, so any pending change enters this block.
        if ((15L & dirtyFlags) != 0) {
            // Mask 13 covers bits 0, 2 and 3: left value changed, view model replaced, or full
            // refresh.
            if ((dirtyFlags & 13L) != 0) {
                if (viewModel != null) {
                    leftButtonIsEnabled = viewModel.isLoadingLive();
                } else {
                    leftButtonIsEnabled = null;
                }
                // With a null view model this registers null, which drops the observer of the
                // previous LiveData.
                updateLiveDataRegistration(0, leftButtonIsEnabled);
                if (leftButtonIsEnabled != null) {
                    // getValue returns null until the LiveData holds a value, and that null goes
                    // on to visibleIf.
                    leftButtonIsEnabledBln = leftButtonIsEnabled.getValue();
                }
            }
            // Mask 14 covers bits 1, 2 and 3: right value changed, view model replaced, or full
            // refresh.
            if ((dirtyFlags & 14L) != 0) {
                if (viewModel != null) {
                    // getCanSaveLive drives cancelButton's enabled state, not saveButton's.
                    rightButtonIsEnabledData = viewModel.getCanSaveLive();
                }
                updateLiveDataRegistration(1, rightButtonIsEnabledData);
                if (rightButtonIsEnabledData != null) {
                    rightButtonIsEnabled2 = rightButtonIsEnabledData.getValue();
                }
                // safeUnbox maps null to false. With no view model or no value yet, cancelButton
                // is disabled.
                rightButtonIsEnabled = ViewDataBinding.safeUnbox(rightButtonIsEnabled2);
            }
        }

        boolean dirtyFlags2 = ((dirtyFlags & 8L) != 0);
        // Example: only getCanSaveLive changes, which sets bit 1 (value 2). 2 & 13 is 0 and 2 & 14
        // is 2, so saveButton is left alone and only cancelButton is updated.
        if ((dirtyFlags & 13L) != 0) {
            // The boxed value is passed through as is and may be null.
            ViewKt.visibleIf(saveButton, leftButtonIsEnabledBln);
        }
        if ((dirtyFlags & 14L) != 0) {
            cancelButton.setEnabled(rightButtonIsEnabled);
        }
        if (dirtyFlags2) {
            // The callback never changes, so it is attached only on a full refresh.
            cancelButton.setOnClickListener(callback);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The view model is read at click time. A click before setViewModel does nothing.
        DoseReminderDetailViewModel viewModel = settings;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            // A click on cancelButton saves; the position and view arguments are not consulted.
            viewModel.save();
        }
    }
}
