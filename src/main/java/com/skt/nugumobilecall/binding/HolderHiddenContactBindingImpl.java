/*
 * Holds one hidden contact and the hidden-list view model, and writes the contact's name, profile
 * image and a visibility into a row. Setters record a dirty bit and request a rebind.
 * executeBindings takes the bits and clears them under the lock, then writes only the views whose
 * mask matches. The unhide button's listener is attached on the full invalidate run by the
 * constructor and sends clicks through handleClick to the view model.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListViewModel;
import com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;

/**
 * Binds a HiddenContact row with an unhide button. Bits: 0x1 item, 0x2 view model, 0x4 full
 * invalidate. Views update only under 0x5. A view model change alone redraws nothing, since
 * handleClick reads hiddenViewModel when clicked.
 */
public class HolderHiddenContactBindingImpl extends HolderHiddenContactBinding implements BindingClickListener.ClickCallback {
    
    /**
     * Both lookup tables are null, so mapBindings finds the four child views by their binding tags
     * alone, and the constructor clears each tag afterwards.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts at -1 so every bit is pending until the constructor's invalidateAll replaces it with
     * 0x4.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback8;

    public HolderHiddenContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root LinearLayout at 0 and the four row views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any other id returns false; a value of the wrong type for a known id throws
        // ClassCastException in the cast.
        if (CallCodes.CODE_THREE == variableId) {
            setItem((HiddenContact) variable);
        }
        else {
            if (CallCodes.CODE_FIVE != variableId) {
                return false;
            }
            setViewModel((HiddenContactListViewModel) variable);
        }
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is in both masks, so this rebinds the row and reattaches the unhide listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setItem(HiddenContact Item) {
        this.hiddenState = Item;
        synchronized(this) {
            // 0x1 lies inside the 0x5 mask, so the next pass rewrites name, image and visibility
            // from the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    public void setViewModel(HiddenContactListViewModel ViewModel) {
        this.hiddenViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // Only one listener exists, so sourceId is not checked. The current item is passed even
        // when null. With no view model the click is ignored.
        HiddenContactListViewModel contactListViewModel = hiddenViewModel;
        // Both fields are copied into locals, so the null check and the call see the same view
        // model even if a setter runs meanwhile.
        HiddenContact hiddenState = this.hiddenState;
        if (contactListViewModel != null) {
            contactListViewModel.unhideContact(hiddenState);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiddenContact hiddenState = this.hiddenState;
        String hiddenStateName = null;
        // 0 is View.VISIBLE, which is kept for Nugu call users. Everyone else, including a null
        // item, gets GONE.
        int hiddenStateIsNuguCallUserImageViewVISIBLEImageViewGONE = 0;
        // Example: after setItem only, the bits are 0x1 and 0x1 & 0x5 is 1, so the item is read;
        // after setViewModel only, 0x2 & 0x5 is 0 and the contact is not read.
        long itemDirtyFlags = dirtyFlags & 0x5L;
        String hiddenStateProfileImageUrl;
        if (itemDirtyFlags != 0) {
            boolean hiddenStateIsNuguCallUser;
            if (hiddenState != null) {
                hiddenStateIsNuguCallUser = hiddenState.isNuguCallUser();
                hiddenStateName = hiddenState.getName();
                hiddenStateProfileImageUrl = hiddenState.getProfileImageUrl();
            } else {
                hiddenStateProfileImageUrl = null;
                hiddenStateIsNuguCallUser = false;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= hiddenStateIsNuguCallUser ? 0x10L : 0x8L;
            }
            if (!hiddenStateIsNuguCallUser) {
                hiddenStateIsNuguCallUserImageViewVISIBLEImageViewGONE = View.GONE;
            }
        } else {
            // Without an item change the URL stays null, but the view writes below use the same
            // 0x5 mask, so it is not applied.
            hiddenStateProfileImageUrl = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The profile URL goes to closeImage, while the Nugu-call-user visibility applies to
            // avatarImage.
            this.avatarImage.setVisibility(hiddenStateIsNuguCallUserImageViewVISIBLEImageViewGONE);
            HomeBindingsKt.bindProfileUrl(this.closeImage, hiddenStateProfileImageUrl);
            TextViewBindingAdapter.setText(this.titleText, hiddenStateName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The button's listener is set only while 0x4 is pending, so item updates leave it in
            // place.
            this.unhideButton.setOnClickListener(mCallback8);
        }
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
    
    @SuppressWarnings("unchecked")
    private HolderHiddenContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to views as title 3, avatar 2, close 1 and button 4; this order must match the
        // binding tags that mapBindings reads.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (Button) bindings[4]
            );
        // Each bound view's lookup tag is cleared once it has been mapped, and setRootTag then
        // tags the root with this binding.
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.closeImage.setTag(null);
        this.unhideButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback8 = new BindingClickListener(this, 1);
        // Must run after the listener is created, because the first pass under 0x4 attaches
        // mCallback8 to the button.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no field change can dirty this binding.
        return false;
    }
}
