/*
 * Connects a RecentCallsViewModel to the recent calls views through a dirty-flag bitmask.
 * setViewModel or a LiveData emission sets a bit under the object lock and requests a rebind.
 * executeBindings then takes and clears the mask, re-reads and re-registers each affected LiveData
 * in slots 0 to 3, and updates only the views whose group mask meets the taken bits. Button taps
 * reach handleClick through BindingClickListener objects that carry a fixed id, and handleClick
 * turns that id into a view-model call.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds RecentCallsViewModel to three buttons, the list and the empty view. Click ids: 1 calls
 * clearAllCallLogs, 2 calls startEdit, 3 calls stopEdit.
 */
public class FragmentRecentCallsBindingImpl extends com.skt.nugumobilecall.binding.FragmentRecentCallsBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The divider has an id but no expression, so it is looked up by id into slot 6 rather
        // than by tag.
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.divider, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListenerEdit;
    /**
     * clickListenerDelete carries id 1 and is attached to buttonFirst, so a tap there reaches
     * clearAllCallLogs.
     */
    private final android.view.View.OnClickListener clickListenerDelete;
    /**
     * clickListenerAll carries id 2 and is attached to buttonSecond, so a tap there calls
     * startEdit.
     */
    private final android.view.View.OnClickListener clickListenerAll;

    /**
     * Entry point used when the layout is inflated; it resolves all seven views first and hands
     * the array to the private constructor.
     */
    public FragmentRecentCallsBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root) {
        // Maps 7 views: 0 root LinearLayout, 1 to 3 the buttons, 4 the list, 5 the empty view, 6
        // the divider.
        this(vcInstance, root, ViewDataBinding.mapBindings(vcInstance, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Each array slot is cast to its view type. The order differs from the super parameter order
     * (slot 5 is the empty view, slot 4 the list), so the slot numbers must match what mapBindings
     * filled or a cast throws ClassCastException.
     */
    private FragmentRecentCallsBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root, Object[] bindings) {
        // 4 observed slots: 0 canEdit, 1 loadingState, 2 mode, 3 recentCalls.
        super(vcInstance, root, 4
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.skt.nugumobilebase.widget.CommonEmptyView) bindings[5]
            , (com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The tags were only needed for mapBindings to find these views, so they are cleared once
        // the views are held in fields.
        this.buttonFirst.setTag(null);
        this.buttonSecond.setTag(null);
        this.buttonThird.setTag(null);
        this.emptyView.setTag(null);
        // Slot 0 is the root LinearLayout; it has no public field and is only kept here to clear
        // its tag.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        // setRootTag links the root view to this binding so the binding can be found again from
        // that view.
        setRootTag(root);
        // listeners
        clickListenerEdit = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 3);
        clickListenerDelete = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        clickListenerAll = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 2);
        // Runs last so the listeners already exist when the first pass attaches them. It replaces
        // the all-ones initial mask with 0x20 and schedules executeBindings.
        invalidateAll();
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and leaves the binding unchanged,
     * and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.skt.nugumobilecall.BR.viewModel == variableId) {
            setViewModel((com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

            /**
             * Assigns 0x20 instead of OR-ing it in, dropping any partly pending bits, because the
             * full pass recomputes every group anyway.
             */
            public void invalidateAll() {
                synchronized(this) {
                        // 0x20 is in every group mask, so a full invalidate recomputes everything
                        // and attaches the listeners.
                        mDirtyFlags = 0x20L;
                }
                // Called after the lock is released; the views are updated later, when
                // executeBindings runs.
                requestRebind();
            }

            @Override
            public boolean hasPendingBindings() {
            synchronized(this) {
                    // Any set bit counts as pending, including one left by setViewModel or an
                    // emission whose pass has not run yet.
                    if (mDirtyFlags != 0) {
                        return true;
                    }
            }
                return false;
            }

            @Override
            public void setViewModel(com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel ViewModel) {
            // The field is written before the flag is set, so the next executeBindings reads the
            // new model.
            this.mViewModel = ViewModel;
            synchronized(this) {
                    // 0x10 marks a new model. Every group mask includes it, so all four
                    // registrations move to the new model.
                    mDirtyFlags |= 0x10L;
            }
            // Tells listeners on this binding that the viewModel property changed, then schedules
            // the pass that re-registers the four LiveData slots.
            notifyPropertyChanged(com.skt.nugumobilecall.BR.viewModel);
            super.requestRebind();
            }
    /**
     * localFieldId is the slot number given to updateLiveDataRegistration, so these cases must
     * stay in step with slots 0 to 3 in executeBindings. A true return means a bit was set and a
     * rebind follows. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMViewModelCanEditLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMViewModelLoadingStateLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMViewModelModeLiveData((androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode>) object, fieldId);
            case 3 :
                return onChangeMViewModelRecentCallsLiveData((androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMViewModelCanEditLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> MViewModelCanEditLiveData, int fieldId) {
        // Only BR._all, the id LiveData emissions use, marks the field dirty.
        if (fieldId == com.skt.nugumobilecall.BR._all) {
            synchronized(this) {
                    // Bit 0x1 selects only the canEdit group (mask 0x31) on the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMViewModelLoadingStateLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> MViewModelLoadingStateLiveData, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.BR._all) {
            synchronized(this) {
                    // Bit 0x2 selects the loading group (mask 0x3a), which also refreshes the
                    // empty view.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMViewModelModeLiveData(androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode> MViewModelModeLiveData, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.BR._all) {
            synchronized(this) {
                    // Bit 0x4 selects the mode group (mask 0x34), which drives buttonFirst and
                    // buttonThird.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMViewModelRecentCallsLiveData(androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall>> MViewModelRecentCallsLiveData, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.BR._all) {
            synchronized(this) {
                    // Bit 0x8 reaches both the list group (mask 0x38) and the empty-view group
                    // (mask 0x3a).
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change that arrives during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to 0, false or null. When a group does not run, its local stays
        // unused, because the matching view update is skipped by the same mask.
        int viewModelRecentCallsLiveDataDIsEmptyRecentViewVISIBLERecentViewGone = 0;
        int modelModeLiveDataDIsEditRecentVISIBLERecentGone = 0;
        boolean modelLoadingStateLiveDataD = false;
        int modelCanEditLiveDataDRecentVISIBLERecentGone = 0;
        androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall>> viewModelRecentCallsLiveData = null;
        // The model is read once, so the whole pass works on one reference even if setViewModel
        // runs meanwhile.
        com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel = mViewModel;
        java.util.List<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall> viewModelRecentCallsLiveDataD = null;

        // 0x3f covers flags 0 to 5. Higher flags are only set during this pass.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 = canEdit (0x1) | viewModel | full.
            if ((dirtyFlags & 0x31L) != 0) {
                // Example: a canEdit emission sets 0x1, so only this group runs and only
                // buttonSecond's visibility changes; the other views keep their state.
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanEditLiveData = null;

                if (viewModel != null) {
                    // read viewModel.canEditLiveData
                    viewModelCanEditLiveData = viewModel.getCanEditLiveData();
                }
                // A null LiveData still updates slot 0, dropping the previous observer.
                updateLiveDataRegistration(0, viewModelCanEditLiveData);

                // read viewModel.canEditLiveData.getValue()
                boolean modelCanEditLiveDataD = ViewDataBinding.safeUnbox(viewModelCanEditLiveData != null ? viewModelCanEditLiveData.getValue() : null);

                if ((dirtyFlags & 0x31L) != 0) {
                    if(modelCanEditLiveDataD) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewModel.canEditLiveData.getValue() ? View.VISIBLE : View.GONE
                    modelCanEditLiveDataDRecentVISIBLERecentGone = ((modelCanEditLiveDataD) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // 0x3a = loading (0x2) | recentCalls (0x8) | viewModel | full. The list flag is
            // included because the empty view depends on both values.
            if ((dirtyFlags & 0x3aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingStateLiveData = null;

                if (viewModel != null) {
                        // read viewModel.loadingStateLiveData
                        viewModelLoadingStateLiveData = viewModel.getLoadingStateLiveData();
                }
                // Slot 1 is re-registered every time this group runs, which is also how a new
                // model's loading LiveData comes to be observed.
                updateLiveDataRegistration(1, viewModelLoadingStateLiveData);

                // read viewModel.loadingStateLiveData.getValue()
                modelLoadingStateLiveDataD = ViewDataBinding.safeUnbox(viewModelLoadingStateLiveData != null ? viewModelLoadingStateLiveData.getValue() : null);

                // Not loading sets 0x40, which enables the emptiness check below. While loading,
                // that check is skipped.
                if ((dirtyFlags & 0x3aL) != 0) {
                    // Example: with mask 0x2 and loading false, 0x40 is set and the emptiness
                    // block runs. With loading true, 0x80 is set instead and the empty view
                    // becomes GONE without checking the list.
                    if(modelLoadingStateLiveDataD) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }


            // 0x34 = mode (0x4) | viewModel | full.
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode> viewModelModeLiveData = null;

                if (viewModel != null) {
                        // read viewModel.modeLiveData
                        viewModelModeLiveData = viewModel.getModeLiveData();
                }
                updateLiveDataRegistration(2, viewModelModeLiveData);

                        // read viewModel.modeLiveData.getValue() == Mode.EDIT
                        boolean modelModeLiveDataDIsEdit = (viewModelModeLiveData != null ? viewModelModeLiveData.getValue() : null) == (com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode.EDIT);

                // A null LiveData or a null mode compares unequal to EDIT, so both buttons get
                // GONE.
                if ((dirtyFlags & 0x34L) != 0) {
                    if(modelModeLiveDataDIsEdit) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.modeLiveData.getValue() == Mode.EDIT ? View.VISIBLE : View.GONE
                    modelModeLiveDataDIsEditRecentVISIBLERecentGone = ((modelModeLiveDataDIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // 0x38 = recentCalls | viewModel | full.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                        // read viewModel.recentCallsLiveData
                        viewModelRecentCallsLiveData = viewModel.getRecentCallsLiveData();
                }
                // With no model this registers null, so slot 3 stops observing the previous
                // model's list.
                updateLiveDataRegistration(3, viewModelRecentCallsLiveData);


                        // The list value stays null when the LiveData is null or has not been
                        // given a value yet.
                        if (viewModelRecentCallsLiveData != null) {
                            // read viewModel.recentCallsLiveData.getValue()
                            viewModelRecentCallsLiveDataD = viewModelRecentCallsLiveData.getValue();
                        }
            }
        }
        // only evaluated while not loading
        if ((dirtyFlags & 0x40L) != 0) {
            // Fetches and registers the list again. If only loading changed, the 0x38 group was
            // skipped and the list value would still be null here.
            androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall>> recentCallsLiveData =
                    viewModel != null ? viewModel.getRecentCallsLiveData() : viewModelRecentCallsLiveData;
            updateLiveDataRegistration(3, recentCallsLiveData);
            // With no model, this falls back to the local from the list group, which is null in
            // that case, so the list value stays null.
            if (recentCallsLiveData != null) {
                viewModelRecentCallsLiveDataD = recentCallsLiveData.getValue();
            }

            // read viewModel.recentCallsLiveData.getValue().isEmpty()
            boolean viewModelRecentCallsLiveDataDIsEmpty = viewModelRecentCallsLiveDataD != null ? viewModelRecentCallsLiveDataD.isEmpty() : false;

            // A null list counts as not empty, so it leads to GONE just like a non-empty list.
            if ((dirtyFlags & 0x40L) != 0) {
                if(viewModelRecentCallsLiveDataDIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // This value only matters while loading is false; the combined expression below
            // ignores it otherwise.
            viewModelRecentCallsLiveDataDIsEmptyRecentViewVISIBLERecentViewGone = viewModelRecentCallsLiveDataDIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
                // read viewModel.loadingStateLiveData.getValue() ? View.GONE : (list empty ? View.VISIBLE : View.GONE)
                int modelLoadingStateLiveDataDIsRecentGONEIsRecentVISIBLE = (dirtyFlags & 0x3aL) != 0
                        ? (modelLoadingStateLiveDataD ? android.view.View.GONE : viewModelRecentCallsLiveDataDIsEmptyRecentViewVISIBLERecentViewGone)
                        : 0;
        // Edit mode shows buttonFirst and buttonThird together. Any other mode hides both.
        if ((dirtyFlags & 0x34L) != 0) {

            this.buttonFirst.setVisibility(modelModeLiveDataDIsEditRecentVISIBLERecentGone);
            this.buttonThird.setVisibility(modelModeLiveDataDIsEditRecentVISIBLERecentGone);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The listeners never change, so they are attached only on a full rebind.
            this.buttonFirst.setOnClickListener(clickListenerDelete);
            this.buttonSecond.setOnClickListener(clickListenerAll);
            this.buttonThird.setOnClickListener(clickListenerEdit);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // buttonSecond is shown only while canEdit holds true. A null value hides it.
            this.buttonSecond.setVisibility(modelCanEditLiveDataDRecentVISIBLERecentGone);
        }
        // Runs on a list emission, a new model or a full pass. A change in loading alone leaves
        // the adapter data untouched.
        if ((dirtyFlags & 0x38L) != 0) {

            // bindRecentCalls may receive null when the model, field or value is null.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindRecentCalls(this.recyclerView, viewModelRecentCallsLiveDataD);
        }
        // Runs on loading, list, model or full-pass changes, since this value combines two
        // LiveData.
        if ((dirtyFlags & 0x3aL) != 0) {

            // Loading true gives GONE. Loading false with an empty list gives VISIBLE. Loading
            // false with a non-empty or null list gives GONE.
            this.emptyView.setVisibility(modelLoadingStateLiveDataDIsRecentGONEIsRecentVISIBLE);
        }
    }
    @Override
    public final void handleClick(int viewId, View callbackArg_0) {
        // The model is read when the tap happens, so the call always goes to whichever model is
        // bound at that moment.
        com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Unknown ids do nothing. Each case skips the call when no model is bound.
        switch (viewId) {
            // Id 3 comes from clickListenerEdit on buttonThird, which is visible only in edit
            // mode.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.stopEdit();
                }
                break;
            }
            // Id 1 comes from clickListenerDelete on buttonFirst, which is also visible only in
            // edit mode.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearAllCallLogs();
                }
                break;
            }
            // Id 2 comes from clickListenerAll on buttonSecond, which is visible only while
            // canEdit is true.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.startEdit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canEditLiveData
        flag 1 (0x2L): viewModel.loadingStateLiveData
        flag 2 (0x4L): viewModel.modeLiveData
        flag 3 (0x8L): viewModel.recentCallsLiveData
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): loading is false, empty state depends on the list
    flag mapping end*/
}
