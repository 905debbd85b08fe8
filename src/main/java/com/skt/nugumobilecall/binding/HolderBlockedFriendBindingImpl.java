/*
 * Keeps a blocked-contact row's views in step with one BlockedContact and sends the unblock click
 * to a BlockedContactsViewModel. setItem and setViewModel store their value, set a dirty bit and
 * request a rebind. executeBindings takes and clears the bits, then rewrites the six item-driven
 * views under mask 0x5 and attaches the click listener under 0x4. The click path does not use the
 * flags at all: handleClick reads mViewModel and mItem when the button is pressed.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one blocked-contact row. The item fills the texts, images and visibility; the view model
 * is only used by the unblock click.
 */
public class HolderBlockedFriendBindingImpl extends HolderBlockedFriendBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * handleClick never looks at sourceId, so the 1 given here does not change what a click does.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public HolderBlockedFriendBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 binding slots: the root layout at 0 and seven child views at 1 to 7. No view is looked
        // up by id, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order differs from field order: trailingImage is slot 1, leadingImage 2, titleText 3,
     * badgeText 4, itemView 5, subtitleText 6 and actionButton 7. A layout with another view type
     * in a slot fails the cast.
     */
    private HolderBlockedFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Nothing here is LiveData, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[7]
            );
        // Each setTag(null) removes the tag that mapBindings read to place the view in its slot.
        this.titleText.setTag(null);
        this.itemView.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.leadingImage.setTag(null);
        this.trailingImage.setTag(null);
        this.badgeText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigning 0x4 drops any pending 0x1 or 0x2 but loses nothing, because 0x4 alone already
     * passes both masks 0x5 and 0x4.
     */
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-bind bit. It also satisfies the item test 0x5, so the first
                // pass binds the row even before setItem is called.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Bit 0x2 counts as well. After setViewModel this reports pending work even though
     * executeBindings writes nothing for that bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any other id returns false and leaves both variables as they were.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.skt.nugumobilecall.CallCodes.ITEM == variableId) {
            setItem((com.skt.nugumobilecall.ui.friend.block.model.BlockedContact) variable);
        }
        else if (com.skt.nugumobilecall.CallCodes.VIEW_MODEL == variableId) {
            setViewModel((com.skt.nugumobilecall.ui.friend.block.BlockedContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 matches the 0x5 mask, so the next pass rewrites all six item-driven views. Null is
     * accepted and clears them. The click listener is not reattached.
     */
    public void setItem(@Nullable com.skt.nugumobilecall.ui.friend.block.model.BlockedContact Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.ITEM);
        super.requestRebind();
    }
    /**
     * Nothing on screen depends on the view model, so the only effect is which model a later click
     * reaches.
     */
    public void setViewModel(@Nullable com.skt.nugumobilecall.ui.friend.block.BlockedContactsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No block in executeBindings tests 0x2. The model is read only when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads the two fields directly, without the lock or the dirty flags, and does not request a
     * rebind.
     */
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.skt.nugumobilecall.ui.friend.block.BlockedContactsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // item
        com.skt.nugumobilecall.ui.friend.block.model.BlockedContact item = mItem;



        // Without a view model the click is ignored. The item is passed as read, even when it is
        // null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // item is whatever setItem stored last, even when no bind pass has run since. The
            // click can therefore target a contact the views do not show yet.
            viewModel.unblockContact(item);
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing mDirtyFlags in one locked step means a setItem arriving during the
        // pass sets 0x1 again and requests another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        com.skt.nugumobilecall.ui.friend.block.model.BlockedContact item = mItem;
        // item != null ? item.isNuguCallUser() : false
        boolean itemIsNuguCallUser = false;
        // item != null ? item.getName() : null
        java.lang.String itemContactName = null;
        // item != null ? item.getMdn() : null
        java.lang.String itemMdn = null;
        // item != null ? item.getProfile() : null
        java.lang.String itemProfileUrl = null;
        // !(item.getMdn() != null && item.getMdn().isEmpty())
        boolean itemMdnNotEmpty = false;

        // 0x5 = item (0x1) + initial (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // Without an item, all texts become null and all flags false, clearing what the
                // previous item showed.
                if (item != null) {
                    // read item.isNuguCallUser()
                    itemIsNuguCallUser = item.isNuguCallUser();
                    // read item.getName()
                    itemContactName = item.getName();
                    // read item.getMdn()
                    itemMdn = item.getMdn();
                    // read item.getProfile()
                    itemProfileUrl = item.getProfile();
                }

                // a missing number counts as not empty
                itemMdnNotEmpty = !((itemMdn) != (null) && itemMdn.isEmpty());
        }
        // Example: an item whose isNuguCallUser is false and whose mdn is null hides leadingImage
        // and sets subtitleText to null, while itemView and badgeText stay shown.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemContactName);
            // itemView and badgeText are hidden only for an empty number. A null or non-empty
            // number shows them.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.itemView, itemMdnNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemMdn);
            // leadingImage is shown only when isNuguCallUser is true.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.leadingImage, itemIsNuguCallUser);
            // trailingImage receives the profile string as read, or null when the item or its
            // profile is missing.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindProfileUrl(this.trailingImage, itemProfileUrl);
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.badgeText, itemMdnNotEmpty);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once on the initial bind. onClick reads mItem at click time, so later
            // setItem calls need no re-attach.
            this.actionButton.setOnClickListener(mCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
