/*
 * Binds one contact search row from a SearchResultItem and forwards row taps to a
 * ContactSearchViewModel. Each setter stores its variable, ors a dirty bit into the shared flag
 * field under the object lock, and requests a rebind. executeBindings later copies and clears the
 * flags and writes only the views whose mask is hit. The handler is never read while binding, only
 * when handleClick runs.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;

/**
 * Binds one contact search row: mdn into titleView, name into nameView, and the profile image URL
 * into profileImage. Tapping the row passes the item to the handler. Flags: 0x1 handler, 0x2 item,
 * 0x4 full rebind.
 */
public class HolderContactSearchEntryBindingImpl extends HolderContactSearchEntryBinding implements BindingClickListener.ClickCallback {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both maps are null, so mapBindings locates all four views, slots 0 to 3, through their
     * binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    // listeners
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x4.
     */
    private long dirtyFlags = -1;

    public HolderContactSearchEntryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HolderContactSearchEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed LiveData slots, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 3 is the text view that shows the mdn; slots 1 and 2 went to the base class as
        // profileImage and nameText.
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.nameText.setTag(null);
        this.profileImage.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new BindingClickListener(this, 1);
        // Assigns 0x4 so the first pass installs the row click listener and binds the item.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // CallCodes.VIEW_MODEL selects the handler and CallCodes.ITEM the item; any other id
        // returns false and stores nothing.
        if (CallCodes.VIEW_MODEL == variableId) {

            setHandler((com.skt.nugumobilecall.ui.contact.search.ContactSearchViewModel) variable);
        } else if (CallCodes.ITEM == variableId) {

            setItem((com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not or-ed: 0x4 is in both masks executeBindings tests, so this bit alone
            // redraws every view and attaches the listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setItem(@Nullable com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem Item) {
        this.item = Item;
        synchronized (this) {
            // Or-ed so that a pending handler or rebind bit is kept.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.ITEM);
        super.requestRebind();
    }

    public void setHandler(@Nullable com.skt.nugumobilecall.ui.contact.search.ContactSearchViewModel Handler) {
        this.viewModel = Handler;
        synchronized (this) {
            // No mask in o() includes 0x1. The handler is read only when a click arrives, so
            // changing it redraws nothing.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The handler bit 0x1 also counts as pending, even though no view depends on it.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void handleClick(int id, View view) {

        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // The handler and item are read at click time, not bind time. With no handler the tap is
        // ignored, and a null item is passed through as is.
        com.skt.nugumobilecall.ui.contact.search.ContactSearchViewModel handler = viewModel;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem item = this.item;

            handler.selectContact(item);
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared under the lock, so a setter that runs during the pass marks the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemMdn = null;
        // The item is read once, so all three values come from the same object.
        com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem item = this.item;
        java.lang.String itemName = null;
        java.lang.String itemProfileImageUrl = null;
        // 0x6 means item or rebind. A null item sets all three views to null values.
        if ((dirtyFlags & 0x6L) != 0) {
            // item != null
            boolean itemJavaLangObjectNull = false;


            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                // item.getName()
                itemName = item.getName();
                // item.getMdn()
                itemMdn = item.getMdn();
                // item.getProfileImageUrl()
                itemProfileImageUrl = item.getProfileImageUrl();
            }
        }
        // The row listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemMdn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
            // bindProfileUrl receives the URL string as is, null included.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindProfileUrl(this.profileImage, itemProfileImageUrl);
        }
    }
}
