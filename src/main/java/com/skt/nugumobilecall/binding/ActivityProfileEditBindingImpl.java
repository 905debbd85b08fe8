/*
 * Keeps the nickname settings views in step with ProfileEditViewModel and forwards save clicks to
 * it. The constructor maps four views, clears their tags, builds one click listener and queues a
 * full bind. setViewModel and the two LiveData change handlers only set bits and request a rebind.
 * executeBindings takes the bits under the lock and re-reads save-enabled and nickname only when
 * their bit, the view model bit or the initial bit is set, re-registering slots 0 and 1 as it
 * goes. It then enables the save button, pushes the nickname into the edit view and, on the first
 * pass, attaches the listener whose clicks reach handleClick.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the nickname settings screen to a ProfileEditViewModel. Each bit of mDirtyFlags marks one
 * source; a set bit makes executeBindings rebind the views that depend on it.
 */
public class ActivityProfileEditBindingImpl extends ActivityProfileEditBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the title is looked up by id. mapBindings stores it in slot 3, which is the slot
        // passed to the superclass as the TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.nicknameTitle, 3);
    }

    /**
     * Created once in the constructor with source id 1. Every save click arrives in handleClick
     * through it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ActivityProfileEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array. Slots 0 to 3 hold the root layout, nickname edit
        // view, save button and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Field initializers run after super returns, so mDirtyFlags holds -1 until the invalidateAll
     * call at the end of this constructor sets it to 0x8.
     */
    private ActivityProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData fields, matching local ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.skt.nugumobilecall.widget.NicknameEditView) bindings[1]
            );
        this.saveButton.setTag(null);
        this.rootLayout.setTag(null);
        this.nicknameEdit.setTag(null);
        // setRootTag links the root view back to this binding.
        setRootTag(root);
        // listeners
        mCallback = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        // Forces a first full bind so the click listener and both LiveData values are applied.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. 0x8 is the initial-bind bit, and both the 0xd and
                // 0xe tests include it, so every block runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A set bit means executeBindings still has work, even if it is only the initial 0x8.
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
        // An unknown id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (com.skt.nugumobilecall.CallCodes.VIEW_MODEL == variableId) {
            // Any non-null object of another type passed with this id throws ClassCastException at
            // the cast.
            setViewModel((com.skt.nugumobilecall.ui.setting.ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.skt.nugumobilecall.ui.setting.ProfileEditViewModel ViewModel) {
        // The field is written before the bit. executeBindings and handleClick each copy it into a
        // local before use.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of both 0xd and 0xe, so swapping the model re-reads both LiveData.
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged reports the change to observers of this binding. requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the first argument of updateLiveDataRegistration: 0 is save-enabled, 1
        // is nickname.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNickname((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Only a whole-value change is acted on. Any other field id returns false and causes no
        // rebind.
        if (fieldId == com.skt.nugumobilecall.CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickname(androidx.lifecycle.LiveData<java.lang.String> ViewModelNickname, int fieldId) {
        // Slot 1 tracks getNicknameLiveData. Its change bit 0x2 reaches only the 0xe blocks.
        if (fieldId == com.skt.nugumobilecall.CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId is not checked because only the listener with id 1 exists.
     */
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.skt.nugumobilecall.ui.setting.ProfileEditViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives before a view model is set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Clicks go through here on the thread that delivers them, reading whichever view
            // model is current at that moment.
            viewModel.updateProfile();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getSaveEnabled()
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        // viewModelEnabled != null
        boolean viewModelEnabledJavaLangObjectNull = false;
        // viewModel.getNicknameLiveData()
        androidx.lifecycle.LiveData<java.lang.String> viewModelNickname = null;
        // viewModelNickname != null
        boolean viewModelNicknameJavaLangObjectNull = false;
        // safeUnbox(viewModelEnabled.getValue())
        boolean viewModelEnabledGet = false;
        // viewModel
        com.skt.nugumobilecall.ui.setting.ProfileEditViewModel viewModel = mViewModel;
        // viewModelNickname.getValue()
        java.lang.String viewModelNicknameGet = null;

        // 0xd = save-enabled (0x1) + view model (0x4) + initial (0x8).
        if ((dirtyFlags & 0xdL) != 0) {


                // With no view model, viewModelEnabled stays null and the registration below
                // removes the old slot-0 observer.
                if (viewModel != null) {
                    // read viewModel.getSaveEnabled()
                    viewModelEnabled = viewModel.getSaveEnabled();
                }
                // Moves the slot-0 observer to the current LiveData. Passing null only drops the
                // previous one.
                updateLiveDataRegistration(0, viewModelEnabled);


                viewModelEnabledJavaLangObjectNull = (viewModelEnabled) != (null);
                // A null LiveData or a null value unboxes to false, which leaves the save button
                // disabled.
                viewModelEnabledGet = ViewDataBinding.safeUnbox(viewModelEnabledJavaLangObjectNull ? viewModelEnabled.getValue() : null);
        }
        // 0xe = nickname (0x2) + view model (0x4) + initial (0x8).
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getNicknameLiveData()
                    viewModelNickname = viewModel.getNicknameLiveData();
                }
                // Slot 1 must stay in step with case 1 of onFieldChange, or nickname changes would
                // be dispatched to the wrong handler.
                updateLiveDataRegistration(1, viewModelNickname);


                viewModelNicknameJavaLangObjectNull = (viewModelNickname) != (null);
                if (viewModelNicknameJavaLangObjectNull) {




                    // The value may still be null if the LiveData has not been set yet.
                    viewModelNicknameGet = viewModelNickname.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener never changes, so it is attached only on the initial bind.
            this.saveButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs whenever 0xd matched above. For example, a nickname change alone sets only 0x2,
            // so this line is skipped and the button keeps its state.
            this.saveButton.setEnabled(viewModelEnabledGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Null is passed when the model, its LiveData or its value is missing.
            com.skt.nugumobilecall.ui.setting.NicknameBindingKt.bindNickname(this.nicknameEdit, viewModelNicknameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSaveEnabled()
        flag 1 (0x2L): viewModel.getNicknameLiveData()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
