/*
 * Binds one action row of the smart home edit list: a title, a duplicate icon, a sort icon, an
 * edit button and a swipe layout that opens for the focused item. Setters, and changes of the
 * observed edit-mode and focused-item LiveData, set dirty bits and request a rebind.
 * executeBindings takes and clears the bits, re-registers both LiveData from the current view
 * model and updates only the views whose masks match. Three ViewClickDispatcher listeners report
 * source ids 1 to 3 back to onItemClick, which passes the current item to removeAction,
 * onItemClick or focusItem on the view model.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Binds one smart home action row to a SmartHomeEditViewModel. Dirty bits: 1 edit mode LiveData, 2
 * focused item LiveData, 4 action item set, 8 view model set, 16 full rebind. Bits 32 and 64 are
 * set only inside executeBindings.
 */
public class HolderRoutineSmarthomeEditListItemBindingImpl extends HolderRoutineSmarthomeEditListItemBinding implements ViewClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Begins at -1; the constructor's invalidateAll replaces it with 16, so the first pass is a
     * full rebind.
     */
    private long pendingDirtyFlags = -1L;

    private final LinearLayout contentLayout;

    private final TextView titleText;

    private final ImageView iconView;

    private final ImageView sortIconView;

    private final View.OnClickListener onDeleteClickListener;

    private final View.OnClickListener onEditClickListener;

    private final View.OnClickListener onItemClickListener;

    public HolderRoutineSmarthomeEditListItemBindingImpl(DataBindingComponent component, View view) {
        // No views are looked up by id; all seven slots come from binding tags.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private HolderRoutineSmarthomeEditListItemBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // Two observed LiveData slots: 0 is edit mode and 1 is the focused item.
        super(component, view, 2, (Button) objs[3], (LinearLayout) objs[1], (SwipeRevealLayout) objs[0]);
        this.actionButton.setTag(null);
        this.container.setTag(null);
        this.contentLayout = (LinearLayout) objs[2];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) objs[4];
        this.titleText.setTag(null);
        this.iconView = (ImageView) objs[5];
        this.iconView.setTag(null);
        this.sortIconView = (ImageView) objs[6];
        this.sortIconView.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(view);
        // Each id ties a listener to its branch in onItemClick: 1 removes the action, 2 forwards
        // an item click, 3 focuses the item.
        this.onDeleteClickListener = new ViewClickDispatcher(this, 1);
        this.onEditClickListener = new ViewClickDispatcher(this, 3);
        this.onItemClickListener = new ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    /**
     * A change in slot 0 maps to bit 1 and a change in slot 1 to bit 2; any other slot id reports
     * no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeEnabled((LiveData) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeActionItem((LiveData) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Variable 3 is the action item and variable 5 the view model; any other id returns false.
        if (3 == variableId) {
            setActionItem((SmartHomeActionItem) obj);
        } else if (5 != variableId) {
            return false;
        } else {
            setViewModel((SmartHomeEditViewModel) obj);
        }
        return true;
    }

    /**
     * Assigns 16 instead of ORing it, because every view-update mask in executeBindings includes
     * 16; only the internal bit 64 does not.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.pendingDirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Reached through onFieldChange for slot 0; fieldId 0 is a change of the LiveData value.
     */
    private boolean onChangeEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeActionItem(LiveData<SmartHomeActionItem> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Marks bit 4, so the next pass re-reads the title, the duplicate flag, edit mode with the
     * sort flag, and the focus comparison.
     */
    public void setActionItem(SmartHomeActionItem smartHomeActionItem) {
        this.actionItem = smartHomeActionItem;
        synchronized (this) {
            this.pendingDirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 8 makes the next pass re-read both LiveData from the new model and move both
     * registrations to them; the title is not re-bound, because mask 20 excludes 8.
     */
    public void setViewModel(SmartHomeEditViewModel smartHomeEditViewModel) {
        this.viewModel = smartHomeEditViewModel;
        synchronized (this) {
            this.pendingDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Take the bits and clear them under the lock, so changes made during this pass are
            // kept for the next one.
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0;
        }
        SmartHomeActionItem smartHomeActionItem = this.actionItem;
        SmartHomeEditViewModel smartHomeEditViewModel = this.viewModel;
        Boolean editModeValue = null;
        SmartHomeActionItem focusedItemValue = null;
        // Both masks must match, which narrows to 20 = 4|16: the title is re-read only when the
        // item changes or on a full rebind.
        String uiText = (dirtyFlags & 30) != 0 && (dirtyFlags & 20) != 0 && smartHomeActionItem != null ? smartHomeActionItem.getUiText() : null;
        // editing, duplicate and focused default to false when their masks miss. A skipped value
        // never reaches a view, because each view update uses the same mask as its value.
        boolean editing;
        boolean duplicate;
        boolean focused;
        // Example: a focused-item change alone gives dirty 2. Masks 29, 28 and 20 miss it, so edit
        // mode, the duplicate flag and the title are skipped, and only the focus comparison and
        // bindOpen run.
        if ((dirtyFlags & 31) != 0) {
            // Mask 29 = 1|4|8|16. Edit mode is also re-read when the item changes, because the
            // sort icon depends on both.
            long editModeFlags = dirtyFlags & 29;
            if (editModeFlags != 0) {
                // With no view model, slot 0 is updated with null, so it no longer follows an
                // earlier model's edit-mode LiveData.
                LiveData<Boolean> editMode = smartHomeEditViewModel != null ? smartHomeEditViewModel.getEditMode() : null;
                updateLiveDataRegistration(0, editMode);
                editModeValue = editMode != null ? editMode.getValue() : null;
                editing = ViewDataBinding.safeUnbox(editModeValue);
                if (editModeFlags != 0) {
                    // bit 64: sortable flag must be evaluated, bit 32: it can be skipped
                    if (editing) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
            } else {
                editModeValue = null;
                editing = false;
            }
            // Mask 28 = 4|8|16. isDuplicate is called even when the item is null; with no view
            // model the result is false.
            duplicate = (dirtyFlags & 28) != 0 && smartHomeEditViewModel != null ? smartHomeEditViewModel.isDuplicate(smartHomeActionItem) : false;
            // Focus also depends on the item, so bit 4 repeats this comparison as well.
            if ((dirtyFlags & 30) != 0) {
                LiveData<SmartHomeActionItem> focusedItem = smartHomeEditViewModel != null ? smartHomeEditViewModel.getFocusedItem() : null;
                focused = true;
                // Registering slot 1 makes later focused-item changes arrive at onChangeActionItem
                // as bit 2.
                updateLiveDataRegistration(1, focusedItem);
                if (focusedItem != null) {
                    focusedItemValue = focusedItem.getValue();
                }
                // This compares references, not equals(), so only the same instance counts as
                // focused. A null item with a null focused value also gives true and opens the
                // swipe.
                if (focusedItemValue != smartHomeActionItem) {
                    focused = false;
                }
            } else {
                focused = false;
            }
        } else {
            focused = false;
            editing = false;
            duplicate = false;
        }
        // Sortable is read only in edit mode. Outside edit mode, or with a null item, the sort
        // icon is hidden.
        boolean sortable = (dirtyFlags & 64) != 0 && smartHomeActionItem != null ? smartHomeActionItem.getSortable() : false;
        // Example: edit mode turning true gives dirty 1|64 = 65. sortFlags is 1, so getSortable is
        // read and the sort icon is updated, and the action button follows too. The title and
        // swipe state are left alone, since 65 misses masks 20 and 30.
        long sortFlags = dirtyFlags & 29;
        if (sortFlags == 0 || !editing) {
            sortable = false;
        }
        if ((dirtyFlags & 16) != 0) {
            // Attached once on a full rebind. The action button sends source 3, the container
            // source 1, the content layout source 2.
            this.actionButton.setOnClickListener(this.onEditClickListener);
            this.container.setOnClickListener(this.onDeleteClickListener);
            this.contentLayout.setOnClickListener(this.onItemClickListener);
        }
        // editModeValue stays null when there is no view model, no LiveData or no value, and
        // visibleIf receives that null as it is.
        if ((dirtyFlags & 25) != 0) {
            // Mask 25 = 1|8|16: the action button follows edit mode only.
            ViewKt.visibleIf(this.actionButton, editModeValue);
        }
        if ((dirtyFlags & 20) != 0) {
            // uiText is null when the item is null, and bindUiText receives that null.
            ViewBindings.bindUiText(this.titleText, uiText);
        }
        if ((dirtyFlags & 28) != 0) {
            ViewKt.visibleIf(this.iconView, duplicate);
        }
        if (sortFlags != 0) {
            ViewKt.visibleIf(this.sortIconView, sortable);
        }
        if ((dirtyFlags & 30) != 0) {
            // Mask 30 = 2|4|8|16: the swipe state is set again whenever focus, the item or the
            // model changes.
            ViewBindings.bindOpen(this.swipeLayout, focused);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Each branch reads the view model and the item at click time. With no view model the tap is
     * dropped, but a null item is still passed on. Source ids other than 1 to 3 do nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean z = false;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    SmartHomeEditViewModel smartHomeEditViewModel = this.viewModel;
                    SmartHomeActionItem smartHomeActionItem = this.actionItem;
                    if (smartHomeEditViewModel != null) {
                        z = true;
                    }
                    if (z) {
                        smartHomeEditViewModel.focusItem(smartHomeActionItem);
                    }
                }
            } else {
                SmartHomeEditViewModel smartHomeEditViewModel2 = this.viewModel;
                SmartHomeActionItem smartHomeActionItem2 = this.actionItem;
                if (smartHomeEditViewModel2 != null) {
                    z = true;
                }
                if (z) {
                    smartHomeEditViewModel2.onItemClick(smartHomeActionItem2);
                }
            }
        } else {
            SmartHomeEditViewModel smartHomeEditViewModel3 = this.viewModel;
            SmartHomeActionItem smartHomeActionItem3 = this.actionItem;
            if (smartHomeEditViewModel3 != null) {
                z = true;
            }
            if (z) {
                smartHomeEditViewModel3.removeAction(smartHomeActionItem3);
            }
        }
    }
}
