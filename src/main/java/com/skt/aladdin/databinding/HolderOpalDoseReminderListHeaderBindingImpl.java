/*
 * Binds the list header to a DoseReminderViewModel through two observed LiveData slots and a
 * four-bit dirty mask. setItem, LiveData callbacks and invalidateAll each only set a bit and
 * request a rebind. executeBindings then takes the bits and redoes only what they cover: edit mode
 * for 0xd, device name for 0xe, listeners for 0x8. Listeners route through ViewClickDispatcher ids
 * 1 to 3 back to onItemClick, which reads viewModel at click time. The bit meanings are listed in
 * the flag mapping at the end of the class.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel;

/**
 * Binds a DoseReminderViewModel to an edit screen. The title shows the device name, edit mode
 * picks which of two rows is visible, and three click targets forward to the view model.
 */
public class HolderOpalDoseReminderListHeaderBindingImpl extends HolderOpalDoseReminderListHeaderBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids 6 and 7 go to the superclass. Indexes 0 to 5 are the views kept in this class.
        sViewsWithIds.put(R.id.editLayout, 6);
        sViewsWithIds.put(R.id.edit, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * bindings[1]. It receives the current value of deviceName whenever a pass matches 0xe.
     */
    @NonNull
    private final android.widget.TextView titleView;
    /**
     * firstLayout gets the negated edit-mode value and secondLayout the raw one, so their
     * visibility is driven in opposite directions.
     */
    @NonNull
    private final android.widget.LinearLayout firstLayout;
    @NonNull
    private final android.widget.LinearLayout secondLayout;
    @NonNull
    private final android.widget.TextView firstLabel;
    @NonNull
    private final android.widget.TextView secondLabel;
    // listeners
    private final android.view.View.OnClickListener callback3;
    private final android.view.View.OnClickListener callback1;
    private final android.view.View.OnClickListener callback2;

    public HolderOpalDoseReminderListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 to 5 come from tagged views kept here, and 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HolderOpalDoseReminderListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes item.editMode and slot 1 observes item.deviceName.
        // onFieldChange uses the same numbers.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (FrameLayout) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.firstLayout = (android.widget.LinearLayout) bindings[2];
        this.firstLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[3];
        this.secondLayout.setTag(null);
        this.firstLabel = (android.widget.TextView) bindings[4];
        this.firstLabel.setTag(null);
        this.secondLabel = (android.widget.TextView) bindings[5];
        this.secondLabel.setTag(null);
        setRootTag(root);
        // listeners
        callback3 = new ViewClickDispatcher(this, 3);
        callback1 = new ViewClickDispatcher(this, 1);
        callback2 = new ViewClickDispatcher(this, 2);
        // Runs last, so the first pass finds all three listeners already created.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 lies inside the 0xf, 0xd, 0xe and 0x8 masks. A full invalidation
                // therefore re-reads both LiveData values, sets text and visibility, and attaches
                // the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass. It is true again after any setItem or
            // LiveData change until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 5 is the binding id for item. Any other id returns false.
            if (5 == variableId) {
                setItem((com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable DoseReminderViewModel item) {
        // Stored before the bit is set, so clicks use the new item at once, even before the
        // rebind.
        this.viewModel = item;
        synchronized(this) {
            // Flag 2 lies in both the 0xd and 0xe masks, so a new item re-reads both edit mode and
            // device name.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of property 5. The rebind then re-registers slots 0 and 1 against the
        // new item's LiveData.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones passed to updateLiveDataRegistration in executeBindings.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onBooleanChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onBooleanChanged(androidx.lifecycle.LiveData<java.lang.Boolean> BooleanChanged, int fieldId) {
        // Only fieldId 0 marks edit mode dirty. Any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextChanged(androidx.lifecycle.LiveData<java.lang.String> TextChanged, int fieldId) {
        // Same rule as edit mode but for slot 1. fieldId 0 sets 0x2, and only the 0xe block and
        // the title text act on that bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. Changes that arrive while binding set new
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults survive only when item or its LiveData is null. Each block whose mask
        // matched overwrites the values it uses.
        boolean booleanGetEditModeValueBoolean0 = false;
        java.lang.String item1GetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> item0EditMode = null;
        androidx.lifecycle.LiveData<java.lang.String> item1DeviceName = null;
        boolean itemsNotNull19 = false;
        java.lang.Boolean item0GetEditModeValue = null;
        com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel item = this.viewModel;

        // Example: a deviceName change alone gives flags 0x2, so only the 0xe branch runs. The
        // title is re-read and set, while visibility and listeners stay as they are.
        if ((dirtyFlags & 0xfL) != 0) {



                // read item != null
                itemsNotNull19 = item != null;
            // 0xd covers the editMode, item and invalidate bits, so a deviceName change on its own
            // skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (itemsNotNull19) {
                            // read item.getEditMode()
                            item0EditMode = item.getEditMode();
                    }
                    // Called even with null so that the previous item's LiveData stops being
                    // observed when the item is cleared or replaced.
                    updateLiveDataRegistration(0, item0EditMode);


                    if (item0EditMode != null) {
                        // read item.getEditMode().getValue()
                        item0GetEditModeValue = item0EditMode.getValue();
                    }


                    // read !item.getEditMode().getValue()
                    booleanGetEditModeValueBoolean0 = !androidx.databinding.ViewDataBinding.safeUnbox(item0GetEditModeValue);
            }
            // 0xe covers the deviceName, item and invalidate bits.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (itemsNotNull19) {
                            // read item.getDeviceName()
                            item1DeviceName = item.getDeviceName();
                    }
                    // Slot 1 is re-pointed at the current item's deviceName. With a null item it
                    // is pointed at null, and item1GetValue stays null.
                    updateLiveDataRegistration(1, item1DeviceName);


                    if (item1DeviceName != null) {
                        // read item.getDeviceName().getValue()
                        item1GetValue = item1DeviceName.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.firstLayout, booleanGetEditModeValueBoolean0);
            // secondLayout receives the raw Boolean, which may be null. firstLayout receives its
            // unboxed negation, which is true when edit mode has no value.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.secondLayout, item0GetEditModeValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // When item or deviceName is null, null is passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, item1GetValue);
        }
        // Listeners are attached only on full invalidation. They read viewModel at click time, so a
        // new item does not require reattaching them.
        if ((dirtyFlags & 0x8L) != 0) {

            // Each listener's dispatcher id selects a case in onItemClick.
            this.firstLayout.setOnClickListener(callback1);
            this.firstLabel.setOnClickListener(callback2);
            this.secondLabel.setOnClickListener(callback3);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel item = this.viewModel;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // The item is read once above, so the null check and the call always use the same
        // reference.
        itemJavaLangObjectNull = (item) != (null);
        // A click with no item set does nothing.
        switch(sourceId) {
            case 1: {
                if (itemJavaLangObjectNull) {
                    // Ids 1 and 3 lead to the same call, so firstLayout and secondLabel both
                    // switch edit mode.
                    item.toggleEditMode();
                }
                break;
            }
            case 2: {
                if (itemJavaLangObjectNull) {
                    item.requestEditDeviceName();
                }
                break;
            }
            case 3: {
                if (itemJavaLangObjectNull) {
                    item.toggleEditMode();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.editMode
        flag 1 (0x2L): item.deviceName
        flag 2 (0x4L): item
        flag 3 (0x8L): null
        flag mapping end*/
}
