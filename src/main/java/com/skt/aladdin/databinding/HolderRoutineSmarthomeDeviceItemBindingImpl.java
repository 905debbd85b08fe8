/*
 * Binds a smart-home action row from a SmartHomeActionItem: the icon from its image URL, the label
 * from its name, and a root click listener built once in the constructor. setActionItem and
 * setViewModel store their value, raise a dirty bit and request a rebind. executeBindings
 * snapshots and clears the bits, then writes only the views they cover. The view model never
 * reaches a view and is read only in onItemClick.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;
import com.skt.aladdin.ui.login2.ViewBindings;

/**
 * Binds one smart home action row. Tapping the row passes its action to the view model's
 * selectItem.
 */
public class HolderRoutineSmarthomeDeviceItemBindingImpl extends HolderRoutineSmarthomeDeviceItemBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 view model, 0x2 action item, 0x4 full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView nameText;

    /**
     * One dispatcher serves the binding for its whole life. It is attached only when the 0x4 bit
     * is set.
     */
    private final android.view.View.OnClickListener clickListener;

    public HolderRoutineSmarthomeDeviceItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 views are mapped, at indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Id 5 is the view model and id 3 is the action item. Any other id returns false and
        // changes nothing.
        if (5 == variableId) {
            setViewModel((SmartHomeActionsViewModel) value);
        } else if (3 == variableId) {
            setActionItem((SmartHomeActionItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits. 0x4 is inside 0x6, so the listener, image and name are all
            // rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * The field is stored before 0x2 is raised, so the pass that sees the bit also sees the new
     * item. A null item raises the bit too, and the next pass clears the icon and name.
     */
    public void setActionItem(@Nullable SmartHomeActionItem actionItem) {
        this.mActionItem = actionItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Raises only 0x1. No view depends on the view model, so the pass it triggers writes nothing.
     */
    public void setViewModel(@Nullable SmartHomeActionsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Does not read the position argument. Every tap on this row leads to selectItem.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // viewModel
        SmartHomeActionsViewModel viewModel = mViewModel;
        // action
        SmartHomeActionItem action = mActionItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click is ignored until a view model is set. The action may be null and is forwarded as
        // is.
        if (viewModelJavaLangObjectNull) {


            viewModel.selectItem(action);
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeroes the flags under the lock, so a setter running during the pass
        // leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String actionItemImageUrl = null;
        java.lang.String actionItemName = null;
        // Read once, so the icon and name in this pass come from the same item.
        SmartHomeActionItem actionItem = mActionItem;

        // A view-model-only change (0x1) rebinds nothing, because the views depend only on the
        // item and the fixed listener.
        if ((dirtyFlags & 0x6L) != 0) {

                if (actionItem != null) {
                    // read actionItem.imageUrl
                    actionItemImageUrl = actionItem.getImageUrl();
                    // read actionItem.name
                    actionItemName = actionItem.getName();
                }
        }
        // The listener is attached only on a full refresh, because the same object serves every
        // item.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null item passes a null URL and name, which clears the row.
            ViewBindings.bindImage(this.iconView, actionItemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, actionItemName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns every view field before invalidateAll, since the pass it requests uses them all.
     */
    private HolderRoutineSmarthomeDeviceItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // No observable fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);

        // Created before invalidateAll, so the first pass attaches a non-null listener.
        this.clickListener = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
