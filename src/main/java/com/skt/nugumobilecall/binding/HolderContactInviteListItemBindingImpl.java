/*
 * Binds one row of the invite list. The item's name and a NUGU-user icon go to statusText, and the
 * invite button and nameText get visibilities chosen from isNuguUser and the item's invited
 * LiveData. setItem and setPresenter store their variable, mark a bit and request a rebind. A
 * change in the invited LiveData arrives through onFieldChange and marks only the invited bit.
 * executeBindings settles the nested conditions by or-ing branch bits into its local copy of the
 * flags, then applies the views by mask. Taps on the invite button reach handleClick, which passes
 * the item to the presenter.
 */
package com.skt.nugumobilecall.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.contact.invite.InviteListViewModel;
import com.skt.nugumobilecall.ui.contact.invite.model.InviteListItem;

/**
 * Row binding for an invite list item. Dirty bits: 0x1 invited value changed, 0x2 item set, 0x4
 * presenter set, 0x8 full rebind. Higher bits only record which branch the current bind took.
 */
public class HolderContactInviteListItemBindingImpl extends HolderContactInviteListItemBinding implements BindingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps a view id to its slot in the bindings array, for views that are located by id
        // rather than by binding tag.
        sViewsWithIds = new SparseIntArray();
        // The frame has no binding expression, so it is found by id and placed at slot 4 of the
        // bindings array.
        sViewsWithIds.put(ViewIds.inviteItemFrame, 4);
    }
    private final LinearLayout rootLayout;
    private final TextView nameText;
    /**
     * All bits are set until the constructor's invalidateAll narrows this to the full-rebind bit.
     */
    private long dirtyFlags = -1;
    /**
     * Created once in the constructor; id 1 is handed back to handleClick as sourceId and is not
     * checked there.
     */
    private final View.OnClickListener inviteClickListener;
    public HolderContactInviteListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 5 is the number of views collected, in slots 0 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private HolderContactInviteListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot: slot 0 holds item.isInvited().
        super(bindingComponent, view, 1
            , (Button) bindings[2]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[3]
            );
        this.inviteButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        // listeners
        inviteClickListener = new BindingClickListener(this, 1);
        // Replaces the initial -1 so the first pass binds every view and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than or-ed. 0x8 is part of every mask tested in executeBindings,
                // so this bit alone updates every view and installs the listener.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The item is accepted under CallCodes.ITEM and the presenter under CallCodes.VIEW_MODEL;
        // any other id returns false so the caller knows the value was not used.
        if (CallCodes.ITEM==variableId) {
            setItem((InviteListItem) variable);
        }
        else if (CallCodes.VIEW_MODEL==variableId) {
            setPresenter((InviteListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot and holds the LiveData from item.isInvited().
        switch (localFieldId) {
            case 0 :
                return onChangeItemInvited((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInvited(androidx.lifecycle.MutableLiveData<Boolean> ItemInvited, int fieldId) {
        // Only changes reported with CallCodes.CODE_ZERO count; returning true makes the base
        // class schedule a rebind.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    // Only the invited bit is marked. Name and icon depend on 0x2 or 0x8 and are
                    // not recomputed.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setItem(InviteListItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the name and NUGU status again and, for a non-NUGU
            // item, register the new item's invited LiveData.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.ITEM);
        super.requestRebind();
    }
    public void setPresenter(InviteListViewModel Presenter) {
        this.viewModel = Presenter;
        synchronized(this) {
            // No view reads the presenter, so this bit changes nothing on screen; handleClick
            // reads the field at tap time.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the bind
            // marks the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The item is read once into a local, so every branch below works on the same object.
        InviteListItem item = this.item;
        int inviteButtonVisibility = 0;
        int nameTextVisibility = 0;
        int invitedInviteButtonVisibility = 0;
        int invitedNameTextVisibility = 0;
        java.lang.String ItemName = null;
        boolean ItemNuguUser = false;
        Drawable ItemNuguUserDrawable = null;

        // 0xb covers the invited, item and full-rebind bits; when only the presenter bit 0x4 is
        // set, the whole block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {

                // The name is read only when the item changed or a full rebind is pending, not
                // when just the invited value changed.
                if ((dirtyFlags & 0xaL) != 0 && item != null) {
                    // read item.name
                    ItemName = item.getName();
                }

                if (item != null) {
                    // read item.isNuguUser()
                    ItemNuguUser = item.isNuguUser();
                }
            // The branch bits record which side of each condition applies: 0x20 and 0x800 for a
            // NUGU user, 0x10 and 0x400 otherwise. They exist only in this local copy and are gone
            // after the pass.
            if((dirtyFlags & 0xbL) != 0) {
                if(ItemNuguUser) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(ItemNuguUser) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // A non-NUGU item leaves the drawable null, so setDrawableEnd below clears any end
            // icon a reused row still shows.
            if ((dirtyFlags & 0xaL) != 0 && ItemNuguUser) {
                    ItemNuguUserDrawable = AppCompatResources.getDrawable(this.statusText.getContext(), DrawableIds.nuguUserIcon);
            }
        }

        // Only the non-NUGU-user branch bits, 0x10 and 0x400, lead here. A NUGU user row neither
        // reads nor re-registers the invited LiveData.
        if ((dirtyFlags & 0x410L) != 0) {

                LiveData<Boolean> ItemInvitedLive = null;
                if (item != null) {
                    // read item.isInvited()
                    ItemInvitedLive = item.isInvited();
                }
            // Registering slot 0 makes later value changes call onFieldChange. With no item, null
            // is registered, and safeUnbox turns the missing value into false.
            updateLiveDataRegistration(0, ItemInvitedLive);

            // read item.isInvited().getValue()
            boolean ItemInvited = ViewDataBinding.safeUnbox(((ItemInvitedLive != null) ? ItemInvitedLive.getValue() : null));
            if((dirtyFlags & 0x400L) != 0) {
                    if(ItemInvited) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
            if((dirtyFlags & 0x10L) != 0) {
                    if(ItemInvited) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }
            // For a non-NUGU user, invited shows the name text and hides the button; not invited
            // hides the name text and shows the button.
            invitedNameTextVisibility = ((dirtyFlags & 0x400L) != 0 && !ItemInvited) ? View.GONE : View.VISIBLE;
            invitedInviteButtonVisibility = ((dirtyFlags & 0x10L) != 0 && ItemInvited) ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // A NUGU user hides both views whatever the invited state.
            inviteButtonVisibility = ItemNuguUser ? View.GONE : invitedInviteButtonVisibility;
            nameTextVisibility = ItemNuguUser ? View.GONE : invitedNameTextVisibility;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full rebind because the listener object never changes.
            this.inviteButton.setOnClickListener(inviteClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.inviteButton.setVisibility(inviteButtonVisibility);
            this.nameText.setVisibility(nameTextVisibility);
        }
        // Skipped when only the invited value changed (flags 0x1), so statusText keeps its text
        // and icon.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.statusText, ItemName);
            TextViewBindingAdapter.setDrawableEnd(this.statusText, ItemNuguUserDrawable);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        InviteListViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean ViewModelNotNull = false;
        // item
        InviteListItem item = this.item;

        // Fields are read once into locals. With no presenter the tap is dropped; item is passed
        // on even when null.
        ViewModelNotNull = (viewModel) != (null);
        if (ViewModelNotNull) {
            viewModel.inviteContact(item);
        }
    }
}
