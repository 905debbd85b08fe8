/*
 * Binds a ContactEditMdn and a FriendEditViewModel to a selectable number row. Setters record
 * dirty bits and request a rebind. executeBindings takes the bits, reads the contact again when
 * needed and points slot 0 at the view model's number LiveData. It checks the radio when that
 * LiveData's value is this row's contact. When the LiveData changes, onFieldChange sets 0x1, so
 * each row refreshes its radio without reading its text again. A radio click hands the row's
 * contact to the view model's selectMdn.
 */
package com.skt.nugumobilecall.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel;
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit;

/**
 * Binds one contact number row: number and type text, a highlight drawable on nameText, and a
 * radio that is checked when this row is the view model's current number.
 */
public class HolderPhoneNumberBindingImpl extends HolderPhoneNumberBinding implements BindingClickListener.ClickCallback {

    /**
     * Both tables are null, so mapBindings finds the four views by their binding tags instead of
     * an id map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;

    /**
     * Dirty bits are 0x1 for a change in the observed number LiveData, 0x2 for contact set, 0x4
     * for view model set and 0x8 for full rebind. Every bit stays set until the constructor runs
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    public HolderPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout holds four bound views, indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only a value change in slot 0 sets 0x1. Returning true asks for a rebind.
     */
    private boolean onChangeContact(LiveData<ContactEdit.ContactEditMdn> Contact, int fieldId) {
        // Any fieldId other than CallCodes.CODE_ZERO leaves the bits untouched and returns false,
        // so no rebind follows.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field (local field count 1), so any other slot falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((LiveData<ContactEdit.ContactEditMdn>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for a known id throws ClassCastException in the cast instead
        // of returning false.
        boolean variableSet = true;
        if (CallCodes.CODE_THREE == variableId) {
            setContact((ContactEdit.ContactEditMdn) variable);
        }
        else if (CallCodes.CODE_FIVE == variableId) {
            setListener((FriendEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are replaced by the full-rebind bit,
            // which every mask in executeBindings covers.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setContact(ContactEdit.ContactEditMdn Contact) {
        // The contact is only stored here and read on the next pass; notifyPropertyChanged tells
        // listeners on this binding that the variable changed.
        mContact = Contact;
        synchronized (this) {
            // 0x2 lies inside both the 10 and 15 masks, so a new contact rewrites text, drawable
            // and radio.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    public void setListener(FriendEditViewModel Listener) {
        mViewModel = Listener;
        synchronized (this) {
            // 0x4 lies only in mask 15, so a new view model moves slot 0 and refreshes the radio
            // but leaves text and drawable unchanged.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }
    /**
     * Only one listener exists (id 1), so sourceId is not checked. A click before a view model is
     * set does nothing.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        FriendEditViewModel viewModel = mViewModel;
        // contact
        ContactEdit.ContactEditMdn contact = mContact;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Without a view model the click does nothing; a null contact is still passed to selectMdn
        // as null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.selectMdn(contact);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change during the bind sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field variables
        String contactDisplayMdn = null;
        boolean selectedContact = false;
        // Both fields are read once into locals, so every check in this pass sees the same contact
        // and view model.
        ContactEdit.ContactEditMdn contact = mContact;
        String contactNumberType = null;
        boolean contactIsNuguCallUser = false;
        FriendEditViewModel viewModel = mViewModel;
        Drawable nameTextAndroidCompatGetDrawableNameTextGetContextNuguCallColorsNugugodDrawableIdsNugugHasFriend = null;
        LiveData<ContactEdit.ContactEditMdn> viewModelMdnLiveData = null;
        ContactEdit.ContactEditMdn viewModelMdnLiveDataValue = null;

        long dirtyFlagsAndZero10 = 0;

        // Example: a LiveData change alone gives 0x1, which passes mask 15 but not mask 10, so
        // only the radio is worked out again and written.
        if ((dirtyFlags & 15L ) != 0) {
            // 10 is 0x8 or 0x2, so text and drawable are read again only on a new contact or a
            // full rebind.
            dirtyFlagsAndZero10 = (dirtyFlags & 10L) ;
            if (dirtyFlagsAndZero10 != 0) {
                // With a null contact the strings stay null and the flag false, so both texts are
                // set to null and the end drawable is removed.
                if (contact != null) {
                    // read ContactEditContactEditMdn GetDisplayMdn
                    contactDisplayMdn = contact.getDisplayMdn();
                    // read ContactEditContactEditMdn GetNumberType
                    contactNumberType = contact.getNumberType();
                    // read ContactEditContactEditMdn IsNuguCallUser
                    contactIsNuguCallUser = contact.isNuguCallUser();
                }

                if(dirtyFlagsAndZero10 != 0) {
                    if (contactIsNuguCallUser) {
                        dirtyFlags |= 32L;
                    }
                    else {
                        dirtyFlags |= 16L;
                    }
                }

                // Only a contact whose isNuguCallUser is true gets the bgHasFriend drawable at the
                // end of nameText; otherwise null clears any drawable left from an earlier bind.
                if (contactIsNuguCallUser) {
                    nameTextAndroidCompatGetDrawableNameTextGetContextNuguCallColorsNugugodDrawableIdsNugugHasFriend = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.nameText.getContext(), DrawableIds.bgHasFriend);
                }
                else {
                    nameTextAndroidCompatGetDrawableNameTextGetContextNuguCallColorsNugugodDrawableIdsNugugHasFriend = null;
                }
            }

            // This runs on every pass, not only when 0x4 is set, so slot 0 always follows the
            // current view model's LiveData.
            if(viewModel != null) {
                // read FriendDetailViewModel Mdn
                viewModelMdnLiveData = viewModel.getMdnLiveData();
            }
            // This moves slot 0 to the current view model's LiveData. With no view model, null
            // drops the previous registration.
            updateLiveDataRegistration(0, viewModelMdnLiveData);

            // Selection compares references, so only the same instance counts. A null contact with
            // a null current value also checks the radio.
            if(viewModelMdnLiveData != null) {
                // read LiveData<ContactEdit.ContactEditMdn>.value
                viewModelMdnLiveDataValue = viewModelMdnLiveData.getValue();
            }
            // the item is selected when it is the view model's current mdn
            selectedContact = contact == viewModelMdnLiveDataValue;
        }

        if ((dirtyFlags & 10L ) != 0) {
            // Written only under mask 10, so a LiveData change (0x1) or a new view model (0x4)
            // leaves the drawable, name and detail untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.nameText, nameTextAndroidCompatGetDrawableNameTextGetContextNuguCallColorsNugugodDrawableIdsNugugHasFriend);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, contactDisplayMdn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, contactNumberType);
        }

        if ((dirtyFlags & 15L ) != 0) {
            // 15 covers every bit, so the radio is refreshed on any change, including a new value
            // in the observed LiveData.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectRadio, selectedContact);
        }

        // The listener is attached only on full rebind. It reads the current view model at click
        // time.
        if ((dirtyFlags & 8L ) != 0) {
            this.selectRadio.setOnClickListener(this.clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // full constructor (fwd)
    private HolderPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the single LiveData observed in slot 0.
        super (bindingComponent, root, 1
            , (TextView) bindings[3]
            , (RadioButton) bindings[1]
            , (TextView) bindings[2]
        );
        // Slot 0 is the root layout; slots 1 to 3 went to radio, detail and name in the super
        // call, an order that must match the layout's binding tags.
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags used to find views are cleared, and setRootTag then ties this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.selectRadio.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // Setting the full-rebind bit makes the first executeBindings fill every view.
        invalidateAll();
    }


}
