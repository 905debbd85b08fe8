/*
 * Binds a friend detail header from a ContactDetail and routes its two click targets to the view
 * model. setFriend stores the contact, sets bit 0x1 and requests a rebind, and invalidateAll sets
 * 0x2. executeBindings clears the flags under the lock. When either bit is set, it refreshes the
 * image, name and number from the current contact. The view model is only stored by setVariable
 * and read by handleClick, so changing it never triggers a rebind.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailViewModel;
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;

/**
 * Binds the friend detail header (holder_friend_header): the friend's profile image, name and
 * number, from the row's item. A tap on the number calls it, the edit button opens the edit screen,
 * through the view model.
 */
public class HolderFriendHeaderBinding extends ViewDataBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final ImageView profileImageView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView numberView;
    @NonNull
    public final Button editButton;

    @Nullable
    private ContactDetail mFriend;
    @Nullable
    private FriendDetailViewModel mViewModel;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public HolderFriendHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: root at 0, profile image at 1, name at 2, number at 3, edit button at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HolderFriendHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.profileImageView = (ImageView) bindings[1];
        this.profileImageView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.numberView = (TextView) bindings[3];
        this.numberView.setTag(null);
        // Source id 1 reaches handleClick as the number tap. The edit button below uses id 2.
        this.numberView.setOnClickListener(new BindingClickListener(this, 1));
        this.editButton = (Button) bindings[4];
        this.editButton.setTag(null);
        this.editButton.setOnClickListener(new BindingClickListener(this, 2));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock the setters use.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (CallCodes.item == variableId) {
            setFriend((ContactDetail) variable);
            return true;
        }
        // A value of another type returns false instead of failing on the cast. Storing the model
        // marks nothing dirty, because no binding expression reads it.
        if (CallCodes.viewModel == variableId && (variable == null || variable instanceof FriendDetailViewModel)) {
            mViewModel = (FriendDetailViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // Nothing happens until both the view model and the friend are bound.
        if (mViewModel == null || mFriend == null) return;
        // Every id other than 1 goes to onEditClick. Only ids 1 and 2 are registered in the
        // constructor.
        if (sourceId == 1) {
            // The number is read from the friend at tap time, so it matches the latest setFriend.
            mViewModel.onNumberClick(mFriend.getDisplayNumber());
        } else {
            mViewModel.onEditClick(mFriend);
        }
    }

    public void setFriend(@Nullable ContactDetail friend) {
        this.mFriend = friend;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CallCodes.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContactDetail friend = mFriend;
        // Example: setFriend(null) sets 0x1, and 0x1 & 0x3 is 1, so bindProfileImage gets null and
        // the name and number get null text.
        if ((dirtyFlags & 0x3L) != 0) {
            HomeBindingsKt.bindProfileImage(this.profileImageView, friend);
            HomeBindingsKt.bindDetailName(this.nameView, friend == null ? null : friend.getName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberView, friend == null ? null : friend.getDisplayNumber());
        }
    }
}
