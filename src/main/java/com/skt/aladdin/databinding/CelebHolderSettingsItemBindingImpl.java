/*
 * Binds one celeb settings row: the CelebSettings icon and text go to the thumbnail and name
 * views, and a tap on the root calls onAddButtonClick on the presenter. setItem and setPresenter
 * store their value, set a dirty bit and request a rebind. executeBindings snapshots and clears
 * the bits, and rebinds only for the item bit or the full-rebind bit. No field is observed, so
 * only the setters and invalidateAll cause work. One ViewClickDispatcher, built in the
 * constructor, is attached on the first full rebind.
 */
package com.skt.aladdin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.celeb.CelebViewModel;
import com.skt.aladdin.ui.services.celeb.model.CelebSettings;

/**
 * Dirty bits: 1 presenter, 2 item, 4 full rebind.
 */
public class CelebHolderSettingsItemBindingImpl extends CelebHolderSettingsItemBinding implements com.skt.aladdin.ui.listener.ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // arrow has no layout tag, so it is found by id and placed in slot 3, after the root and
        // the two tagged views.
        sViewsWithIds.put(R.id.arrow, 3);
    }
    /**
     * Slot 0 of the bindings array; it is the view that gets the click listener.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public CelebHolderSettingsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root 0, thumbnailImage 1, nameText 2, arrow 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CelebHolderSettingsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The layout's binding tags on the mapped views are cleared once the views are held in
        // fields.
        this.thumbnailImage.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        // Runs after mCallback is assigned, because the full rebind it schedules attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is in both masks of executeBindings, so it rebinds the item views and
                // attaches the click listener.
                mDirtyFlags = 4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the presenter and 3 is the item; any other id returns false.
        if (5 == variableId) {
            setPresenter((CelebViewModel) variable);
        }
        else if (3 == variableId) {
            setItem((CelebSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 2 is inside mask 0x6, so the next pass reads the icon and text again.
     */
    public void setItem(@Nullable CelebSettings Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPresenter(@Nullable CelebViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // A presenter change (1) matches no mask in executeBindings. The presenter is read
            // only when clicked.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once, so the icon and the text come from the same item.
        CelebSettings item = this.item;
        java.lang.String itemName = null;
        Drawable itemIcon = null;
        // 0x6 = item (2) or full rebind (4).
        long itemDirtyFlags = dirtyFlags & 0x6L;

        // Example: setItem alone gives dirtyFlags 2. 2 & 0x6 is 2, so getIcon and getText are
        // read, while 2 & 0x4 is 0, so the listener is not attached again.
        if (itemDirtyFlags != 0 && item != null) {
            // read item.icon
            itemIcon = item.getIcon();
            // read item.name
            itemName = item.getText();
        }
        // With a null item, null icon and name are still bound, so the views do not keep the
        // previous item's content.
        if (itemDirtyFlags != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.thumbnailImage, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
        // Only the full-rebind bit attaches the listener; mCallback never changes after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // A click with no presenter is ignored. The id is not checked because this layout has only
        // one listener.
        CelebViewModel presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onAddButtonClick();
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
