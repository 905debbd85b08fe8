/*
 * Drives the contact list screen from a ContactListViewModel. Six LiveData sources are observed
 * through slots 0 to 5. A change callback, or setViewModel, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then snapshots the bits, re-reads and re-registers each
 * source whose mask is hit, and applies visibility, checked state and list data to the views. Four
 * BindingClickListener instances route clicks by id into handleClick, which calls the current view
 * model. The flags are read and written only under the instance lock, so changes reported between
 * passes are not lost.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contactlist.ContactListViewModel;
import com.skt.nugumobilecall.ui.home.contacts.model.Contact;
import com.skt.nugumobilecall.ui.home.contacts.model.DeviceContact;

import java.util.List;

/**
 * Binds the home contact list layout to a ContactListViewModel. Dirty bits: 0x1 filtered, 0x2
 * visible contacts, 0x4 invited contacts, 0x8 sync enabled, 0x10 loading, 0x20 devices, 0x40 view
 * model, 0x80 full invalidate. Every mask below also includes 0x40 and 0x80. For example, 0xc1 =
 * 0x80 | 0x40 | 0x1.
 */
public class FragmentContactsBindingImpl extends FragmentContactsBinding implements BindingClickListener.ClickCallback {
    
    /**
     * No included layouts, so mapBindings fills only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    /**
     * Binding indices 8 to 10 are resolved by view id. Indices 0 to 7 have no entry here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 8 is the ImageView, 9 the divider view and 10 the CommonEmptyView, which matches
        // the casts in the private constructor.
        viewsWithIds.put(ViewIds.listImage, 8);
        viewsWithIds.put(ViewIds.listDivider, 9);
        viewsWithIds.put(ViewIds.emptyView, 10);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;
    /**
     * Bound views with no field in the base class. Slot 0 is the root, slots 1 and 4 take click
     * listeners and slot 4 also takes the sync visibility, and slot 7 takes the loading
     * visibility.
     */
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView4;
    private final FrameLayout mboundView7;
    /**
     * Created once in the constructor. Their ids 1 to 4 are the sourceId values that handleClick
     * switches on.
     */
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback1;

    public FragmentContactsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 must be one more than the highest binding index used, which is 10 for the empty view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    
    @SuppressWarnings("unchecked")
    private FragmentContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots. It matches localFieldId 0 to 5 in onFieldChange and
        // the indices given to updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (CommonEmptyView) bindings[10]
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (AppCompatCheckBox) bindings[5]
            , (BaseIndexFastScrollRecyclerView) bindings[6]
            , (ImageView) bindings[8]
            , (View) bindings[9]
            );
        // The constructor clears the binding tags on every view in slots 0 to 7. The id-only slots
        // 8 to 10 keep their tags.
        this.button.setTag(null);
        this.textView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.checkBox.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so that it can be found from that view.
        setRootTag(root);
        // listeners
        this.callback4 = new BindingClickListener(this, 4);
        this.callback2 = new BindingClickListener(this, 2);
        this.callback3 = new BindingClickListener(this, 3);
        this.callback1 = new BindingClickListener(this, 1);
        // Runs last, so the first executeBindings sees every view field assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x80 is in every mask in executeBindings, so this alone
            // rebinds all views and reattaches the click listeners.
            mDirtyFlags = 0x80L;
        }
        // Requests a pass. Until that pass runs, hasPendingBindings returns true.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those passed to updateLiveDataRegistration: 0 filtered, 1 visible
        // contacts, 2 invited contacts, 3 sync enabled, 4 loading, 5 devices.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyFlag((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeContactList((LiveData<List<Contact>>) object, fieldId);
            case 2 :
                return onChangeFavoriteList((LiveData<List<Contact>>) object, fieldId);
            case 3 :
                return onChangeSelectionFlag((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeLoadingFlag((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeRecentList((LiveData<List<DeviceContact>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyFlag(LiveData<Boolean> EmptyFlag, int fieldId) {
        // Only a change reported as CODE_ZERO marks the slot dirty. Any other field id returns
        // false and causes no rebind. The same rule holds for the five handlers below.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactList(LiveData<List<Contact>> ContactList, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavoriteList(LiveData<List<Contact>> FavoriteList, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectionFlag(LiveData<Boolean> SelectionFlag, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(LiveData<Boolean> LoadingFlag, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentList(LiveData<List<DeviceContact>> RecentList, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives while views are being updated
        // then sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one view model even if setViewModel runs
        // during it.
        ContactListViewModel contactListViewModel = viewModel;
        boolean contactListViewModelIsFilteredGetValue;
        List<Contact> contactListViewModelContactListGetValue;
        List<Contact> contactListViewModelFavoriteListGetValue;
        int contactListViewModelIsSyncEnabledViewVISIBLEViewGONE;
        int contactListViewModelIsSyncEnabledViewGONEViewVISIBLE;
        int contactListViewModelIsLoadingViewVISIBLEViewGONE;
        List<DeviceContact> contactListViewModelRecentListGetValue;

        // 0xff covers every source bit. When none is set, only the defaults in the else branch are
        // used, and every setter further down is skipped.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc1 means filtered changed, a new view model, or a full invalidate. Example: a
            // filtered change alone gives 0x1, and 0x1 & 0xc1 = 0x1, so only this block and the
            // setChecked call run, and the three lists are left as they were.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> contactListViewModelIsFiltered;
                if (contactListViewModel != null) {
                    contactListViewModelIsFiltered = contactListViewModel.getFiltered();
                } else {
                    contactListViewModelIsFiltered = null;
                }
                // Re-registered on each pass, so slot 0 tracks the LiveData of the current view
                // model.
                updateLiveDataRegistration(0, contactListViewModelIsFiltered);
                // safeUnbox turns a missing value into false, so the checkbox shows unchecked
                // until the LiveData holds a value.
                contactListViewModelIsFilteredGetValue = ViewDataBinding.safeUnbox(
                        contactListViewModelIsFiltered != null ? contactListViewModelIsFiltered.getValue() : null);
            } else {
                contactListViewModelIsFilteredGetValue = false;
            }
            // With no view model, null is registered in slot 1, which drops the earlier observer,
            // and a null list is bound.
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<List<Contact>> contactListViewModelContactList;
                if (contactListViewModel != null) {
                    contactListViewModelContactList = contactListViewModel.getVisibleContacts();
                } else {
                    contactListViewModelContactList = null;
                }
                updateLiveDataRegistration(1, contactListViewModelContactList);
                if (contactListViewModelContactList != null) {
                    contactListViewModelContactListGetValue = contactListViewModelContactList.getValue();
                } else {
                    contactListViewModelContactListGetValue = null;
                }
            } else {
                contactListViewModelContactListGetValue = null;
            }
            // Mask 0xc4 re-reads the invited contacts on their own change, on a new view model, or
            // on a full invalidate.
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<List<Contact>> contactListViewModelFavoriteList;
                if (contactListViewModel != null) {
                    contactListViewModelFavoriteList = contactListViewModel.getInvitedContacts();
                } else {
                    contactListViewModelFavoriteList = null;
                }
                updateLiveDataRegistration(2, contactListViewModelFavoriteList);
                if (contactListViewModelFavoriteList != null) {
                    contactListViewModelFavoriteListGetValue = contactListViewModelFavoriteList.getValue();
                } else {
                    contactListViewModelFavoriteListGetValue = null;
                }
            } else {
                contactListViewModelFavoriteListGetValue = null;
            }
            // Example: sync enabled is true and the flags are 0x8. Then 0x8 & 0xc8 = 0x8, so the
            // button gets GONE and mboundView4 gets VISIBLE further down.
            long syncEnabledDirtyFlags = dirtyFlags & 0xc8L;
            if (syncEnabledDirtyFlags != 0) {
                LiveData<Boolean> contactListViewModelIsSyncEnabled;
                if (contactListViewModel != null) {
                    contactListViewModelIsSyncEnabled = contactListViewModel.getSyncEnabled();
                } else {
                    contactListViewModelIsSyncEnabled = null;
                }
                updateLiveDataRegistration(3, contactListViewModelIsSyncEnabled);
                // A null view model or an unset value counts as sync disabled.
                boolean contactListViewModelIsSyncEnabledJavaLangObjectNullBoolean00 = ViewDataBinding.safeUnbox(
                        contactListViewModelIsSyncEnabled != null ? contactListViewModelIsSyncEnabled.getValue() : null);
                if (syncEnabledDirtyFlags != 0) {
                    if(contactListViewModelIsSyncEnabledJavaLangObjectNullBoolean00) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                // The button and mboundView4 always take opposite visibility. Sync enabled shows
                // mboundView4 and hides the button.
                contactListViewModelIsSyncEnabledViewVISIBLEViewGONE = ((contactListViewModelIsSyncEnabledJavaLangObjectNullBoolean00) ? (View.VISIBLE) : (View.GONE));
                contactListViewModelIsSyncEnabledViewGONEViewVISIBLE = ((contactListViewModelIsSyncEnabledJavaLangObjectNullBoolean00) ? (View.GONE) : (View.VISIBLE));
            } else {
                // These zeros are never applied, because the setVisibility calls below are guarded
                // by the same 0xc8 mask.
                contactListViewModelIsSyncEnabledViewGONEViewVISIBLE = 0;
                contactListViewModelIsSyncEnabledViewVISIBLEViewGONE = 0;
            }
            // Mask 0xd0 covers a loading change (0x10), a new view model or a full invalidate.
            long loadingDirtyFlags = dirtyFlags & 0xd0L;
            if (loadingDirtyFlags != 0) {
                LiveData<Boolean> contactListViewModelIsLoading;
                if (contactListViewModel != null) {
                    contactListViewModelIsLoading = contactListViewModel.getLoading();
                } else {
                    contactListViewModelIsLoading = null;
                }
                updateLiveDataRegistration(4, contactListViewModelIsLoading);
                boolean contactListViewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(
                        contactListViewModelIsLoading != null ? contactListViewModelIsLoading.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    dirtyFlags |= contactListViewModelIsLoadingGetValue ? 0x800L : 0x400L;
                }
                // Loading shows mboundView7. Not loading, or no value, hides it.
                contactListViewModelIsLoadingViewVISIBLEViewGONE = ((contactListViewModelIsLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
            } else {
                contactListViewModelIsLoadingViewVISIBLEViewGONE = 0;
            }
            // Mask 0xe0 covers a devices change (0x20), a new view model or a full invalidate.
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<List<DeviceContact>> contactListViewModelRecentList;
                if (contactListViewModel != null) {
                    contactListViewModelRecentList = contactListViewModel.getDevices();
                } else {
                    contactListViewModelRecentList = null;
                }
                updateLiveDataRegistration(5, contactListViewModelRecentList);
                if (contactListViewModelRecentList != null) {
                    contactListViewModelRecentListGetValue = contactListViewModelRecentList.getValue();
                } else {
                    contactListViewModelRecentListGetValue = null;
                }
            } else {
                contactListViewModelRecentListGetValue = null;
            }
        } else {
            contactListViewModelIsLoadingViewVISIBLEViewGONE = 0;
            contactListViewModelIsFilteredGetValue = false;
            contactListViewModelContactListGetValue = null;
            contactListViewModelIsSyncEnabledViewGONEViewVISIBLE = 0;
            contactListViewModelRecentListGetValue = null;
            contactListViewModelIsSyncEnabledViewVISIBLEViewGONE = 0;
            contactListViewModelFavoriteListGetValue = null;
        }
        // Only a full invalidate reattaches listeners. A new view model does not need this,
        // because handleClick reads mViewModel at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            // Listener ids pair with views as follows: callback3 on the button, callback2 on
            // textView, callback1 on mboundView1 and callback4 on mboundView4.
            this.button.setOnClickListener(callback3);
            this.textView.setOnClickListener(callback2);
            this.mboundView1.setOnClickListener(callback1);
            this.mboundView4.setOnClickListener(callback4);
        }
        // Example: a full invalidate with no view model reads sync as false, so the button shows
        // and mboundView4 hides.
        if ((dirtyFlags & 0xc8L) != 0) {
            this.button.setVisibility(contactListViewModelIsSyncEnabledViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(contactListViewModelIsSyncEnabledViewVISIBLEViewGONE);
        }
        // With no view model, loading counts as false and mboundView7 is hidden.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView7.setVisibility(contactListViewModelIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // CompoundButtonBindingAdapter.setChecked changes the box only when its state differs,
            // so an unchanged value does not fire the checkbox's change listener.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, contactListViewModelIsFilteredGetValue);
        }
        // All three lists are bound onto the same scrollRecyclerView. When several change in one
        // pass they run in this order: devices, visible contacts, invited contacts.
        if ((dirtyFlags & 0xe0L) != 0) {
            // Receives null when there is no view model or the devices LiveData holds no value.
            HomeBindingsKt.bindContacts(this.recyclerView, contactListViewModelRecentListGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Example: setViewModel sets 0x40, which hits 0xe0, 0xc2 and 0xc4, so all three list
            // binders run in this pass in the order shown.
            HomeBindingsKt.bindFriends(this.recyclerView, contactListViewModelContactListGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            HomeBindingsKt.bindInvitedFriends(this.recyclerView, contactListViewModelFavoriteListGetValue);
        }
    }

    // Dispatches clicks by the id given to each BindingClickListener.
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        switch (sourceId) {
            // mboundView1 (id 1) and textView (id 2) both start adding, the button (3) syncs, and
            // mboundView4 (4) toggles the filter. A click with no view model does nothing.
            case 1: {
                // Read into a local, so the null check and the call see the same object. The other
                // cases follow the same pattern.
                ContactListViewModel contactListViewModel = viewModel;
                if (contactListViewModel != null) {
                    contactListViewModel.onAddClick();
                }
                break;
            }
            case 2: {
                ContactListViewModel contactListViewModel = viewModel;
                if (contactListViewModel != null) {
                    contactListViewModel.onAddClick();
                }
                break;
            }
            case 3: {
                ContactListViewModel contactListViewModel = viewModel;
                if (contactListViewModel != null) {
                    contactListViewModel.onSyncClick();
                }
                break;
            }
            case 4: {
                ContactListViewModel contactListViewModel = viewModel;
                if (contactListViewModel != null) {
                    contactListViewModel.toggleFilter();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only CODE_FIVE is the view model variable. Any other id returns false, so the caller
        // knows it was not taken.
        if (CallCodes.CODE_FIVE == variableId) {
            // The cast throws ClassCastException if the value given for this id is not a
            // ContactListViewModel.
            setViewModel((ContactListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ContactListViewModel ViewModel) {
        // Assigned before the flag, so the pass that the flag leads to reads the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every LiveData mask, so a new view model re-reads and re-registers all
            // six sources. It does not reattach the listeners, which need 0x80.
            mDirtyFlags |= 0x40L;
        }
        // Lets property callbacks registered on this binding see that the view model variable
        // changed.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        // Asks the base class to schedule executeBindings, which consumes the 0x40 bit.
        super.requestRebind();
    }
}
