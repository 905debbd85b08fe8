/*
 * Binds one action row to an ActionItem and a RoutineCreateViewModel. Setters and the two LiveData
 * callbacks OR source bits 0x1 to 0x10 into mDirtyFlags under the lock. executeBindings snapshots
 * those bits, rereads the item fields, and registers the model's enable-state and editing-action
 * LiveData again in slots 0 and 1. It then adds branch bits 0x20 to 0x400 to its local copy to
 * decide which item fields to read, and sets the label, status text, notice drawable, button and
 * icon visibility, and the swipe-open state. Three dispatcher ids route clicks to onItemClick.
 */
package com.skt.aladdin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;
import com.skt.aladdin.ui.services.routine.network.data.ActionItem;
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.nugumobilebase.ui2.ViewKt;

import java.util.List;

/**
 * Binds one routine action row inside a swipe layout. The row shows a notice icon, a sort handle
 * and a swipe-open state, each driven by the action item and the create view model.
 */
public class HolderRoutineCreateEditListItemBindingImpl extends HolderRoutineCreateEditListItemBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: sortable LiveData, 0x2: opened action LiveData, 0x4: action item, 0x8: view model, 0x10: everything
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout actionContainer;
    /**
     * Receives the UI text, the notice drawable at its start, and the action count.
     */
    @NonNull
    private final TextView statusText;
    /**
     * Visible only when both the view model's enable state and the item's sortable flag are true.
     */
    @NonNull
    private final ImageView sortableIcon;

    /**
     * Dispatcher id 3, attached to actionButton; its click calls setEditingAction.
     */
    private final android.view.View.OnClickListener itemClickListener;
    /**
     * Dispatcher id 1, attached to contentLayout; its click calls selectAction.
     */
    private final android.view.View.OnClickListener removeClickListener;
    /**
     * Dispatcher id 2, attached to actionContainer; its click calls removeAction.
     */
    private final android.view.View.OnClickListener editClickListener;

    public HolderRoutineCreateEditListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 views are mapped into the bindings array, at indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0, a change of the LiveData value, marks the sortable bit. Returning true asks
     * for a rebind.
     */
    private boolean onSortableChanged(LiveData<Boolean> SortableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Same rule as onSortableChanged, applied to slot 1: a value change of the editing action sets
     * 0x2.
     */
    private boolean onActionChanged(LiveData<ActionItem> ActionLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 is sortable and 1
        // is the opened action.
        switch (localFieldId) {
            case 0 :
                return onSortableChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onActionChanged((LiveData<ActionItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Id 3 is the action item and id 5 is the view model; any other id returns false.
        if (3 == variableId) {
            setActionItem((ActionItem) value);
        } else if (5 == variableId) {
            setViewModel((RoutineCreateViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x10. Every mask tested in executeBindings includes
            // 0x10, so everything is rebound.
            mDirtyFlags = 0x10L;
        }
        // Only schedules the pass; executeBindings runs later.
        requestRebind();
    }

    public void setActionItem(@Nullable ActionItem item) {
        this.mActionItem = item;
        synchronized (this) {
            // 0x4 is in every mask that reads item fields, the sortable state or the opened state,
            // but not in the button mask 0x19.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setViewModel(@Nullable RoutineCreateViewModel viewModel) {
        this.mCreateHandler = viewModel;
        synchronized (this) {
            // 0x8 is in the sortable (0x1d), opened (0x1e) and button (0x19) masks but not in
            // 0x14, so a model change alone does not recompute the item text or the notice.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // viewModel
        RoutineCreateViewModel viewModel = mCreateHandler;
        // actionItem
        ActionItem actionItem = mActionItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // actionItem is passed on exactly as read, so it may be null; only the view model is
        // checked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // position is the dispatcher id: 1 content layout, 2 action container, 3 action button.
        // Clicks do nothing without a view model.
        switch(position) {
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectAction(actionItem);
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.removeAction(actionItem);
                }

                break;
            }
            case 3: {

                if (viewModelJavaLangObjectNull) {


                    viewModel.setEditingAction(actionItem);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive mid-bind schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once, outside the lock; a setter that runs during this pass takes
        // effect on the next pass through its dirty bit.
        ActionItem actionItem = mActionItem;
        RoutineCreateViewModel viewModel = mCreateHandler;
        boolean showNotice = false;
        java.lang.String actionServiceName = null;
        boolean actionNeedUserSetting = false;
        int actionActionsSize = 0;
        java.lang.String actionUiText = null;
        java.lang.String actionItemPlayServiceId = null;
        List<SmartHomeActionItem> actionActions = null;
        LiveData<Boolean> viewModelSortable = null;
        java.lang.Boolean viewModelSortable2 = null;
        boolean viewModelSortableUnboxed = false;
        LiveData<ActionItem> actionItem2 = null;
        boolean actionItemOpened = false;
        boolean actionInvalid = false;
        boolean sortableIconVisible = false;
        Drawable statusTextVal = null;

        // The combined test reduces to 0x14, meaning the item changed or a full refresh. Item
        // fields are read only then.
        if ((dirtyFlags & 0x1eL) != 0 && (dirtyFlags & 0x14L) != 0) {
            if (actionItem != null) {
                actionActions = actionItem.getActions();
                actionServiceName = actionItem.getServiceName();
                actionUiText = actionItem.getUiText();
                actionNeedUserSetting = actionItem.getNeedUserSetting();
                actionItemPlayServiceId = actionItem.getPlayServiceId();
            }
            if ((dirtyFlags & 0x14L) != 0) {
                // The branch is recorded as a derived bit, 0x400 or 0x200, so validity is read
                // further down only when user setting is needed.
                if (actionNeedUserSetting) {
                        // Example: needUserSetting true with valid false sets 0x400, which makes
                        // actionInvalid true and loads the notice drawable; with valid true, the
                        // icon stays off.
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
            // A null actions list leaves the count at 0.
            if (actionActions != null) {
                actionActionsSize = actionActions.size();
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1d = 0x1|0x4|0x8|0x10. Sortable is re-read when its LiveData fires, the item or
            // view model changes, or on a full refresh.
            if ((dirtyFlags & 0x1dL) != 0) {
                if (viewModel != null) {
                    // The sortable state comes from the view model's getEnableState LiveData.
                    viewModelSortable = viewModel.getEnableState();
                }
                // Registering in slot 0 moves observation to the current view model's LiveData.
                // Null is passed when there is no view model.
                updateLiveDataRegistration(0, viewModelSortable);

                if (viewModelSortable != null) {
                    viewModelSortable2 = viewModelSortable.getValue();
                }
                // safeUnbox maps a null value to false, so a missing view model or an unset value
                // hides the sort handle.
                viewModelSortableUnboxed = ViewDataBinding.safeUnbox(viewModelSortable2);
                if ((dirtyFlags & 0x1dL) != 0) {
                    if (viewModelSortableUnboxed) {
                            // 0x100 records that the view model is sortable, so the item's own
                            // sortable flag is read further down.
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x1e = 0x2|0x4|0x8|0x10. The opened action is recomputed when it changes, the item
            // or view model changes, or on a full refresh.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (viewModel != null) {
                    actionItem2 = viewModel.getEditingAction();
                }
                // Slot 1 routes later changes to onActionChanged.
                updateLiveDataRegistration(1, actionItem2);

                // the swipe layout stays open for the action the view model marks as opened
                actionItemOpened = (actionItem2 != null ? actionItem2.getValue() : null) == actionItem;
            }
        }

        // 0x500 is 0x400 | 0x100, the derived bits that ask for the item's validity and its
        // sortable flag.
        if ((dirtyFlags & 0x500L) != 0) {
            if ((dirtyFlags & 0x400L) != 0) {
                // Validity is read only when the item needs user setting.
                actionInvalid = !((actionItem != null) ? actionItem.getValid() : false);
            }
            if ((dirtyFlags & 0x100L) != 0 && actionItem != null) {
                // Example: on a full refresh with the enable state true, 0x100 is set, so an item
                // whose sortable flag is true makes the icon visible.
                sortableIconVisible = actionItem.getSortable();
            }
        }
        // The handle is shown only when both the view model and the item are sortable. For
        // example, view model true and item false hides it, and so does view model false with item
        // true.
        if ((dirtyFlags & 0x1dL) == 0 || !viewModelSortableUnboxed) {
            // Also applies when the sortable sources are clean; the icon setter below uses the
            // same 0x1d mask, so the view is not touched then.
            sortableIconVisible = false;
        }
        // The notice icon appears only when user setting is needed and the item is not valid.
        // Otherwise the drawable stays null and is cleared from statusText.
        if ((dirtyFlags & 0x14L) != 0) {
            if (actionNeedUserSetting) {
                // Without needUserSetting, showNotice stays false, so validity never affects the
                // notice icon.
                showNotice = actionInvalid;
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (showNotice) {
                        // 0x40 and 0x20 only record the notice branch in the local copy.
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
            if (showNotice) {
                statusTextVal = AppCompatResources.getDrawable(statusText.getContext(), R.drawable.ic_common_icon_notice_small);
            }
        }
        // The listeners never change, so they are attached only on a full refresh (0x10).
        if ((dirtyFlags & 0x10L) != 0) {

            // Ids are crossed with the field names. actionButton dispatches 3 (onButtonClick),
            // contentLayout dispatches 1 (onContentClick), and actionContainer dispatches 2
            // (onContainerClick).
            this.actionButton.setOnClickListener(itemClickListener);
            this.contentLayout.setOnClickListener(removeClickListener);
            this.actionContainer.setOnClickListener(editClickListener);
        }
        // 0x19 = 0x1|0x8|0x10. The button's visibility follows the boxed sortable value, which may
        // be null.
        if ((dirtyFlags & 0x19L) != 0) {

            ViewKt.visibleIf(this.actionButton, viewModelSortable2);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.statusText, statusTextVal);
            // The highlight receives the action count, which is 0 when the item has no actions
            // list.
            ViewBindings.bindUiText(this.statusText, actionUiText, actionItemPlayServiceId, actionActionsSize);
            // The label shows the item's service name, which is null when no item is bound.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, actionServiceName);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            ViewKt.visibleIf(this.sortableIcon, sortableIconVisible);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // The swipe layout is opened only when the view model's opened action is this exact
            // item instance.
            ViewBindings.bindOpen(this.swipeLayout, actionItemOpened);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The base constructor receives the four public views; the remaining three are cast below.
     */
    private HolderRoutineCreateEditListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 2 observable local fields, sortable and opened action. The cast indices must match the
        // layout's view order.
        super(bindingComponent, root, 2
            , (Button) bindings[3]
            , (LinearLayout) bindings[1]
            , (SwipeRevealLayout) bindings[0]
            , (TextView) bindings[4]
            );
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        // Slots 2, 5 and 6 hold the private views, and each cast must match the type of the mapped
        // view.
        this.actionContainer = (LinearLayout) bindings[2];
        this.actionContainer.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.sortableIcon = (ImageView) bindings[6];
        this.sortableIcon.setTag(null);
        this.swipeLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);

        this.itemClickListener = new ViewClickDispatcher(this, 3);
        this.removeClickListener = new ViewClickDispatcher(this, 1);
        this.editClickListener = new ViewClickDispatcher(this, 2);
        // Replaces the initial -1 with 0x10 and schedules the first full bind.
        invalidateAll();
    }

}
