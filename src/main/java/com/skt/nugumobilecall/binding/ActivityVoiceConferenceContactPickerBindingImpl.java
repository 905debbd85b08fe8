/*
 * Concrete binding for the contact picker. setPicker stores the view model and sets bit 0x8.
 * executeBindings reads its selectedContacts, searchQuery and isLoading LiveData and observes each
 * in its own slot. It drives the chip group, the edit text, and the visibility of the chip area,
 * clear button and content frame. Typing flows the other way: the text watcher calls
 * textChangedListener, which writes the text into searchQuery, and that change returns through
 * onFieldChange as bit 0x2. Clear-button clicks and chip removals arrive through handleClick and
 * handleContactRemoved and are forwarded to the current picker.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.R;

/**
 * Dirty bits: 0x1 selectedContacts, 0x2 searchQuery, 0x4 isLoading, 0x8 the picker variable, 0x10
 * full invalidate. 0x20 and 0x40 are only set on the local copy during executeBindings.
 */
public class ActivityVoiceConferenceContactPickerBindingImpl extends ActivityVoiceConferenceContactPickerBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback, com.skt.nugumobilecall.generated.callback.ChipCommandListener.ContactRemoveListener  {

    /**
     * Null, so no included layouts are bound.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        // Views that have ids but no binding expressions take array slots 7 to 10, after the bound
        // views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picker_image, 7);
        sViewsWithIds.put(R.id.picker_divider, 8);
        sViewsWithIds.put(R.id.picker_list, 9);
        sViewsWithIds.put(R.id.picker_text, 10);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout3;
    /**
     * Bound from slot 6, and its visibility follows isLoading.
     */
    private final android.widget.FrameLayout contentContainer;
    // listeners
    private final android.view.View.OnClickListener clickListener;
    /**
     * Attached to the chip group with source id 2, and chip removals reach handleContactRemoved.
     */
    private final com.skt.nugumobilecall.ui.voiceconference.picker.SelectedContactChipGroup.OnImageButtonClickListener chipRemoveListener;
    /**
     * Two-way text binding: copies the edit text into picker.searchQuery. If picker or its
     * searchQuery is null, the typed text is not stored anywhere.
     */
    private InverseBindingListener textChangedListener = new InverseBindingListener() {
        // Runs on every text change once the watcher is attached. For example, typing one letter
        // into an empty field stores that one-letter string in searchQuery. The slot 1 observer
        // then reports it to onQueryChanged, and the next pass sets the same text again.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(editText)
            //         is picker.getSearchQuery().setValue(text)
            String pickerSearchQuery =
                    androidx.databinding.adapters.TextViewBindingAdapter
                            .getTextString(editText);
            // picker.getSearchQuery()
            androidx.lifecycle.MutableLiveData<java.lang.String>
                    pickerSearchQuery1 = null;
            // picker
            com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel
                    picker1 = picker;
            // picker.getSearchQuery() != null
            boolean pickerSearchQueryJavaLangObjectNull = false;
            // picker != null
            boolean pickerJavaLangObjectNull = false;
            pickerJavaLangObjectNull = (picker1) != (null);
            if (pickerJavaLangObjectNull) {
                pickerSearchQuery1 = picker1.getSearchQuery();
                pickerSearchQueryJavaLangObjectNull = (pickerSearchQuery1) != (null);
                if (pickerSearchQueryJavaLangObjectNull) {

                    // LiveData.setValue requires the main thread, and text watcher callbacks run
                    // there.
                    pickerSearchQuery1.setValue(((java.lang.String) (pickerSearchQuery)));
                }
            }
        }
    };

    public ActivityVoiceConferenceContactPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count, so indices run from 0 to 10. It must stay above the highest index
        // used in sViewsWithIds and in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
    }
    private ActivityVoiceConferenceContactPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots (0 to 2), matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ScrollView) bindings[3]
            , (android.view.View) bindings[8]
            , (com.skt.nugumobilecall.ui.voiceconference.picker.SelectedContactChipGroup) bindings[4]
            );
        // Clear the layout tags that were used to find these views during mapping.
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        this.editText.setTag(null);
        // The CoordinatorLayout at slot 0 and the frame at slot 6 are bound views the base class
        // does not expose, so they are kept here.
        this.rootLayout3 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.contentContainer = (android.widget.FrameLayout) bindings[6];
        this.contentContainer.setTag(null);
        this.scrollView.setTag(null);
        this.chipGroup.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        chipRemoveListener = new com.skt.nugumobilecall.generated.callback.ChipCommandListener(this, 2);
        // This sets 0x10, which is inside every update mask (0x19, 0x1a, 0x1c). So the first pass
        // fills every view and also attaches the listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any bits already pending are replaced by the
                // single full-invalidate bit.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings, and repeated calls before it runs share one
        // pass.
        requestRebind();
    }

    /**
     * True while any bit is pending, including right after construction until the first pass runs.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only CODE_FIVE is accepted. Any other id returns false and leaves the binding unchanged.
        if (CallCodes.CODE_FIVE == variableId) {
            setPicker((com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPicker(com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel Picker) {
        // Store the picker before marking it dirty, so the rebind reads the new value.
        this.picker = Picker;
        // ORs rather than assigns, so a pending full invalidate or LiveData bit is kept alongside
        // 0x8.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged reports the picker change to anyone observing this binding, and
        // requestRebind then schedules the pass.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 selectedContacts, 1
        // searchQuery, 2 isLoading.
        switch (localFieldId) {
            case 0 :
                return onContactsChanged((androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact>>) object, fieldId);
            case 1 :
                return onQueryChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onSearchingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots return false and schedule nothing.
        return false;
    }
    private boolean onContactsChanged(androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact>> picker_selectedContacts, int fieldId) {
        // Only fieldId CODE_ZERO marks the view dirty. Returning true asks the base class to
        // schedule a rebind.
        if (fieldId == CallCodes.CODE_ZERO) {
            // The bit is set under the lock because change callbacks and executeBindings both
            // touch mDirtyFlags.
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as onContactsChanged, but for searchQuery and bit 0x2. The user's own typing, written
     * back by textChangedListener, also returns to the binding this way.
     */
    private boolean onQueryChanged(androidx.lifecycle.MutableLiveData<java.lang.String> picker_searchQuery, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for isLoading, with bit 0x4.
     */
    private boolean onSearchingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> picker_isLoading, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the clear button. It clears the search query through the picker and does nothing
     * while picker is null.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // picker
        com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel picker = this.picker;
        // picker != null
        boolean pickerJavaLangObjectNull = false;



        // The field is read once into a local, so the null check and the call use the same
        // instance.
        pickerJavaLangObjectNull = (picker) != (null);
        if (pickerJavaLangObjectNull) {




            // Any change clearSearchQuery makes to searchQuery returns through slot 1 and is
            // written to the edit text on the next pass.
            picker.clearSearchQuery();
        }
    }
    /**
     * Passes the contact whose chip was removed to the picker. It does nothing while picker is
     * null.
     */
    @Override
    public final void handleContactRemoved(int sourceId , com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact callbackArg_0) {
        // picker
        com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel picker = this.picker;
        // picker != null
        boolean pickerJavaLangObjectNull = false;



        // Same single read of picker as in handleClick.
        pickerJavaLangObjectNull = (picker) != (null);
        if (pickerJavaLangObjectNull) {




            // callbackArg_0 is the contact the chip group reported, and it is passed on without a
            // null check.
            picker.onSelectedContactRemoved(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and reset the flags under the lock. Changes that arrive during this pass set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at its default, so a branch skipped below leaves false, null or 0.
        // The view updates use the same masks, so those defaults are never written to views.
        java.util.List<com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact> pickerSelectedContactsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact>> pickerSelectedContacts = null;
        com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel picker = this.picker;
        androidx.lifecycle.LiveData<java.lang.String> pickerSearchQuery = null;
        java.lang.String pickerSearchQueryGetValue = null;
        boolean pickerIsLoadingGetValueBoolean = false;
        boolean pickerSearchQueryGetValueIsEmpty = false;
        // Holds the negated loading flag, which picks GONE or VISIBLE.
        boolean pickerIsLoadingGetValueBoolean1 = false;
        boolean pickerSelectedContactsGetValueIsEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> pickerIsLoading = null;
        // Stays 0 (View.VISIBLE) when the loading branch is skipped, but the frame is then not
        // updated.
        int pickerIsLoadingViewVISIBLEViewGONE = 0;
        java.lang.Boolean pickerIsLoadingGetValue = null;

        // 0x1f covers every input bit (0x1 to 0x10).
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 plus 0x8 plus 0x10: the contacts list changed, a new picker was set, or
            // a full invalidate.
            if ((dirtyFlags & 0x19L) != 0) {
                // With no picker the LiveData stays null, and every value below keeps its default.
                if (picker != null) {
                    // picker.getSelectedContacts()
                    pickerSelectedContacts = picker.getSelectedContacts();
                }
                // This runs even when the LiveData is null, so a previous picker's LiveData stops
                // being observed in slot 0.
                updateLiveDataRegistration(0, pickerSelectedContacts);
                if (pickerSelectedContacts != null) {
                    // read picker.selectedContacts.getValue()
                    pickerSelectedContactsGetValue = pickerSelectedContacts.getValue();
                }


                // picker.selectedContacts.getValue().isEmpty()
                pickerSelectedContactsGetValueIsEmpty = ((pickerSelectedContactsGetValue != null) ? pickerSelectedContactsGetValue.isEmpty() : false);
                // !picker.selectedContacts.getValue().isEmpty()
                pickerSelectedContactsGetValueIsEmpty = !pickerSelectedContactsGetValueIsEmpty;
            }
            // 0x1a is 0x2 plus 0x8 plus 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (picker != null) {
                    // picker.getSearchQuery()
                    pickerSearchQuery = picker.getSearchQuery();
                }
                // Slot 1 holds the same LiveData textChangedListener writes to, so typed text
                // returns here as bit 0x2.
                updateLiveDataRegistration(1, pickerSearchQuery);
                // A null query leaves pickerSearchQueryGetValue null, and setText below receives
                // it as is.
                if (pickerSearchQuery != null) {
                    // read picker.searchQuery.getValue()
                    pickerSearchQueryGetValue = pickerSearchQuery.getValue();
                }


                // picker.searchQuery.getValue().isEmpty()
                pickerSearchQueryGetValueIsEmpty = ((pickerSearchQueryGetValue != null) ? pickerSearchQueryGetValue.isEmpty() : false);
                // !picker.searchQuery.getValue().isEmpty()
                pickerSearchQueryGetValueIsEmpty = !pickerSearchQueryGetValueIsEmpty;
            }
            // 0x1c is 0x4 plus 0x8 plus 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (picker != null) {
                    // picker.isLoading()
                    pickerIsLoading = picker.isLoading();
                }
                updateLiveDataRegistration(2, pickerIsLoading);
                // A null model or value leaves the Boolean null, and safeUnbox below turns it into
                // false.
                if (pickerIsLoading != null) {
                    // read picker.isLoading.getValue()
                    pickerIsLoadingGetValue = pickerIsLoading.getValue();
                }


                // picker.isLoading.getValue()
                pickerIsLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(pickerIsLoadingGetValue);
                // !picker.isLoading.getValue()
                pickerIsLoadingGetValueBoolean1 = !pickerIsLoadingGetValueBoolean;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (pickerIsLoadingGetValueBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // picker.isLoading.getValue() ? View.VISIBLE : View.GONE
                pickerIsLoadingViewVISIBLEViewGONE = ((pickerIsLoadingGetValueBoolean1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // For example, an empty list gives isEmpty true and the flag false, which hides the chip
        // area. A null list gives false, then true, so the area stays visible.
        if ((dirtyFlags & 0x19L) != 0) {

            // rootLayout and scrollView get the same flag, which is false only when the contact
            // list is empty.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.rootLayout, pickerSelectedContactsGetValueIsEmpty);
            // The chip group receives the raw list, which may be null when there is no picker or
            // no value yet.
            com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceBindingsKt.bindVoiceConferenceSelectedList(this.chipGroup, pickerSelectedContactsGetValue);
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.scrollView, pickerSelectedContactsGetValueIsEmpty);
        }
        // Listeners are attached only on a full invalidate. They read this.picker when an event
        // fires, so they need no refresh when the picker changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button.setOnClickListener(clickListener);
            // Only the after-change callback is set, and it feeds textChangedListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, null, null, textChangedListener);
            // Chip removals go through chipRemoveListener to handleContactRemoved.
            this.chipGroup.setCommandListener(chipRemoveListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The clear button follows the negated isEmpty. An empty query hides it, and a
            // non-empty or null query shows it.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.button, pickerSearchQueryGetValueIsEmpty);
            // The adapter skips unchanged text, which stops the two-way binding from writing the
            // same query back and forth.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, pickerSearchQueryGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // For example, isLoading true gives !true = false and so VISIBLE. False, or a null
            // value through safeUnbox, gives GONE.
            this.contentContainer.setVisibility(pickerIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
