/*
 * Binds one celeb alarm row: the CelebAlarm's name, description and thumbnail URL go to the title,
 * subtitle and icon, and a tap on the root calls onAlarmItemClick on the CelebViewModel. setItem
 * and setViewModel store their value, set a dirty bit and request a rebind. executeBindings
 * snapshots and clears the bits, then rebinds the views when the item bit or the full-refresh bit
 * is set. Nothing is observed, so only the setters and invalidateAll cause a rebind. The click
 * listener is built once in the constructor and attached on the first full refresh.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.celeb.CelebViewModel;
import com.skt.aladdin.ui.services.celeb.model.CelebAlarm;
import com.skt.aladdin.ui.login2.ViewBindings;

/**
 * Binds one CelebAlarm row. Tapping the root forwards the row's alarm to the view model.
 */
public class CelebHolderAlarmItemBindingImpl extends CelebHolderAlarmItemBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 view model changed, 0x2 item changed, 0x4 full refresh. The constructor's
     * invalidateAll replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * One dispatcher for the root. It is built once, and only a full refresh attaches it.
     */
    private final android.view.View.OnClickListener clickListener;

    public CelebHolderAlarmItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of views mapped into the bindings array, at indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only ids 5 and 3 are accepted. Any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (5 == variableId) {
            setViewModel((CelebViewModel) value);
        } else if (3 == variableId) {
            setItem((CelebAlarm) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so pending bits are dropped. 0x4 is inside the 0x6 mask,
            // so text, image and listener are all rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Bit 0x2 is inside mask 0x6, so a new item rewrites both texts and the image on the next
     * pass.
     */
    public void setItem(@Nullable CelebAlarm item) {
        this.mItemHandler = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x1 is outside every mask in executeBindings, so a new view model changes no view;
     * onItemClick reads mItem at tap time.
     */
    public void setViewModel(@Nullable CelebViewModel viewModel) {
        this.mItem = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // viewModel
        CelebViewModel viewModel = mItem;
        // itemHandler
        CelebAlarm itemHandler = mItemHandler;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // A click is ignored while no view model is set. The alarm may still be null and is passed
        // on unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onAlarmItemClick(itemHandler);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a setter that runs during binding marks
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueTitle = null;
        java.lang.String stringValueSubtitle = null;
        java.lang.String thumbnailUrlTitleInt = null;
        // Read into a local once, so all three getters use the same item.
        CelebAlarm itemHandler = mItemHandler;

        // 0x6 means item changed or full refresh. A view-model-only change (0x1) skips this block
        // because the texts and image depend only on the item.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item, the texts and image URL stay null and the views are cleared.
                if (itemHandler != null) {
                    stringValueTitle = itemHandler.getName();
                    stringValueSubtitle = itemHandler.getDesc();
                    thumbnailUrlTitleInt = itemHandler.getThumbnailUrl();
                }
        }
        // Example: after setItem alone, dirtyFlags is 0x2. 0x2 & 0x6 is nonzero, so the views are
        // rebound, while 0x2 & 0x4 is zero, so the listener is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stringValueTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, stringValueSubtitle);
            ViewBindings.bindImage(this.iconImage, thumbnailUrlTitleInt);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener never changes, so it is attached only on a full refresh.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    private CelebHolderAlarmItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots follow the layout: icon at 1, subtitle at 2, title at 3. They are passed to the
        // base in its title, subtitle, icon order.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        // The layout's binding tags on the mapped views are cleared once the views are held in
        // fields.
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);

        // This is the only dispatcher, with id 1, so onItemClick does not check position.
        this.clickListener = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no field change ever requests a
        // rebind.
        return false;
    }

}
