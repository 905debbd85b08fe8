/*
 * Keeps a FrameLayout's visibility in step with a Boolean LiveData taken from the view model.
 * setViewModel, invalidateAll and a LiveData change each set a dirty bit and request a rebind.
 * executeBindings snapshots the bits, re-reads the LiveData, moves the slot 0 observer onto it,
 * and sets the root VISIBLE for true and GONE otherwise. LiveData callbacks reach
 * onChangeViewModelVisible through onFieldChange case 0, so that case and the slot 0 registration
 * must stay in step.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows or hides the banner root according to the view model's loading-state LiveData.
 */
public class HolderDatabindingProgressBindingImpl extends HolderDatabindingProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mBannerRoot;

    public HolderDatabindingProgressBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single binding slot: the FrameLayout root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HolderDatabindingProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, registered under local id 0.
        super(bindingComponent, root, 1
            );
        // The only view this binding changes. It is taken from slot 0.
        this.mBannerRoot = (android.widget.FrameLayout) bindings[0];
        this.mBannerRoot.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the banner is set GONE right away while no model or value
        // is present.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-bind bit. It is part of 0x7, so the first pass computes
                // visibility.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The only accepted id. Anything else returns false and leaves the model unchanged.
        if (com.skt.nugumobilecall.CallCodes.VIEW_MODEL == variableId) {
            setViewModel((com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before marking 0x2, so the pass triggered by requestRebind reads the new
     * model.
     */
    public void setViewModel(@Nullable com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is part of 0x7, so a new model re-reads the LiveData and the visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local id 0 exists. Any other id is ignored.
                return onChangeViewModelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        // Only the whole-value notification, CallCodes.ALL, sets bit 0x1. Any other field id is
        // reported as not handled and sets no bit.
        if (fieldId == com.skt.nugumobilecall.CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock. The rest of the pass works on this local
        // copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisible.getValue())
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVisible = false;
        // viewModel.getLoadingStateLiveData()
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisible = null;
        // viewModel
        com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel = mViewModel;

        // 0x7 joins the LiveData bit, the model bit and the initial bit, so any of the three
        // recomputes the value. Example: the LiveData emits true and onChangeViewModelVisible sets
        // 0x1. Since 0x1 & 0x7 is 1, the registration stays on the same LiveData, safeUnbox gives
        // true and the root becomes VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getLoadingStateLiveData()
                    viewModelVisible = viewModel.getLoadingStateLiveData();
                }
                // Moves the observer to the current LiveData. Passing null only drops the previous
                // one.
                updateLiveDataRegistration(0, viewModelVisible);


                // A null LiveData or a null value gives false, so the banner stays hidden until a
                // true value arrives.
                androidxDatabindingViewDataBindingSafeUnboxViewModelVisible = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelVisible) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Example: setViewModel(null) sets 0x2. No LiveData is read, so slot 0 is cleared, the
        // value unboxes to false and the root is set GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            // GONE rather than INVISIBLE, so a hidden banner takes no layout space.
            this.mBannerRoot.setVisibility(((androidxDatabindingViewDataBindingSafeUnboxViewModelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoadingStateLiveData()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): androidxDatabindingViewDataBindingSafeUnboxViewModelVisible ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidxDatabindingViewDataBindingSafeUnboxViewModelVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
