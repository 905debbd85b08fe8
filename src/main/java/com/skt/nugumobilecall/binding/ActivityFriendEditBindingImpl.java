/*
 * Connects the edit view model's three LiveData fields to the screen. saveEnabled drives the
 * button's enabled state, visibility shows or hides the scroll container, and friendLiveData goes
 * to bindFriendEdit on the recycler. setViewModel and the LiveData callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then clears the word, re-registers each dirty
 * field in slots 0 to 2, and updates only the matching views. Button clicks reach the model's
 * setRepresentativeMdn through mCallback1.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds FriendEditViewModel to a save button, a scroll container and a recycler view. The
 * button click comes back through onClick with id 1.
 */
public class ActivityFriendEditBindingImpl extends com.skt.nugumobilecall.binding.ActivityFriendEditBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout scrollContainer;
    // listeners
    private final View.OnClickListener mCallback1;

    public ActivityFriendEditBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root) {
        // Maps 4 views. Slot 0 is the coordinator layout, 1 the recycler view, 2 the button and 3
        // the scroll container.
        this(vcInstance, root, ViewDataBinding.mapBindings(vcInstance, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFriendEditBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root, Object[] bindings) {
        // 3 observed LiveData slots: 0 saveEnabled, 1 friendLiveData, 2 visibility. These match
        // the cases in onFieldChange.
        super(vcInstance, root, 3
            , (android.widget.Button) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView) bindings[1]
            );
        this.button.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.scrollContainer = (android.widget.FrameLayout) bindings[3];
        this.scrollContainer.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Any id other than the view model returns false, so the caller can tell that the variable was
     * not applied by this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.skt.nugumobilecall.BR.viewModel == variableId) {
            setViewModel((com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

            public void invalidateAll() {
                synchronized(this) {
                        // 0x10 is in every group mask (0x19, 0x1a, 0x1c), so a full invalidate
                        // re-reads all three fields and attaches the click listener.
                        mDirtyFlags = 0x10L;
                }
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
            public void setViewModel(com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel ViewModel) {
            // Null is allowed. The next pass then unregisters all three slots, disables the
            // button, hides the container and passes null to bindFriendEdit.
            this.viewModel = ViewModel;
            synchronized(this) {
                    // 0x8 is in every group mask, so a new model re-points all three LiveData
                    // registrations at its own fields.
                    mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(com.skt.nugumobilecall.BR.viewModel);
            super.requestRebind();
            }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Ids outside 0..2 are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFriendEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFriendLiveData((androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit>) object, fieldId);
            case 2 :
                return onChangeViewModelVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFriendEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFriendEnabled, int fieldId) {
        // LiveData emissions arrive with BR._all. Setting 0x1 makes the next pass re-read
        // saveEnabled.
        if (fieldId == com.skt.nugumobilecall.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1. Bit 0x2 selects the 0x1a group, which re-reads friendLiveData and
     * rebinds the recycler.
     */
    private boolean onChangeViewModelFriendLiveData(androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit> ViewModelFriendLiveData, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 works the same way. Bit 0x4 selects the 0x1c group, which recomputes whether the
     * scroll container is shown.
     */
    private boolean onChangeViewModelVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisibility, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means that bits set by callbacks during this pass
        // wait for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply only when a group is skipped. Each view setter below tests the same
        // mask as the group that computes its value, so a skipped default never reaches a view.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFriendEnabled = null;
        // The model is read once into a local, so all three groups and their registrations use the
        // same instance.
        com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel viewModel = this.viewModel;
        boolean viewModelFriendEnabledD = false;
        com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit viewModelFriendLiveDataD = null;
        androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit> viewModelFriendLiveData = null;
        boolean viewModelVisibilityD = false;
        int viewModelVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisibility = null;

        // 0x1f covers flags 0 to 4. Flags 5 and 6 are only set during this pass.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = saveEnabled (0x1) | viewModel (0x8) | full (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.saveEnabled
                    viewModelFriendEnabled = viewModel.getSaveEnabled();
                }
                // Runs even with a null LiveData, so the old observer in slot 0 is dropped when
                // the model or field is gone.
                updateLiveDataRegistration(0, viewModelFriendEnabled);

                // read viewModel.saveEnabled.getValue()
                viewModelFriendEnabledD = ViewDataBinding.safeUnbox(viewModelFriendEnabled != null ? viewModelFriendEnabled.getValue() : null);
            }


            // 0x1a = friendLiveData (0x2) | viewModel | full.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                        // read viewModel.friendLiveData
                        viewModelFriendLiveData = viewModel.getFriendLiveData();
                }
                // Slot 1 now observes this model's friendLiveData, or nothing when the model is
                // null, so later emissions set bit 0x2.
                updateLiveDataRegistration(1, viewModelFriendLiveData);


                        // A null LiveData or null value passes null to bindFriendEdit.
                        if (viewModelFriendLiveData != null) {
                            // read viewModel.friendLiveData.getValue()
                            viewModelFriendLiveDataD = viewModelFriendLiveData.getValue();
                        }
            }


            // 0x1c = visibility (0x4) | viewModel | full.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.getVisibility();
                }
                // Slot 2 now tracks this model's visibility LiveData, and a null model or field
                // leaves the slot empty.
                updateLiveDataRegistration(2, viewModelVisibility);

                // read viewModel.visibility.getValue()
                viewModelVisibilityD = ViewDataBinding.safeUnbox(viewModelVisibility != null ? viewModelVisibility.getValue() : null);

                if ((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelVisibilityD) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.visibility.getValue() ? View.VISIBLE : View.GONE
                viewModelVisibilityViewVISIBLEViewGONE = viewModelVisibilityD ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // safeUnbox turns a missing value into false, so the button stays disabled until
            // saveEnabled holds true.
            this.button.setEnabled(viewModelFriendEnabledD);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // mCallback1 never changes, so it is attached only on a full rebind.
            this.button.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null or false visibility gives GONE, so the container takes no layout space.
            this.scrollContainer.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // bindFriendEdit may receive null when the model, field or value is null.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindFriendEdit(this.recyclerView, viewModelFriendLiveDataD);
        }
    }
    /**
     * viewId is not checked, because mCallback1, created with id 1, is the only listener that
     * calls in here.
     */
    @Override
    public final void handleClick(int viewId, View callbackArg_0) {
        com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no model bound does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.setRepresentativeMdn();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.saveEnabled
        flag 1 (0x2L): viewModel.friendLiveData
        flag 2 (0x4L): viewModel.visibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.visibility.getValue() ? View.VISIBLE : View.GONE, false branch
        flag 6 (0x40L): viewModel.visibility.getValue() ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
