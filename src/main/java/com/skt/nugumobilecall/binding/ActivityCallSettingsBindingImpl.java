/*
 * Keeps the settings layout in step with SettingsViewModel through dirty bits: 0x1 to 0x20 stand
 * for six observed LiveData slots, 0x40 for a new view model and 0x80 for full invalidation.
 * setViewModel and invalidateAll set their bits and ask for a rebind. LiveData changes arrive
 * through onFieldChange, whose true return leads the base class to do the same. executeBindings
 * then takes the bits, re-registers and rereads only the matching sources, and updates their
 * views. Clicks go through BindingClickListener to handleClick, which turns a source number into a
 * SettingsMenu choice.
 */
package com.skt.nugumobilecall.binding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.setting.SettingsViewModel;

/**
 * Binds the settings screen to a SettingsViewModel. Six LiveData fields drive text and visibility.
 * Seven clickable views report menu choices back to the view model through handleClick.
 */
public class ActivityCallSettingsBindingImpl extends ActivityCallSettingsBinding  implements BindingClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This table is built once in the static block and shared by every instance.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views carry an id but no binding expression. The number is each view's slot in the
        // bindings array passed to the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.settingsTitleText, 13);
        sViewsWithIds.put(ViewIds.settingsSubtitleText, 14);
        sViewsWithIds.put(ViewIds.settingsIconImage, 15);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.Button save;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityCallSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array (slots 0 to 15), so 15 is the highest index used
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Example: the first pass runs with 0x80. If no view model has been set by then, all six slots
     * register null, rootLayout is set GONE, the texts get null and the seven listeners are
     * attached.
     */
    private ActivityCallSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 6 matches the six LiveData slots, 0 to 5, that executeBindings
        // registers.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the layout tags that mapBindings used to locate these views, leaving each bound
        // view's tag empty.
        this.logoutButton.setTag(null);
        this.profileButton.setTag(null);
        this.ignoreBatteryLayout.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.save = (android.widget.Button) bindings[11];
        this.save.setTag(null);
        this.nicknameButton.setTag(null);
        this.nicknameText.setTag(null);
        this.rootLayout.setTag(null);
        this.phoneText.setTag(null);
        this.profileImage.setTag(null);
        this.syncLayout.setTag(null);
        this.syncText.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        this.setRootTag(root);
        // listeners
        mCallback6 = new BindingClickListener(this, 6);
        // A click reaches handleClick with the number of the listener that executeBindings
        // attached to that view. For example, logoutButton gets mCallback4, so a tap on it selects
        // MANAGE_BLOCKED_CONTACTS.
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback7 = new BindingClickListener(this, 7);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        // Sets only flag 0x80. That bit is part of every mask in executeBindings, so the first
        // pass attaches the listeners and reads every LiveData.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing. 0x80 already reruns every section, so
                // any bits already pending would add no work.
                mDirtyFlags = 0x80L;
        }
        // Schedules a pass rather than binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings exist, so only this binding's own bits decide.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // CODE_FIVE is the id this binding treats as its view model, and notifyPropertyChanged
        // below reports the same id. A value of another class fails the cast, while null passes.
        if (CallCodes.CODE_FIVE == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            // Any other id is not a variable of this layout, so the method returns false and
            // changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // A null model is allowed. The next pass then registers null in all six slots, so nothing
        // is observed, and every handleClick case does nothing.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in all six section masks but not in 0x80, so a new view model rereads every
            // LiveData without attaching the click listeners again.
            mDirtyFlags |= 0x40L;
        }
        // Tells callbacks registered on this binding that the view model property changed.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n is the LiveData passed to updateLiveDataRegistration(n, ...): 0
        // requiredNicknameChange, 1 profileImage, 2 phoneNumber, 3 ignoreBatteryOptimization, 4
        // nickname and 5 lastSynced. Go by the slot, not by the handler's name.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileVisible((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeProfileName((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeMdn((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeSyncEnabled((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeBlockedCount((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeHiddenCount((LiveData<String>) object, fieldId);
        }
        // An unknown slot changes nothing and asks for no rebind.
        return false;
    }
    /**
     * Each handler sets the dirty bit 1 << n for its slot n, and only when fieldId is
     * CallCodes.CODE_ZERO. Any other fieldId returns false and leaves the flags alone.
     */
    private boolean onChangeProfileVisible(LiveData<Boolean> viewModelRequiredNicknameChange, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true lets the base class request a rebind for this change.
            return true;
        }
        return false;
    }
    private boolean onChangeProfileName(LiveData<String> viewModelProfileImage, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMdn(LiveData<String> viewModelPhoneNumber, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSyncEnabled(LiveData<Boolean> viewModelIgnoreBatteryOptimization, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: a nickname update sets 0x10. Among the section masks only 0xd0 contains it, so only
     * nickname is reread and only nicknameText is set.
     */
    private boolean onChangeBlockedCount(LiveData<String> viewModelNickname, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHiddenCount(LiveData<String> viewModelLastSynced, int fieldId) {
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
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so one pass uses one view model even if
        // setViewModel runs meanwhile.
        SettingsViewModel viewModel = this.viewModel;
        // Java's definite assignment rule needs each of these locals set on every path, which is
        // why every else branch fills in a default.
        int viewModelRequiredNicknameChangeVisibility;
        Boolean viewModelIgnoreBatteryOptimizationValue;
        String viewModelNicknameValue;
        String viewModelLastSyncedValue;
        String viewModelProfileImageValue;
        String viewModelPhoneNumberValue;
        boolean viewModelLastSyncedNotEmpty;
        boolean viewModelLastSyncedEmpty;

        // 0xff covers flags 0 to 7: the six LiveData fields, the view model and full invalidation.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each section's mask is its own bit plus 0x40 and 0x80. For example, 0xc1 = 0x80 |
            // 0x40 | 0x01, so the notice is recomputed on full invalidation, on a new view model,
            // or on a requiredNicknameChange update.
            long requiredNicknameChangeDirty = dirtyFlags & 0xc1L;
            if (requiredNicknameChangeDirty != 0) {
                LiveData<Boolean> viewModelRequiredNicknameChange = null;
                if (viewModel != null) {
                    viewModelRequiredNicknameChange = viewModel.getRequiredNicknameChange();
                }
                // Points the observer in slot 0 at the current LiveData. Passing null when there
                // is no view model stops the observation.
                updateLiveDataRegistration(0, viewModelRequiredNicknameChange);
                // A null view model, a null LiveData and a null value all unbox to false, which
                // hides the notice.
                boolean requiredNicknameChange = ViewDataBinding.safeUnbox(viewModelRequiredNicknameChange != null ? viewModelRequiredNicknameChange.getValue() : null);
                if (requiredNicknameChangeDirty != 0) {
                    dirtyFlags |= requiredNicknameChange ? 0x200L : 0x100L;
                }
                // Example: a value of true gives VISIBLE, while false, null or no view model all
                // give GONE, so rootLayout shows only while a nickname change is required.
                if (!requiredNicknameChange) {
                    viewModelRequiredNicknameChangeVisibility = View.GONE;
                } else {
                    viewModelRequiredNicknameChangeVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only. The visibility is applied under the same 0xc1 mask, so this
                // value never reaches the view.
                viewModelRequiredNicknameChangeVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<String> viewModelProfileImage = null;
                if (viewModel != null) {
                    viewModelProfileImage = viewModel.getProfileImage();
                }
                // Moves the slot-1 observer to the current profile image LiveData, or releases it
                // when there is none.
                updateLiveDataRegistration(1, viewModelProfileImage);
                // A missing value reaches bindProfileUrl as null.
                viewModelProfileImageValue = viewModelProfileImage != null ? viewModelProfileImage.getValue() : null;
            } else {
                viewModelProfileImageValue = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<String> viewModelPhoneNumber = null;
                if (viewModel != null) {
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(2, viewModelPhoneNumber);
                viewModelPhoneNumberValue = viewModelPhoneNumber != null ? viewModelPhoneNumber.getValue() : null;
            } else {
                viewModelPhoneNumberValue = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> viewModelIgnoreBatteryOptimization = null;
                if (viewModel != null) {
                    viewModelIgnoreBatteryOptimization = viewModel.getIgnoreBatteryOptimization();
                }
                updateLiveDataRegistration(3, viewModelIgnoreBatteryOptimization);
                // This stays a boxed Boolean, unlike requiredNicknameChange, so a missing value
                // reaches visibleIf as null rather than false.
                viewModelIgnoreBatteryOptimizationValue = viewModelIgnoreBatteryOptimization != null ? viewModelIgnoreBatteryOptimization.getValue() : null;
            } else {
                viewModelIgnoreBatteryOptimizationValue = null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<String> viewModelNickname = null;
                if (viewModel != null) {
                    viewModelNickname = viewModel.getNickname();
                }
                updateLiveDataRegistration(4, viewModelNickname);
                viewModelNicknameValue = viewModelNickname != null ? viewModelNickname.getValue() : null;
            } else {
                viewModelNicknameValue = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<String> viewModelLastSynced = null;
                if (viewModel != null) {
                    viewModelLastSynced = viewModel.getLastSynced();
                }
                updateLiveDataRegistration(5, viewModelLastSynced);
                viewModelLastSyncedValue = viewModelLastSynced != null ? viewModelLastSynced.getValue() : null;
                // TextUtils.isEmpty treats null and "" alike, so an unset sync time counts as
                // empty.
                viewModelLastSyncedEmpty = TextUtils.isEmpty(viewModelLastSyncedValue);
                viewModelLastSyncedNotEmpty = !viewModelLastSyncedEmpty;
            } else {
                // Outside mask 0xe0 these values go unused, because the updates that need them are
                // skipped too.
                viewModelLastSyncedValue = null;
                viewModelLastSyncedNotEmpty = false;
                viewModelLastSyncedEmpty = false;
            }
        } else {
            // This branch is reached only when no bit of 0xff is set. Every update below tests a
            // mask within 0xff, so none of them runs, and these values only meet definite
            // assignment.
            viewModelLastSyncedValue = null;
            viewModelRequiredNicknameChangeVisibility = View.VISIBLE;
            viewModelPhoneNumberValue = null;
            viewModelLastSyncedNotEmpty = false;
            viewModelIgnoreBatteryOptimizationValue = null;
            viewModelNicknameValue = null;
            viewModelProfileImageValue = null;
            viewModelLastSyncedEmpty = false;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The listeners are final and never change, so they are attached only on full
            // invalidation.
            this.logoutButton.setOnClickListener(mCallback4);
            this.profileButton.setOnClickListener(mCallback5);
            this.ignoreBatteryLayout.setOnClickListener(mCallback7);
            this.nicknameButton.setOnClickListener(mCallback3);
            this.nicknameText.setOnClickListener(mCallback2);
            this.profileImage.setOnClickListener(mCallback1);
            this.syncLayout.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            ViewKt.visibleIf(this.ignoreBatteryLayout, viewModelIgnoreBatteryOptimizationValue);
        }
        // An empty lastSynced shows save and hides mboundView10. A non-empty value does the
        // reverse and also fills lastSyncedText.
        if ((dirtyFlags & 0xe0L) != 0) {
            ViewKt.visibleIf(this.mboundView10, viewModelLastSyncedNotEmpty);
            ViewKt.visibleIf(this.save, viewModelLastSyncedEmpty);
            // syncText gets the lastSynced text as it is, null included.
            TextViewBindingAdapter.setText(this.syncText, viewModelLastSyncedValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameText, viewModelNicknameValue);
        }
        // Each view update uses the same mask as the block that computed its value, so only values
        // computed in this pass are applied.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.rootLayout.setVisibility(viewModelRequiredNicknameChangeVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.phoneText, viewModelPhoneNumberValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            HomeBindingsKt.bindProfileUrl(this.profileImage, viewModelProfileImageValue);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {

        // sourceId is the number given to each BindingClickListener in the constructor: 1 profile
        // image, 2 nickname, 3 change MDN, 4 blocked, 5 hidden, 6 sync, 7 battery optimization. A
        // click that arrives while no view model is set is dropped.
        switch(sourceId)
        {
            // Cases 1 to 7 differ only in the SettingsMenu value passed to selectMenu.
            case 1:
            {
                // localize variables for thread safety
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMenu(SettingsViewModel.SettingsMenu.CHANGE_PROFILE_IMAGE);
                }
                break;
            }
            case 2:
            {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMenu(SettingsViewModel.SettingsMenu.CHANGE_PROFILE_NAME);
                }
                break;
            }
            case 3:
            {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMenu(SettingsViewModel.SettingsMenu.CHANGE_MDN);
                }
                break;
            }
            case 4:
            {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMenu(SettingsViewModel.SettingsMenu.MANAGE_BLOCKED_CONTACTS);
                }
                break;
            }
            case 5:
            {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMenu(SettingsViewModel.SettingsMenu.MANAGE_HIDDEN_CONTACTS);
                }
                break;
            }
            case 6:
            {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMenu(SettingsViewModel.SettingsMenu.SYNC_CONTACTS);
                }
                break;
            }
            case 7:
            {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectMenu(SettingsViewModel.SettingsMenu.REQUEST_IGNORE_BATTERY_OPTIMIZATION);
                }
                break;
            }
            // Numbers outside 1 to 7 are ignored.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.requiredNicknameChange
        flag 1 (0x2L): viewModel.profileImage
        flag 2 (0x4L): viewModel.phoneNumber
        flag 3 (0x8L): viewModel.ignoreBatteryOptimization
        flag 4 (0x10L): viewModel.nickname
        flag 5 (0x20L): viewModel.lastSynced
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.requiredNicknameChange.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.requiredNicknameChange.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
