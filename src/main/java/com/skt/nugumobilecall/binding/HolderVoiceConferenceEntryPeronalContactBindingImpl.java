/*
 * Binds a personal-contact row. Each setter stores the UserContact or view model, ORs in a dirty
 * bit and requests a rebind, and executeBindings later applies only the parts whose inputs
 * changed. The view model's selected-contact-id LiveData is observed in slot 0, so a new value
 * arrives through onFieldChange as bit 0x1 and redraws the check box. Clicks on the root, the
 * check icon and the more icon reach handleClick with source ids 1 to 3 and go to the view model.
 * The private constructor casts views by index from the mapped array, so the layout's order
 * decides which view gets which value.
 */
package com.skt.nugumobilecall.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ColorIds;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;
import com.skt.nugumobilecall.ui.voiceconference.picker.model.UserContact;

import java.util.Set;

/**
 * Binds one contact row in the conference picker: name, profile image and status icons, plus a
 * check box whose drawable follows the view model's selected contact ids.
 */
public class HolderVoiceConferenceEntryPeronalContactBindingImpl extends HolderVoiceConferenceEntryPeronalContactBinding implements BindingClickListener.ClickCallback {

    /**
     * Both nulls tell mapBindings there are no included layouts and no views found by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout rootLayout;
    /**
     * checkIcon (index 8) and moreIcon (index 9) are bound only in this class; the base class does
     * not expose them.
     */
    private final ImageView checkIcon;
    private final ImageView moreIcon;
    // listeners
    private final View.OnClickListener onMoreClick;
    private final View.OnClickListener onCheckClick;
    private final View.OnClickListener onRootClick;

    /**
     * Dirty bits are 0x1 for a change in the selected-id LiveData, 0x2 for item set, 0x4 for view
     * model set and 0x8 for full rebind. Every bit stays set until the constructor runs
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    public HolderVoiceConferenceEntryPeronalContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout holds ten bound views, indices 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Only a value change in slot 0 sets 0x1.
     */
    private boolean onChangeSelection(LiveData<Set<String>> Selection, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // true asks the base class to schedule a rebind; false leaves the notification
            // ignored.
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, which matches the localFieldCount of 1.
        switch (localFieldId) {
            case 0 :
                return onChangeSelection((LiveData<Set<String>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only CODE_THREE and CODE_FIVE are accepted. A false return for any other id tells the
        // caller this layout lacks that variable, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (CallCodes.CODE_THREE == variableId) {
            setItem((UserContact) variable);
        }
        else if (CallCodes.CODE_FIVE == variableId) {
            setViewModel((VoiceConferenceContactPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are replaced by 0x8, which every mask
            // in executeBindings covers.
            dirtyFlags = 0x8L;
        }
        // requestRebind defers executeBindings, so setters called together can be applied in one
        // pass.
        requestRebind();
    }

    public void setItem(UserContact Item) {
        // Writing the field before setting 0x2 ensures the pass that sees the bit also reads the
        // new contact.
        mModel = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of this binding's properties; the redraw itself
        // comes from the dirty bit.
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    public void setViewModel(VoiceConferenceContactPickerViewModel ViewModel) {
        // 0x4 is inside the 0xf mask, so the next pass reads getSelectedContactIdsLive from this
        // view model and registers slot 0 on it.
        mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }
    /**
     * Root (1), check icon (2) and more icon (3) all call onUserContactChecked with the current
     * item. Nothing happens before a view model is set.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Any source id other than 1 to 3 falls through and does nothing.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VoiceConferenceContactPickerViewModel viewModel = mViewModel;
            // model
            UserContact model = mModel;



            // The check and the call both use the locals, so a setter running between them cannot
            // swap the view model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The item is passed even when it is null; only a missing view model stops the
                // call.
                viewModel.onUserContactChecked(model);
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // viewModel
            VoiceConferenceContactPickerViewModel viewModel = mViewModel;
            // model
            UserContact model = mModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The check icon makes the same call as the row, so tapping either one toggles the
                // same contact.
                viewModel.onUserContactChecked(model);
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            // viewModel
            VoiceConferenceContactPickerViewModel viewModel = mViewModel;
            // model
            UserContact model = mModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The more icon also calls onUserContactChecked with the same item.
                viewModel.onUserContactChecked(model);
            }
            break;
        }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change during the bind schedules
        // another pass instead of being lost.
        synchronized (this) {
            // Example: if setItem and setViewModel both run before this pass, the taken bits are
            // 0x6 and both changes are handled together.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field variables
        UserContact model = mModel;
        // The drawable stays null when no bit is set; it is applied only under the same 0xf test
        // that assigns it.
        Drawable boxCheckCheckIconAndroidCompatGetDrawableCheckIconGetContextGateUicomponentDrawableIdsBoxCheckSeluh = null;
        String modelProfileImage = null;
        LiveData<Set<String>> viewModelSelectedContactIds = null;
        VoiceConferenceContactPickerViewModel viewModel = mViewModel;
        String modelName = null;
        boolean modelRecentlyActivated = false;
        String modelContactId = null;
        boolean moreIconModelIsNotEnabled = false;
        int numberTextModelIsEnabledColor = 0;
        boolean checkIconViewModelSelectedContactIdsValueContainsStringContactId = false;
        boolean modelIsBlocked = false;
        boolean modelIsEnabled = false;
        boolean modelIsNuguCallUser = false;
        boolean modelShowWarning = false;
        int nameTextModelIsBlockedVISIBLEViewGONE = 0;
        int checkImageModelRecentlyActivatedVISIBLEViewINVISIBLE = 0;
        Set<String> viewModelSelectedContactIdsValue = null;

        // 0xf is any bit, so the check drawable is recomputed on every change. A new selection set
        // (0x1) alone still re-reads the contact id.
        long dirtyFlagsAndZero6 = (dirtyFlags & 0xfL) ;

        if (dirtyFlagsAndZero6 != 0) {
            // read UserContact ContactId
            if(model != null) {
                // With no item the id stays null and is passed to contains as it is.
                modelContactId = model.getContactId();
            }
            if(viewModel != null) {
                viewModelSelectedContactIds = viewModel.getSelectedContactIdsLive();
            }
            // This points slot 0 at the current view model's selection LiveData. With no view
            // model, null drops the previous registration.
            updateLiveDataRegistration(0, viewModelSelectedContactIds);
            // read LiveData<Set<String>>.value
            if(viewModelSelectedContactIds != null) {
                // getValue is null until the LiveData holds its first value, and in that case
                // contains is skipped.
                viewModelSelectedContactIdsValue = viewModelSelectedContactIds.getValue();
            }
            // read LiveData<Set<String>>.value?Set<String> Contains(String)
            if(viewModelSelectedContactIdsValue != null) {
                // The result of contains drives both the marker bits below and the choice of
                // drawable.
                checkIconViewModelSelectedContactIdsValueContainsStringContactId = viewModelSelectedContactIdsValue.contains(modelContactId);
            }
            if(dirtyFlagsAndZero6 != 0) {
                if (checkIconViewModelSelectedContactIdsValueContainsStringContactId) {
                    // These bits record which drawable branch was taken: 128 for a selected
                    // contact and 64 otherwise.
                    dirtyFlags |= 128L;
                }
                else {
                    dirtyFlags |= 64L;
                }
            }

            // The box shows selected when the set holds this contact id. It shows unselected when
            // the set is absent or lacks the id.
            boxCheckCheckIconAndroidCompatGetDrawableCheckIconGetContextGateUicomponentDrawableIdsBoxCheckSeluh = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.checkIcon.getContext(),
                    checkIconViewModelSelectedContactIdsValueContainsStringContactId ? DrawableIds.boxCheckSelected : DrawableIds.boxCheckUnselected);

            // 0xa is 0x8 or 0x2, so the row's own fields are read only on a new item or a full
            // rebind, not when the selection changes.
            long dirtyFlagsAndZero8 = (dirtyFlags & 0xaL) ;

            if (dirtyFlagsAndZero8 != 0) {
                // With no item every flag stays false and every string null. moreIcon, driven by
                // the negated enabled flag, is then shown.
                if (model != null) {
                    // read UserContact ProfileImage
                    modelProfileImage = model.getProfileImage();
                    // read UserContact IsBlocked
                    modelIsBlocked = model.isBlocked();
                    // read UserContact IsNuguCallUser
                    modelIsNuguCallUser = model.isNuguCallUser();
                    // read UserContact IsEnabled
                    modelIsEnabled = model.getEnabled();
                    // read UserContact ShowWarning
                    modelShowWarning = model.getShowWarning();
                    // read UserContact Name
                    modelName = model.getName();
                    // read UserContact IsRecentlyActivated
                    modelRecentlyActivated = model.isRecentlyActivated();
                }
                if(dirtyFlagsAndZero8 != 0) {
                    // The same pattern repeats for the row flags: blocked sets 32 or else 16,
                    // enabled sets 512 or else 256, and recently activated sets 2048 or else 1024.
                    if (modelIsBlocked) {
                        dirtyFlags |= 32L;
                    }
                    else {
                        dirtyFlags |= 16L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if (modelIsEnabled) {
                        dirtyFlags |= 512L;
                    }
                    else {
                        dirtyFlags |= 256L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if (modelRecentlyActivated) {
                        dirtyFlags |= 2048L;
                    }
                    else {
                        dirtyFlags |= 1024L;
                    }
                }
                // Example: a blocked contact gets nameText VISIBLE and avatarImage shown; an
                // unblocked one gets nameText GONE and visibleIf(avatarImage, false).
                nameTextModelIsBlockedVISIBLEViewGONE = modelIsBlocked ? View.VISIBLE : View.GONE;
                moreIconModelIsNotEnabled = !modelIsEnabled;
                // Enabled rows use textPrimary and the others use textTertiary.
                numberTextModelIsEnabledColor = modelIsEnabled
                        ? ViewDataBinding.getColorFromResource(this.numberText, ColorIds.textPrimary)
                        : ViewDataBinding.getColorFromResource(this.numberText, ColorIds.textTertiary);
                // INVISIBLE keeps the space of checkImage in the row, while nameText uses GONE and
                // collapses.
                checkImageModelRecentlyActivatedVISIBLEViewINVISIBLE = modelRecentlyActivated ? View.VISIBLE : View.INVISIBLE;
            }
        }

        // This block is skipped when only 0x1 or 0x4 changed, so a selection or view model change
        // leaves the row's own content untouched.
        if ((dirtyFlags & 0xaL ) != 0) {
            ViewKt.visibleIf(this.avatarImage, modelIsBlocked);
            this.nameText.setVisibility(nameTextModelIsBlockedVISIBLEViewGONE);
            // numberText receives the contact name and takes the colour chosen by the enabled
            // flag.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, modelName);
            this.numberText.setTextColor(numberTextModelIsEnabledColor);
            // checkIcon and moreIcon take opposite values of the enabled flag, so exactly one of
            // them is shown.
            ViewKt.visibleIf(this.checkIcon, modelIsEnabled);
            ViewKt.visibleIf(this.moreIcon, moreIconModelIsNotEnabled);
            // checkImage uses setVisibility directly with the INVISIBLE fallback computed above,
            // while the neighbouring views use visibleIf.
            this.checkImage.setVisibility(checkImageModelRecentlyActivatedVISIBLEViewINVISIBLE);
            ViewKt.visibleIf(this.thumbImage, modelIsNuguCallUser);
            // bindProfileUrl is given removeImage and the profile image string, which is null when
            // no item is set.
            HomeBindingsKt.bindProfileUrl(this.removeImage, modelProfileImage);
            ViewKt.visibleIf(this.moreImage, modelShowWarning);
        }

        // Listeners are attached only on full rebind. They read the current item and view model at
        // click time.
        if ((dirtyFlags & 0x8L ) != 0) {
            this.rootLayout.setOnClickListener(this.onRootClick);
            this.checkIcon.setOnClickListener(this.onCheckClick);
            this.moreIcon.setOnClickListener(this.onMoreClick);
        }

        // The drawable computed above is applied on any change.
        if ((dirtyFlags & 0xfL ) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkIcon, boxCheckCheckIconAndroidCompatGetDrawableCheckIconGetContextGateUicomponentDrawableIdsBoxCheckSeluh);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 counts as pending until invalidateAll replaces it with 0x8.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // full constructor (fwd)
    private HolderVoiceConferenceEntryPeronalContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the one LiveData observed in slot 0.
        super (bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
        );
        // The tags used to find views are cleared, and setRootTag then ties this binding to the
        // root view.
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.numberText.setTag(null);
        // The base class took indices 5, 7, 6, 1, 3, 2 and 4 as avatarImage, nameText, numberText,
        // checkImage, thumbImage, removeImage and moreImage; the other three views come from
        // indices 0, 8 and 9 here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkIcon = (ImageView) bindings[8];
        this.checkIcon.setTag(null);
        this.moreIcon = (ImageView) bindings[9];
        this.moreIcon.setTag(null);
        this.checkImage.setTag(null);
        this.thumbImage.setTag(null);
        this.removeImage.setTag(null);
        this.moreImage.setTag(null);
        setRootTag(root);
        // listeners
        onMoreClick = new BindingClickListener(this, 3);
        onCheckClick = new BindingClickListener(this, 2);
        onRootClick = new BindingClickListener(this, 1);
        // Setting the full-rebind bit makes the first executeBindings fill every view and attach
        // the listeners.
        invalidateAll();
    }


}
