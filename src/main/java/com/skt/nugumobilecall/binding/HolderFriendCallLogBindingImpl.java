/*
 * Fills a call-log row from a CallLogItem. setCallLog stores the item and sets bit 0x2, and
 * invalidateAll sets 0x4. executeBindings snapshots and clears the bits. When either bit is set,
 * it writes the date and duration text and passes the action view and item to CallLogBinder. The
 * view model variable is accepted but has no effect.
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
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailViewModel;

/**
 * Binds a call-log row on the friend detail screen: the date goes to nameView, the duration to
 * detailView, and actionView is handed to CallLogBinder.
 */
public class HolderFriendCallLogBindingImpl extends HolderFriendCallLogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public HolderFriendCallLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, actionView at 1, nameView at 2, detailView at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Both ids are reported as handled, even though setDetailHandler drops the view model.
        if (CallCodes.viewModel == variableId) {
            setDetailHandler((FriendDetailViewModel) variable);
        } else if (CallCodes.item == variableId) {
            setCallLog((CallLogItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full rebind. It is tested together with 0x2 through mask 0x6.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * All ones until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * The handler is ignored and never marks the row dirty.
     */
    public void setDetailHandler(@Nullable FriendDetailViewModel handler) {
    }

    public void setCallLog(@Nullable CallLogItem callLog) {
        // Stored before the bit is set, so the scheduled pass reads this item.
        this.mCallLog = callLog;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(CallCodes.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock lets a setCallLog made during the pass mark
        // 0x2 again for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String callLogDuration = null;
        java.lang.String callLogDate = null;

        CallLogItem callLog = mCallLog;

        // Example: setCallLog(item) sets 0x2, and 0x2 & 0x6 is 2, so all three views update. With
        // the flags at 0 nothing is written.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null callLog leaves the date and duration null.
            if (callLog != null) {
                // read callLog.duration
                callLogDuration = callLog.getDuration();
                // read callLog.date
                callLogDate = callLog.getDate();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, callLogDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, callLogDuration);
            // CallLogBinder receives the item as is, including null.
            CallLogBinder.bindCallLogType(this.actionView, callLog);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private HolderFriendCallLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The superclass takes (name, detail, action), which maps to bindings 2, 3 and 1, not to
        // array order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.nameView.setTag(null);
        this.detailView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.actionView.setTag(null);

        setRootTag(root);
        // Schedules the first bind, so a row shows null text until an item is set.
        invalidateAll();
    }

    /**
     * Zero observed fields are registered, so no field change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
