/*
 * Binds one call log entry to a row of three text views. setCallLog stores the CallLogItem in the
 * inherited item field and sets bit 0x1, and invalidateAll assigns 0x2. executeBindings copies and
 * clears those bits. When either is set, it writes the item's date to dateText and its getName()
 * value to numberText, and hands durationText plus the whole item to
 * CallLogBinder.bindCallLogType. The setters only request a rebind and never touch the views
 * directly.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ui.common.model.CallLogItem;
import com.skt.nugumobilecall.ui.friend.detail.CallLogBinder;

/**
 * Binds one call log row. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class HolderT114CallLogBindingImpl extends HolderT114CallLogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HolderT114CallLogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 durationText, 2 dateText and 3 numberText, matching the
        // casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HolderT114CallLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so the row redraws only when setCallLog or markAllDirty runs. Slots 0
        // to 3 match the count 4 passed to mapBindings.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.dateText.setTag(null);
        this.numberText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the ITEM id is accepted, and it goes to setCallLog. Any other id returns false.
        if (CallCodes.ITEM == variableId) {
            setCallLog((CallLogItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2, which alone satisfies the 0x3 mask in executeBindings, so a full rebind
            // needs no other bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setCallLog(@Nullable CallLogItem CallLog) {
        this.item = CallLog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under ITEM and then schedules the rebind. The views change on the next
        // executeBindings pass, not here.
        notifyPropertyChanged(CallCodes.ITEM);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so a setCallLog that arrives while binding
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallLogItem item = this.item;
        java.lang.String itemDate = null;
        java.lang.String itemNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both date and number null.
                if (item != null) {
                    // read item.date
                    itemDate = item.getDate();
                    // read item.number
                    itemNumber = item.getName();
                }
        }
        // Example: after setCallLog the flags are 0x1, and 0x1 & 0x3 is nonzero, so all three
        // views are refreshed from the new item.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, itemDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, itemNumber);
            // Gets the item as it is, null included.
            CallLogBinder.bindCallLogType(this.durationText, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * True until the first executeBindings, because the field starts at -1.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set concurrently is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
