/*
 * Binds a contact row from a Contact and handles its row click. setContact and setPresenter store
 * the value, mark a dirty bit under the instance lock and request a rebind. executeBindings then
 * copies and clears the bits, derives visibilities from the contact's flags, and writes them to
 * the views in one block when the contact bit or the initial bit is set. Clicks go through the
 * BindingClickListener built in the constructor to handleClick, which passes the current contact
 * to the view model's openContactDetail.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contactlist.ContactListViewModel;
import com.skt.nugumobilecall.ui.home.contacts.model.Contact;

/**
 * Binds one contact row. The contact's flags set badge and icon visibility, the name and profile
 * image are bound, and a row click opens the contact detail.
 */
public class HolderContactsFriendEntryBindingImpl extends HolderContactsFriendEntryBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ID-only views here. All eight views plus the root get their slots from layout tags, which
     * makes 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickListener;

    // Bits: 0x1 contact, 0x2 presenter, 0x4 initial binding
    private  long dirtyFlags = -1L;

    public HolderContactsFriendEntryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor casts each slot by index. Index 0 is the root layout, and 1 to 8
        // feed the parent's view parameters in order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HolderContactsFriendEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Contact and presenter are plain variables, so a change inside a
        // Contact shows only after setContact is called again.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            );
        // Clearing each view's tag drops the layout marker once that view has been mapped to a
        // field.
        this.badgeImage.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.statusText.setTag(null);
        // Slot 0 is the root. It is kept in its own field because only it receives the click
        // listener.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileImage.setTag(null);
        this.moreImage.setTag(null);
        this.videoImage.setTag(null);
        this.callImage.setTag(null);
        setRootTag(root);
        // This is the single click source. onClick ignores the id.
        this.clickListener = new BindingClickListener(this, 1);
        // Runs after every field is assigned, so the first pass finds the click listener and all
        // mapped views ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone falls inside mask 0x5, so the first pass binds the contact and
                // attaches the click listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass runs, and again after any setter call.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (CallCodes.contact == variableId) {
            // A value that is not a Contact throws ClassCastException. Null is accepted and binds
            // the empty-contact case.
            setContact((Contact) variable);
        }
        else if (CallCodes.viewModel == variableId) {
            // The viewModel variable id is routed to setPresenter.
            setPresenter((ContactListViewModel) variable);
        }
        else {
            // Unknown ids leave all state untouched and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(@Nullable Contact Contact) {
        this.contact = Contact;
        // The lock keeps this bit update atomic with the read-and-clear in executeBindings.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change first. requestRebind then schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(CallCodes.contact);
        super.requestRebind();
    }

    public void setPresenter(@Nullable ContactListViewModel Presenter) {
        this.viewModel = Presenter;
        synchronized(this) {
            // 0x2 is in no mask in executeBindings, so a new presenter rebinds no view. onClick
            // reads it at click time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this is never asked to rebind.
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Both values are read at click time. A null contact is passed on as is.
        final ContactListViewModel viewModel = this.viewModel;
        final Contact item = contact;
        boolean viewModelJavaLangObjectNull = false;

        // Without a presenter the click does nothing, so clicks before setPresenter are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The contact passed is the one held at click time. It may differ from the one last
            // shown if a rebind is still pending.
            viewModel.openContactDetail(item);
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The contact is read once here, so every check in this pass uses the same object.
        Contact contact = this.contact;
        String contactName = null;
        boolean showWarning = true;
        // 0x5 means the contact changed or this is the initial pass.
        long contactDirtyFlags = dirtyFlags & 0x5L;
        int contactIsNuguCallUserVisibility;
        int contactIsBlockedVisibility;
        int contactRecentlyActivatedVisibility;
        boolean contactIsNotBlocked;
        int contactIsInvitedVisibility;

        if (contactDirtyFlags != 0) {
            boolean contactIsInvited;
            boolean contactIsBlocked;
            boolean contactIsNuguCallUser;
            boolean contactRecentlyActivated;
            // Flags are read once per pass. A null contact counts as not invited, not blocked, not
            // a user and not recently activated, and it has no name.
            if (contact != null) {
                contactIsInvited = contact.isInvited();
                contactIsBlocked = contact.isBlocked();
                contactIsNuguCallUser = contact.isNuguCallUser();
                contactName = contact.getName();
                contactRecentlyActivated = contact.getRecentlyActivated();
            } else {
                contactName = null;
                contactIsInvited = false;
                contactIsBlocked = false;
                contactIsNuguCallUser = false;
                contactRecentlyActivated = false;
            }
            if (contactDirtyFlags != 0) {
                // Bits above 0x4 are scratch flags for this pass only, recording which branch each
                // condition took. Only 0x10 and 0x200 are read later.
                dirtyFlags |= contactIsInvited ? 0x1000L : 0x800L;
            }
            // Repeats the mask test, which always holds inside this block because
            // contactDirtyFlags is nonzero here.
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= contactIsBlocked ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= contactIsNuguCallUser ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= contactRecentlyActivated ? 0x10000L : 0x8000L;
            }
            contactIsInvitedVisibility = contactIsInvited ? View.VISIBLE : View.GONE;
            contactIsBlockedVisibility = contactIsBlocked ? View.VISIBLE : View.GONE;
            contactIsNotBlocked = !contactIsBlocked;
            contactIsNuguCallUserVisibility = contactIsNuguCallUser ? View.VISIBLE : View.GONE;
            // The recently activated marker uses INVISIBLE, not GONE, so it keeps its space in the
            // row.
            contactRecentlyActivatedVisibility = contactRecentlyActivated ? View.VISIBLE : View.INVISIBLE;
            if ((dirtyFlags & 0x5L) != 0) {
                // 0x10 marks an unblocked contact and 0x8 a blocked one. Only 0x10 gates the
                // nickname and MDN reads below.
                if (contactIsNotBlocked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        } else {
            // These zeros are never written to views, since the write block needs the same 0x5
            // mask, which is not set here.
            contactIsInvitedVisibility = 0;
            contactIsNotBlocked = false;
            contactIsNuguCallUserVisibility = 0;
            contactIsBlockedVisibility = 0;
            contactRecentlyActivatedVisibility = 0;
        }
        // 0x10 is set only for an unblocked contact, so the nickname check runs only then.
        long notBlockedDirtyFlags = dirtyFlags & 0x10L;
        boolean contactIsNicknameChangeRequired;
        if (notBlockedDirtyFlags != 0) {
            if (contact != null) {
                // Read only for an unblocked contact. 0x400 records that a nickname change is
                // required and 0x200 that none is.
                contactIsNicknameChangeRequired = contact.isNicknameChangeRequired();
            } else {
                contactIsNicknameChangeRequired = false;
            }
            if (notBlockedDirtyFlags != 0) {
                if (contactIsNicknameChangeRequired) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        } else {
            contactIsNicknameChangeRequired = false;
        }
        // MDN validity is read only when no nickname change is required (0x200). A null contact
        // counts as an invalid MDN.
        boolean contactIsMdnInvalid = (dirtyFlags & 0x200L) != 0 ? !(contact != null ? contact.isMdnValid() : false) : false;
        // showWarning starts true, so a required nickname change keeps it on. Otherwise it follows
        // MDN validity.
        if ((dirtyFlags & 0x10L) != 0) {
            if (!contactIsNicknameChangeRequired) {
                // Example: an unblocked contact with no nickname change and isMdnValid false sets
                // 0x200, which makes contactIsMdnInvalid true and showWarning true.
                showWarning = contactIsMdnInvalid;
            }
        } else {
            // Without 0x10 the contact is blocked or was not dirty, so the warning is off.
            showWarning = false;
        }
        long warningDirtyFlags = dirtyFlags & 0x5L;
        int warningVisibility;
        if (warningDirtyFlags != 0) {
            // A blocked contact never shows the warning. Example: unblocked with a nickname needed
            // gives VISIBLE; unblocked with a valid MDN gives GONE; blocked gives GONE. A null
            // contact gives VISIBLE.
            if (!contactIsNotBlocked) {
                showWarning = false;
            }
            if (warningDirtyFlags != 0) {
                // 0x40 and 0x20 record the warning outcome for this pass only, and nothing reads
                // them afterward.
                dirtyFlags |= showWarning ? 0x40L : 0x20L;
            }
            warningVisibility = showWarning ? View.VISIBLE : View.GONE;
        } else {
            warningVisibility = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The values land on differently named views. nameText visibility follows blocked,
            // phoneText gets the name, videoImage gets the profile image, and callImage shows the
            // warning.
            this.badgeImage.setVisibility(contactIsBlockedVisibility);
            this.nameText.setVisibility(contactIsBlockedVisibility);
            // The adapter's setText accepts null, so a missing contact or name empties the text.
            TextViewBindingAdapter.setText(this.phoneText, contactName);
            this.statusText.setVisibility(contactIsInvitedVisibility);
            this.profileImage.setVisibility(contactRecentlyActivatedVisibility);
            this.moreImage.setVisibility(contactIsNuguCallUserVisibility);
            // The contact, possibly null, is passed whole to HomeBindingsKt.bindProfileImage
            // together with videoImage.
            HomeBindingsKt.bindProfileImage(this.videoImage, contact);
            this.callImage.setVisibility(warningVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The row click listener is attached on the initial pass only.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
