/*
 * Keeps the blocked contacts screen in step with BlockedContactsViewModel through four dirty bits:
 * 0x1 loading, 0x2 the contact list, 0x4 a new view model and 0x8 full invalidation. setViewModel
 * and invalidateAll set their bits and ask for a rebind. LiveData changes arrive in onFieldChange,
 * whose true return also leads the base class to rebind. executeBindings then takes the bits,
 * re-registers and rereads only the sources whose masks match, and updates the container, the
 * empty view and the list.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ui.friend.block.BlockedContactsViewModel;
import com.skt.nugumobilecall.ui.friend.block.model.BlockedContact;

import java.util.List;

/**
 * mDirtyFlags is read and written only inside synchronized(this), because setViewModel, the
 * LiveData callbacks and executeBindings all touch it.
 */
public class ActivityBlockedFriendListBindingImpl extends ActivityBlockedFriendListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CoordinatorLayout mboundView0;

    public ActivityBlockedFriendListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 4-slot array: the root at 0, then the list, empty view and container
        // at 1 to 3. Both lookup tables are null, so every view is found by its tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The casts take slots 2, 3 and 1 because the base constructor expects emptyView, container
     * and recyclerView in that order, not in slot order.
     */
    private ActivityBlockedFriendListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two LiveData slots: 0 is loading and 1 is the blocked
        // contacts list.
        super(bindingComponent, root, 2
            , (CommonEmptyView) bindings[2]
            , (FrameLayout) bindings[3]
            , (BaseRecyclerView) bindings[1]
            );
        // mapBindings found these views by their layout tags, and once they are found the tags are
        // reset to null.
        this.emptyView.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Schedules the first pass. Until it runs, no LiveData is observed.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only flag 3 (0x8) is set, yet every branch in executeBindings still runs, because
            // both masks 0xd and 0xe include it.
            mDirtyFlags = 0x8L;
        }
        // Asks for a pass instead of binding inline, so several changes in a row can share one
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This layout includes no other bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the VIEW_MODEL id is accepted. A value of another class fails the cast with
        // ClassCastException, while null passes and clears the view model.
        if (CallCodes.VIEW_MODEL == variableId) {
            setViewModel((BlockedContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BlockedContactsViewModel ViewModel) {
        // The field is written before the flag, so the pass that the flag triggers sees the new
        // view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is part of both 0xd and 0xe, so a new view model makes both LiveData
            // sources be read and registered again.
            mDirtyFlags |= 0x4L;
        }
        // Tells callbacks registered on this binding that its VIEW_MODEL property changed.
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These slot ids must match the first argument given to updateLiveDataRegistration
                // in executeBindings.
                return onChangeIsEmpty((LiveData<Boolean>) object, fieldId);
            // Slot 1 carries getBlockedContacts() and slot 0 carries getLoading(). Go by the slot,
            // not by the handler's name.
            case 1 :
                return onChangeFriendList((LiveData<List<BlockedContact>>) object, fieldId);
        }
        // An unknown slot changes nothing and asks for no rebind.
        return false;
    }
    private boolean onChangeIsEmpty(LiveData<Boolean> IsEmpty, int fieldId) {
        // Only a whole-value change (ALL) marks the flag dirty. Any other field id returns false,
        // so no rebind is asked for.
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls only under mask 0xe, so a list change reaches the empty view and the list but
     * never the container.
     */
    private boolean onChangeFriendList(LiveData<List<BlockedContact>> FriendList, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a loading change sets 0x1. Since 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, only
     * the loading LiveData is reread and only the container is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass works on one view model even
        // if setViewModel runs meanwhile.
        BlockedContactsViewModel viewModel = this.viewModel;
        // The views get these defaults when there is no view model or no list value.
        boolean viewModelFriendListDIsEmpty = false;
        List<BlockedContact> viewModelFriendListD = null;
        Boolean viewModelGetLoadingD;

        // 0xf covers all four flags. With none set, nothing is read, and because both masks lie
        // inside 0xf no view is touched either.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is loading (0x1), view model (0x4) or full invalidate (0x8).
                if ((dirtyFlags & 0xdL) != 0) {

                        LiveData<Boolean> viewModelGetLoading;
                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelGetLoading = viewModel.getLoading();
                        }
                        else {
                            viewModelGetLoading = null;
                        }
                        // A null source releases whatever slot 0 was observing, so a null view
                        // model unhooks the old loading LiveData.
                        updateLiveDataRegistration(0, viewModelGetLoading);

                        // getValue returns null until the LiveData holds its first value.
                        if (viewModelGetLoading != null) {
                            // read viewModel.loading.getValue()
                            viewModelGetLoadingD = viewModelGetLoading.getValue();
                        }
                        else {
                            viewModelGetLoadingD = null;
                        }
                }
                else {
                        viewModelGetLoadingD = null;
                }
                // 0xe is list (0x2), view model (0x4) or full invalidate (0x8).
                if ((dirtyFlags & 0xeL) != 0) {

                    LiveData<List<BlockedContact>> viewModelGetFriendList;
                    if (viewModel != null) {
                        // read viewModel.friendList
                        viewModelGetFriendList = viewModel.getBlockedContacts();
                    }
                    else {
                        viewModelGetFriendList = null;
                    }
                    // Registering again on each pass moves the slot-1 observer to whatever list
                    // LiveData the current view model returns.
                    updateLiveDataRegistration(1, viewModelGetFriendList);

                    if (viewModelGetFriendList != null) {
                        // read viewModel.friendList.getValue()
                        viewModelFriendListD = viewModelGetFriendList.getValue();
                    }
                    // A null list leaves the flag false, so the empty view is treated as not empty
                    // until a list value arrives.
                    if (viewModelFriendListD != null) {
                        // read viewModel.friendList.getValue().isEmpty()
                        viewModelFriendListDIsEmpty = viewModelFriendListD.isEmpty();
                    }
                }
        }
        else {
            // This is reached only when no flag is set, and the updates below are then skipped, so
            // this null is never applied.
            viewModelGetLoadingD = null;
        }
        // The empty view and the list share mask 0xe, so they always change in the same pass.
        if ((dirtyFlags & 0xeL) != 0) {
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.emptyView, viewModelFriendListDIsEmpty);
            // The list argument is null when there is no view model or the list has no value yet.
            com.skt.nugumobilecall.ui.friend.block.BlockedFriendListBindingsKt.bindBlockedFriendList(this.recyclerView, viewModelFriendListD);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // viewModelGetLoadingD stays null when loading has no value yet, and visibleIf
            // receives the boxed Boolean as is.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.container, viewModelGetLoadingD);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.friendList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
