/*
 * Binds one swipeable dose row. DoseItem texts go to three TextViews, and the view model's
 * edit-mode LiveData drives the add button. Its selected-id LiveData, compared with the row's id,
 * decides the SwipeRevealLayout's open state. setItem, setReminder, invalidateAll and LiveData
 * callbacks only set dirty bits and request a rebind, and executeBindings snapshots the bits and
 * redoes only what they cover. Clicks go through ViewClickDispatcher ids back to onItemClick,
 * which reads both variables at click time.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Binds one dose row. Two LiveData from the reminder view model drive the add button and the swipe
 * state, and three click ids route back through onItemClick. Dirty bits: 0x1 edit mode value, 0x2
 * selected id value, 0x4 item, 0x8 reminder, 0x10 full rebind including listeners.
 */
public class HolderOpalDoseReminderListItemBindingImpl extends com.skt.aladdin.databinding.HolderOpalDoseReminderListItemBinding implements com.skt.aladdin.ui.listener.ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root of the row, bindings[0]. bindOpen receives isBelong for it on every pass that matches
     * 0x1e.
     */
    @NonNull
    private final com.chauthai.swipereveallayout.SwipeRevealLayout swipeLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * Separate from the inherited titleView. It shows getTime, while titleView shows getPeriod and
     * subtitleView shows getTitle.
     */
    @NonNull
    private final android.widget.TextView titleView2;
    /**
     * Attached to addButton. Dispatcher id 2 sets the view model's selected id to this row's id.
     */
    @Nullable
    private final android.view.View.OnClickListener primaryClickListener;
    /**
     * Attached to contentLayout. Dispatcher id 3 asks the view model to edit this dose.
     */
    @Nullable
    private final android.view.View.OnClickListener contentClickListener;
    /**
     * Attached to container. Dispatcher id 1 asks the view model to delete this dose.
     */
    @Nullable
    private final android.view.View.OnClickListener deleteClickListener;

    /**
     * Starts with every bit set. The constructor's markAllDirty then narrows it to 0x10, which
     * every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public HolderOpalDoseReminderListItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped, and the indices cast in the private constructor must stay below
        // this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HolderOpalDoseReminderListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots (0 edit mode, 1 selected id). Slot
        // numbers must match both onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Slot map: 0 swipe root, 1 container, 2 add button, 3 content, 4 subtitle, 5 title, 6
        // time text.
        this.addButton.setTag(null);
        this.container.setTag(null);
        this.swipeLayout = (com.chauthai.swipereveallayout.SwipeRevealLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.titleView2 = (android.widget.TextView) bindings[6];
        this.titleView2.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        this.primaryClickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 2);
        this.contentClickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 3);
        this.deleteClickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        // Last step, so the first pass finds all three listeners already created.
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks bit 0x1. Returning true makes the base class schedule a rebind.
     */
    private boolean onStateChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Selected-id counterpart of onStateChanged. fieldId 0 sets 0x2, which re-reads the row id and
     * the selected value and recomputes isBelong, but leaves the texts and the add button alone.
     */
    private boolean onCountChanged(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the registration slots: 0 edit mode, 1 selected id. Any other id is
        // ignored.
        switch(localFieldId) {
            case 0 :
                return onStateChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onCountChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable id returns false, so callers can tell nothing was bound.
        if (3 == variableId) {
            setItem((com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel.DoseItem) variable);
        }
        else if (5 == variableId) {
            setReminder((com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, because 0x10 alone is enough: every mask in
            // executeBindings contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(@Nullable com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel.DoseItem Item) {
        // itemCallback holds the DoseItem, while item holds the view model.
        this.itemCallback = Item;
        synchronized(this) {
            // 0x4 falls inside the 0x14 text mask and the 0x1e open-state mask, but not the 0x19
            // edit-mode mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setReminder(@Nullable com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel Reminder) {
        // Stored in the field named item. Bit 0x8 makes the next pass re-register both LiveData
        // slots against this view model.
        this.item = Reminder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int fieldId, android.view.View callbackArg_0) {
        // The switch value is the dispatcher id given at construction, not a LiveData field id.
        switch(fieldId) {
            case 1: {
                // reminder
                com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel reminder = item;
                // reminder != null
                boolean reminderJavaLangObjectNull = false;
                // itemCallback
                com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel.DoseItem itemCallback = this.itemCallback;

                // Only the reminder is checked, so deleteDose may receive a null item.
                reminderJavaLangObjectNull = (reminder) != (null);
                if (reminderJavaLangObjectNull) {

                    reminder.deleteDose(itemCallback);
                }
                break;
            }
            case 2: {
                // reminder
                com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel reminder = item;
                // reminder != null
                boolean reminderJavaLangObjectNull = false;
                // itemCallback
                com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel.DoseItem itemCallback = this.itemCallback;
                // itemCallback != null
                boolean itemCallbackJavaLangObjectNull = false;

                reminderJavaLangObjectNull = (reminder) != (null);
                itemCallbackJavaLangObjectNull = (itemCallback) != (null);
                // Both must be non-null here because getId is called on the item.
                if (reminderJavaLangObjectNull && itemCallbackJavaLangObjectNull) {

                    // Passes the row's id. On a later pass, isBelong compares this id with the
                    // value of getSelectedItemId.
                    reminder.setSelectedItemId(itemCallback.getId());
                }
                break;
            }
            case 3: {
                // reminder != null
                boolean reminderJavaLangObjectNull = false;
                // reminder
                com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel reminder = item;
                // itemCallback
                com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel.DoseItem itemCallback = this.itemCallback;

                reminderJavaLangObjectNull = (reminder) != (null);
                if (reminderJavaLangObjectNull) {

                    // itemCallback is passed on unchecked and may be null.
                    reminder.requestEditDose(itemCallback);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A change arriving during binding then sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are copied once, so every read below uses the same objects.
        com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel.DoseItem itemCallback = this.itemCallback;
        com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel item = this.item;
        // itemCallback.getTime()
        java.lang.String itemCallbackGetTime = null;
        // itemCallback.getPeriod()
        java.lang.String itemCallbackGetPeriod = null;
        // itemCallback.getTitle()
        java.lang.String itemCallbackGetTitle = null;
        // itemCallback.getId()
        int itemCallbackId = 0;
        // item != null ? item.getEditMode() : [null]
        androidx.lifecycle.LiveData<java.lang.Boolean> editMode = null;
        // editMode.getValue()
        java.lang.Boolean boxedEditMode = null;
        // item != null ? item.getSelectedItemId() : [null]
        androidx.lifecycle.LiveData<java.lang.Integer> selectedId = null;
        // selectedId.getValue()
        java.lang.Integer selectedIdGetValue = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // selectedId.getValue() == itemCallback.getId()
        boolean isBelong = false;

        // Example: a selected-id change alone gives 0x2. This block then reads only the id,
        // because 0x2 is outside 0x14, and the texts keep their old values.
        if ((dirtyFlags & 0x1eL) != 0) {
            // 0x14: the three texts are re-read only when the item changes or on a full rebind.
            if ((dirtyFlags & 0x14L) != 0) {
                if (itemCallback != null) {
                    // read itemCallback.getTime()
                    itemCallbackGetTime = itemCallback.getTime();
                    // read itemCallback.getPeriod()
                    itemCallbackGetPeriod = itemCallback.getPeriod();
                    // read itemCallback.getTitle()
                    itemCallbackGetTitle = itemCallback.getTitle();
                }
            }
            // The id is read for any bit in 0x1e, since a new selected id, item or reminder all
            // change isBelong.
            if (itemCallback != null) {
                // read itemCallback.getId()
                itemCallbackId = itemCallback.getId();
            }
        }
        // Example: an edit-mode change alone gives 0x1. Only the 0x19 part below runs, and the
        // open state and texts are left as they are.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19: edit mode is re-observed when its value changes, the reminder changes, or on a
            // full rebind.
            if ((dirtyFlags & 0x19L) != 0) {
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // read item.getEditMode()
                    editMode = item.getEditMode();
                }
                // Registration runs even when editMode is null, which drops the observer left from
                // a previous reminder.
                updateLiveDataRegistration(0, editMode);
                if(editMode != null) {
                    boxedEditMode = editMode.getValue();
                }
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                // Recomputed because the 0x19 block above may have been skipped on this pass.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // read item.getSelectedItemId()
                    selectedId = item.getSelectedItemId();
                }
                // Slot 1 follows the current reminder. A null reminder points it at null and
                // leaves selectedIdGetValue null.
                updateLiveDataRegistration(1, selectedId);
                if(selectedId != null) {
                    selectedIdGetValue = selectedId.getValue();
                }

                // safeUnbox turns a null selected id into 0, and a null item leaves itemCallbackId
                // at 0. So with no selection, a row whose id is 0 still counts as open.
                isBelong = ViewDataBinding.safeUnbox(selectedIdGetValue) == itemCallbackId;
            }
        }
        // Listeners are attached only on a full rebind, since they never change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.addButton.setOnClickListener(primaryClickListener);
            this.container.setOnClickListener(deleteClickListener);
            this.contentLayout.setOnClickListener(contentClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Only 0x19 changes reach here, so a new item alone leaves the add button untouched.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.addButton, boxedEditMode);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Example: a selected value of 7 with row id 7 passes true to bindOpen, while row id 3
            // passes false.
            com.skt.aladdin.ui.services.opal.OpalBindingsKt.bindOpen(this.swipeLayout, isBelong);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // When no DoseItem is set, the reads above were skipped and null is passed for all
            // three texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, itemCallbackGetTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemCallbackGetPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemCallbackGetTitle);
        }
    }
}
