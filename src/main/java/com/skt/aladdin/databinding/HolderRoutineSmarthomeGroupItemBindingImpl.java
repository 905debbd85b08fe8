/*
 * Shows one action item's image and name in a tappable row and sends the tap to the
 * SmartHomeActionsViewModel. setActionItem and setHandler set dirty bits and request a rebind.
 * executeBindings takes and clears the bits, attaches the listener on a full rebind, and pushes
 * the image url and name when bit 2 or 4 is set. The row observes no LiveData, so only these
 * setters and invalidateAll schedule work.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel;

/**
 * Binds one smart home action row. Dirty bits are 1 handler, 2 action item and 4 full rebind.
 */
public class HolderRoutineSmarthomeGroupItemBindingImpl extends HolderRoutineSmarthomeGroupItemBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1; the constructor's invalidateAll sets it to 4 before any pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView nameText;
    // listeners
    private final View.OnClickListener clickListener;

    public HolderRoutineSmarthomeGroupItemBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // 3 views are mapped: root layout, icon and name.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Set value to the data binding field using the name alias.
     * @return true if the value was set and there is not need to check the other bindings.
     * <p>False otherwise.</p>
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Variable 5 is the handler and variable 3 the action item. Other ids return false.
        if (5 == variableId) {
            // The value is cast, so a non-null value of another type for id 5 or 3 throws
            // ClassCastException.
            this.setHandler((SmartHomeActionsViewModel) value);
        } else if (3 == variableId) {
            this.setActionItem((SmartHomeActionItem) value);
        } else
        return false;
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment because the full-rebind bit covers all others.
            this.mDirtyFlags = 1L << 2L;
        }
        this.requestRebind();
    }

    /**
     * Bit 2 sends the new item's image url and name to the views on the next pass; the click
     * handler reads the field directly.
     */
    public void setActionItem(@Nullable SmartHomeActionItem actionItem) {
        this.actionItem = actionItem;
        synchronized(this) {
            this.mDirtyFlags |= 1L << 1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(@Nullable SmartHomeActionsViewModel handler) {
        this.viewModel = handler;
        synchronized(this) {
            // Only marks bit 1. executeBindings reads no handler values, so a handler change
            // redraws nothing, and clicks use the handler read at click time.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(5);
        // Example: a handler change alone gives dirty 1, which matches neither 0x4 nor 0x6, so
        // executeBindings only clears it.
        super.requestRebind();
    }

    /**
     * There is a single listener. With no handler the tap is ignored, and a null item is still
     * passed to selectItem.
     */
    @Override 
    public final void onItemClick(final int btnNumber, final View view) {
        // localize variables for thread safety
        final SmartHomeActionsViewModel pv_viewModel = this.viewModel;
        final SmartHomeActionItem pv_actionItem = this.actionItem;
        final boolean pv_viewModelJavaLangObjectNull = (pv_viewModel != null);

        if (pv_viewModelJavaLangObjectNull) {
            pv_viewModel.selectItem(pv_actionItem);
        }
    }

    /**
     * Example: setActionItem alone gives dirty 2. 2 & 0x6 is nonzero, so the image and name are
     * rebound, and 2 & 0x4 is 0, so the listener is not attached again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SmartHomeActionItem pv_actionItem = this.actionItem;
        // The image url is assigned only inside the item branch and the name gets null in the else
        // branch, so both are null when the item is missing.
        String pv_actionItemGetImageUrl = null;
        // 0x6 covers action item or full rebind.
        long itemDirty = dirtyFlags & 0x6L;
        String pv_actionItemGetName;

        // With no item, both the image url and the name stay null and are still passed to the
        // views.
        if (itemDirty != 0L && pv_actionItem != null) {
            // read actionItem.imageUrl
            pv_actionItemGetImageUrl = pv_actionItem.getImageUrl();
            // read actionItem.name
            pv_actionItemGetName = pv_actionItem.getName();
        } else {
            pv_actionItemGetName = null;
        }
        // The listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if (itemDirty != 0L) {
            ViewBindings.bindImage(this.iconView, pv_actionItemGetImageUrl);
            TextViewBindingAdapter.setText(this.nameText, pv_actionItemGetName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a setter or invalidateAll has run since the last executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    private HolderRoutineSmarthomeGroupItemBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // 0 observed fields, so onFieldChange never has a change to report.
        super(
            bindingComponent,
            root,
            0
        );
        // Slots follow the layout tags: 0 root layout, 1 icon, 2 name.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);

        this.setRootTag(root);

        // Set listeners.
        this.clickListener = new ViewClickDispatcher(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
