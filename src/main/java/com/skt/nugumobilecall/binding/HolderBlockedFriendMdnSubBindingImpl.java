/*
 * setBlockData stores a row and sets bit 0x2, invalidateAll sets bit 0x4, and both request a
 * rebind. executeBindings takes and clears the bits, and on either one it rereads the row and
 * writes both views. The constructor maps the three views and queues the first pass.
 * setActionHandler does nothing, so the view model never reaches the row.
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

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ui.friend.block.BlockedContactsViewModel;
import com.skt.nugumobilecall.ui.friend.block.model.BlockedContactMdnSub;

/**
 * Binds a blocked-contact row: the title gets the contact's mdn, and the toggle view is hidden on
 * the last entry.
 */
public class HolderBlockedFriendMdnSubBindingImpl extends HolderBlockedFriendMdnSubBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mRootLayout;

    public HolderBlockedFriendMdnSubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, title at 1, toggle at 2. With no id table, every view is located
        // by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Both known ids return true, but setActionHandler drops a viewModel value, so only item has
     * any effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (CallCodes.viewModel == variableId) {
            setActionHandler((BlockedContactsViewModel) variable);
        } else if (CallCodes.item == variableId) {
            setBlockData((BlockedContactMdnSub) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit. executeBindings tests it together with 0x2 through
            // mask 0x6.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * The handler is ignored, so setting it never marks the row dirty.
     */
    public void setActionHandler(@Nullable BlockedContactsViewModel handler) {
    }

    /**
     * Null is accepted: the next pass then writes a null title and shows the toggle.
     */
    public void setBlockData(@Nullable BlockedContactMdnSub blockData) {
        this.mBlockData = blockData;
        synchronized (this) {
            // Bit 0x2 marks new row data.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(CallCodes.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock keeps a setBlockData made during the pass
        // for the following pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean blockDataIsLast = false;
        java.lang.String blockDataMdn = null;
        boolean blockDataIsLastJavaLangObjectNull = false;

        BlockedContactMdnSub blockData = mBlockData;
        boolean blockDataIsLastJavaLangObjectNullBlockDataIsLast = false;

        // isLast is read only when 0x6 is pending. A null blockData counts as not last, so its
        // toggle stays visible.
        blockDataIsLastJavaLangObjectNullBlockDataIsLast = ((((dirtyFlags & 0x6L) != 0) && (blockData) != (null)) ? blockData.isLast() : false);
        if ((dirtyFlags & 0x6L) != 0) {
            // toggleView is shown for every entry except the last one
            blockDataIsLast = !(blockDataIsLastJavaLangObjectNullBlockDataIsLast);

            // A null blockData leaves the mdn null.
            blockDataIsLastJavaLangObjectNull = (blockData) != (null);
            if (blockDataIsLastJavaLangObjectNull) {
                blockDataMdn = blockData.getMdn();
            }
        }
        // Title and toggle share one mask, so either bit refreshes both views.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, blockDataMdn);
            ViewKt.visibleIf(this.toggleView, blockDataIsLast);
        }
    }

    /**
     * Reports true after setBlockData or invalidateAll until the next executeBindings clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0 local fields, so no LiveData is registered. The casts expect a TextView in slot 1 and a
     * LinearLayout root in slot 0.
     */
    private HolderBlockedFriendMdnSubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (View) bindings[2]
        );
        // Each setTag(null) removes the tag that mapBindings read to place that view.
        this.titleView.setTag(null);
        this.toggleView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);

        setRootTag(root);
        // Setting 0x4 makes the first pass fill both views even if setBlockData is never called.
        invalidateAll();
    }

    /**
     * With no registered fields there is never a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
