/*
 * Binds the header row without bottom padding to a VoiceConferenceContactPickerViewModel kept in
 * the inherited picker field. Changes arrive through setPicker or through onFieldChange from the
 * two registered LiveData slots, and each one only ORs a bit into mDirtyFlags under the instance
 * lock before requesting a rebind. executeBindings swaps the bits out and refreshes only the
 * values whose masks match. It re-points the registrations at the current picker's LiveData and
 * then sets the button's activated state, its visibility and the row's click listener. Clicks and
 * binds both read picker without locking.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.skt.nugumobilecall.CallCodes;

/**
 * The company contacts header without its bottom padding: binds as the padded header does.
 * Dirty bits: 0x1 searchQuery, 0x2 userSectionExpanded, 0x4 the picker variable, 0x8 full
 * invalidate. 0x10 and 0x20 are only set on the local copy during executeBindings.
 */
public class HolderVoiceConferenceSectionHeaderCompanyContactNoBottomPaddingBindingImpl extends PickerItemBase implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback  {

    /**
     * Null tables mean no included layouts and no id-only views; mapBindings locates both bound
     * views by their binding tags.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * The image button in bindings slot 1. Its activated state and visibility are bound from the
     * picker.
     */
    private final android.widget.ImageButton button;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * The 2 asks mapBindings for the root at slot 0 and the image button at slot 1.
     */
    public HolderVoiceConferenceSectionHeaderCompanyContactNoBottomPaddingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }
    private HolderVoiceConferenceSectionHeaderCompanyContactNoBottomPaddingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData slots: 0 searchQuery, 1 userSectionExpanded.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each captured view has its binding tag cleared once it is stored.
        this.rootLayout.setTag(null);
        this.button = (android.widget.ImageButton) bindings[1];
        this.button.setTag(null);
        // Associates this binding with the root view so the binding can be looked up from it
        // later.
        setRootTag(root);
        // listeners
        clickListener = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        // Called last, once clickListener and both views are assigned. It replaces the all-ones
        // starting flags with 0x8 and schedules the first pass.
        invalidateAll();
    }

    /**
     * 0x8 falls inside 0xe, 0xd and 0x8 alike, so a full invalidate re-reads both LiveData values,
     * rebinds both view properties and sets the click listener again.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports work from construction until the first pass, and after every setPicker call or
     * LiveData change until the pass that follows.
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
     * Any id other than CallCodes.CODE_FIVE returns false and leaves the binding unchanged. A
     * value of the wrong type fails the cast with ClassCastException, and null clears the picker.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (CallCodes.CODE_FIVE == variableId) {
            setPicker((com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is part of both 0xe and 0xd, so the following pass reads both LiveData fields from
     * the new picker and moves both observations. Passing null binds the defaults: activated true
     * and a visibility flag of false.
     */
    public void setPicker(com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel Picker) {
        this.picker = Picker;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    /**
     * Runs when a LiveData observed in slot 0 or 1 changes; a true result makes the base class
     * schedule a rebind. Any other slot is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers decide what each handler covers: onNameChanged handles searchQuery and
        // onEnabledChanged handles userSectionExpanded.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to field id CallCodes.CODE_ZERO. Bit 0x1 is in 0xd but not in 0xe, so the next
     * pass refreshes just the query and the button's visibility.
     */
    private boolean onNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> picker_searchQuery, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in 0xe but not in 0xd, so only the expanded value and the activated state are
     * refreshed.
     */
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> picker_userSectionExpanded, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * A click on the row toggles the user section. It does nothing while picker is null.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // picker
        com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel picker = this.picker;
        // picker != null
        boolean pickerJavaLangObjectNull = false;



        // The check runs on the local copy taken above, so a concurrent setPicker cannot swap the
        // reference between the test and the call.
        pickerJavaLangObjectNull = (picker) != (null);
        if (pickerJavaLangObjectNull) {




            picker.toggleUserSectionExpanded();
        }
    }

    /**
     * Worked case: an expanded change leaves dirtyFlags at 0x2. 0x2 & 0xe is non-zero, so the
     * expanded LiveData is re-read and setActivated runs. 0x2 & 0xd is 0, so the query and
     * visibility are skipped, and without 0x8 the listener is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below are what gets bound when the picker, a LiveData or its value is null.
        androidx.lifecycle.LiveData<java.lang.Boolean> pickerUserSectionExpanded = null;
        com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel picker = this.picker;
        androidx.lifecycle.LiveData<java.lang.String> pickerSearchQuery = null;
        boolean pickerUserSectionExpandedGetValueJavaLangObjectNull = false;
        boolean pickerUserSectionExpandedGetValueBooleanTrue = false;
        java.lang.Boolean pickerUserSectionExpandedGetValue = null;
        java.lang.String pickerSearchQueryGetValue = null;
        boolean pickerSearchQueryGetValueIsEmpty = false;

        // With none of the four request bits set, nothing is read and no view changes.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xe is 0x2 plus 0x4 plus 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                if (picker != null) {
                    // picker.getUserSectionExpanded()
                    pickerUserSectionExpanded = picker.getUserSectionExpanded();
                }
                // Slot 1 must match case 1 in onFieldChange. Passing null here stops observing the
                // previous picker's LiveData.
                updateLiveDataRegistration(1, pickerUserSectionExpanded);
                // getValue gives the LiveData's current value, which is null until one has been
                // set.
                if (pickerUserSectionExpanded != null) {
                    // read picker.userSectionExpanded.getValue()
                    pickerUserSectionExpandedGetValue = pickerUserSectionExpanded.getValue();
                }


                // picker.userSectionExpanded.getValue() == null
                pickerUserSectionExpandedGetValueJavaLangObjectNull = (pickerUserSectionExpandedGetValue) == (null);
                // The inner test repeats the outer one, so one of the two bits is always set: 0x20
                // for a null value and 0x10 otherwise. They go into the local copy only.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (pickerUserSectionExpandedGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            // 0xd is 0x1 plus 0x4 plus 0x8.
            if ((dirtyFlags & 0xdL) != 0) {

                if (picker != null) {
                    // picker.getSearchQuery()
                    pickerSearchQuery = picker.getSearchQuery();
                }
                // Slot 0 matches case 0 in onFieldChange, so the new query LiveData's changes are
                // routed to onNameChanged.
                updateLiveDataRegistration(0, pickerSearchQuery);
                // Example: "" makes the empty flag true and "abc" makes it false. A missing
                // LiveData or a null value keeps it false.
                if (pickerSearchQuery != null) {
                    // read picker.searchQuery.getValue()
                    pickerSearchQueryGetValue = pickerSearchQuery.getValue();
                }


                // picker.searchQuery.getValue().isEmpty()
                pickerSearchQueryGetValueIsEmpty = ((pickerSearchQueryGetValue != null) ? pickerSearchQueryGetValue.isEmpty() : false);
            }
        }
        // The mask matches the read block, so unboxing happens only when the value was read and is
        // non-null. A skipped read would leave the null flag false, and unboxing a null value
        // would then throw.
        if ((dirtyFlags & 0xeL) != 0) {
            // a missing picker.userSectionExpanded value counts as true
            pickerUserSectionExpandedGetValueBooleanTrue = ((pickerUserSectionExpandedGetValueJavaLangObjectNull) ? (true) : (pickerUserSectionExpandedGetValue.booleanValue()));

            // setActivated needs API level 11 or higher. On older builds the activated state is
            // never set.
            if(getBuildSdkInt() >= 11) { this.button.setActivated(pickerUserSectionExpandedGetValueBooleanTrue);
 }
        }
        // clickListener is final, so attaching it on each full rebind is sufficient. Other passes
        // keep whatever listener is already set.
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener goes on the whole row, not on the button itself.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The button's flag is true only when the search query is an empty string.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.button, pickerSearchQueryGetValueIsEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
