/*
 * Binds the schedule list header to a SeniorScheduleViewModel. Setting the view model, or a change
 * in either of its two LiveData values, sets a dirty bit. executeBindings then re-reads and
 * re-registers only the LiveData those bits cover. Each LiveData sits in a fixed local slot, so
 * its change comes back through onFieldChange to onFlagChanged or onTextChanged. Three click
 * dispatchers, each built with its own id, route clicks from the toggle container and the two
 * action texts into onItemClick, which calls whatever view model is current at click time.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.R;

/**
 * Binds the schedule header: edit mode switches between the toggle and detail containers, and the
 * device name fills the status text. Dirty bits: 0x1 edit mode value, 0x2 device name value, 0x4
 * view model, 0x8 full rebind.
 */
public class HolderSeniorScheduleListHeaderBindingImpl extends com.skt.aladdin.databinding.HolderSeniorScheduleListHeaderBinding implements com.skt.aladdin.ui.listener.ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two views have ids but no binding tags. The values 6 and 7 are their indices in
        // the bindings array, after the six tagged views.
        sViewsWithIds.put(R.id.editLayout, 6);
        sViewsWithIds.put(R.id.edit, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    private final android.widget.LinearLayout toggleContainer;
    @NonNull
    private final android.widget.LinearLayout detailContainer;
    @NonNull
    private final android.widget.TextView secondaryAction;
    @NonNull
    private final android.widget.TextView tertiaryAction;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;

    /**
     * The all-ones start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HolderSeniorScheduleListHeaderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views: six bound ones (0 to 5) plus the two id-only ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the array from mapBindings: the tagged views at 0 to 5, the view with id editLayout at
     * 6 and the view with id edit at 7. The last two go to the base class.
     */
    private HolderSeniorScheduleListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots: 0 edit mode, 1 device name.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.statusText = (android.widget.TextView) bindings[1];
        this.statusText.setTag(null);
        this.toggleContainer = (android.widget.LinearLayout) bindings[2];
        this.toggleContainer.setTag(null);
        this.detailContainer = (android.widget.LinearLayout) bindings[3];
        this.detailContainer.setTag(null);
        this.secondaryAction = (android.widget.TextView) bindings[4];
        this.secondaryAction.setTag(null);
        this.tertiaryAction = (android.widget.TextView) bindings[5];
        this.tertiaryAction.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 2);
        this.secondClickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 3);
        this.thirdClickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    /**
     * Field id 0 covers a whole-value change of the observed LiveData. Only that case sets the
     * device name bit 0x2 and returns true, which lets the base class request a rebind. Other
     * field ids are ignored.
     */
    private boolean onTextChanged(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like onTextChanged but for the edit mode LiveData, setting bit 0x1.
     */
    private boolean onFlagChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match updateLiveDataRegistration in executeBindings; otherwise a
        // change sets the wrong dirty bit.
        switch(localFieldId) {
            case 0 :
                return onFlagChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onTextChanged((LiveData<String>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false.
        if (5 == variableId) {
            setSeniorSchedule((com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in every mask in executeBindings, so it alone covers a full bind.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x4 when the same view model is set again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: after this call alone, dirtyFlags is 0x4. That value matches 0xd and 0xe but not
     * 0x8, so both LiveData are re-registered from the new view model and the text and visibility
     * refresh. The listeners stay as they were.
     */
    public void setSeniorSchedule(@Nullable com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel SeniorSchedule) {
        this.presenter = SeniorSchedule;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int fieldId, android.view.View callbackArg_0) {
        // The switch runs on the dispatcher id passed as fieldId, not on a data field. Any id
        // other than 1 to 3 does nothing.
        switch(fieldId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // Ids 1 and 3 trigger the same action from two different views.
                    presenter.toggleEditMode();
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // Each case reads presenter into a local once, so the null check and the call
                    // use the same object.
                    presenter.requestDeviceName();
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.toggleEditMode();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during binding schedules another
            // pass.
            mDirtyFlags = 0;
        }
        // Reading presenter once means every LiveData below comes from the same view model, even
        // if setSeniorSchedule runs meanwhile.
        com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel presenter = this.presenter;
        // !presenter.isEditMode().getValue()
        boolean isOpen = false;
        // presenter.getDeviceName() != null ? presenter.getDeviceName().getValue() : [null]
        java.lang.String presenterDeviceNameValue = null;
        // presenter.isEditMode().getValue()
        java.lang.Boolean boxedEditMode1 = null;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenterJavaLangObjectNull ? presenter.getDeviceName() : [null]
        androidx.lifecycle.LiveData<java.lang.String> presenterDeviceName1 = null;
        // presenterJavaLangObjectNull ? presenter.isEditMode() : [null]
        androidx.lifecycle.LiveData<java.lang.Boolean> presenterEditMode = null;

        // 0xf is the union of all four bits. When none is set, no LiveData is read or registered.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd: edit mode is re-observed on its own change, a new view model, or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // read presenter.isEditMode()
                    presenterEditMode = presenter.isEditMode();
                }
                // With no presenter this passes null, which unregisters slot 0.
                updateLiveDataRegistration(0, presenterEditMode);
                if(presenterEditMode != null) {
                    // read presenter.isEditMode().getValue()
                    boxedEditMode1 = presenterEditMode.getValue();
                }

                // A null value unboxes to false, so isOpen is true and the toggle container shows
                // until edit mode has a value.
                isOpen = !ViewDataBinding.safeUnbox(boxedEditMode1);
            }
            // Example: a device name change alone gives dirtyFlags 0x2. Because 0x2 & 0xd is 0,
            // edit mode is neither re-read nor re-registered. Because 0x2 & 0xe is nonzero, the
            // name is read here and the text is set below.
            if ((dirtyFlags & 0xeL) != 0) {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // read presenter.getDeviceName()
                    presenterDeviceName1 = presenter.getDeviceName();
                }
                // With no presenter this passes null, which unregisters slot 1.
                updateLiveDataRegistration(1, presenterDeviceName1);
                if(presenterDeviceName1 != null) {
                    // read presenter.getDeviceName().getValue()
                    presenterDeviceNameValue = presenterDeviceName1.getValue();
                }
            }
        }
        // This uses the same mask as the read above, so presenterDeviceNameValue is the value just
        // read, or null when there is no view model or no LiveData.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, presenterDeviceNameValue);
        }
        // A lone setSeniorSchedule (0x4) skips this block, so the listeners set on the first bind
        // stay attached.
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are set only on a full rebind, since they never change.
            this.toggleContainer.setOnClickListener(thirdClickListener);
            this.secondaryAction.setOnClickListener(firstClickListener);
            this.tertiaryAction.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // toggleContainer follows the inverse of edit mode and detailContainer the boxed value
            // itself. With a null value, isOpen is true while detailContainer receives null.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.toggleContainer, isOpen);
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.detailContainer, boxedEditMode1);
        }
    }
}
