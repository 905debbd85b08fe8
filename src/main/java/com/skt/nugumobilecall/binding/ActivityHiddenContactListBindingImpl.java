/*
 * Binds the hidden-contacts screen. The constructor picks the four tagged views out of
 * mapBindings, clears their tags and queues a full bind. setViewModel and the three onChange
 * methods only OR bits into mDirtyFlags under synchronized(this) and request a rebind.
 * executeBindings then swaps the flags out and, per set bit, re-reads the contact list, the empty
 * flag or the loading flag from the view model. It also re-registers each LiveData in its slot, so
 * future changes route back through onFieldChange. Finally it pushes the values into the recycler
 * view and the visibility of the empty view and root container.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;

import java.util.List;

/**
 * Binds HiddenFriendsViewModel to the hidden-friends screen. It watches three LiveData fields in
 * slots 0 to 2 and redraws only the views whose dirty bits are set.
 */
public class ActivityHiddenContactListBindingImpl extends ActivityHiddenContactListBinding  {

    /**
     * With no includes and no id map, every view must carry a binding tag for mapBindings to find
     * it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * bindings[0], the root of the layout. It is held only so its tag can be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * bindings[3]. Its visibility follows the view model's empty flag.
     */
    @NonNull
    private final RelativeLayout rootContainer;
    // dirty bits: 0x1-0x4 observed LiveData, 0x8 view model, 0x10 rebind all
    private long mDirtyFlags = -1L;
    /**
     * The flags start at -1, so every bit reads dirty until invalidateAll in the private
     * constructor replaces them with 0x10. mapBindings fills four slots: 0 coordinator layout, 1
     * recycler view, 2 empty view, 3 root container.
     */
    public ActivityHiddenContactListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[1] and bindings[2] are cast to the widget types the base class expects. A layout
     * with other view types fails here with ClassCastException.
     */
    private ActivityHiddenContactListBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // The 3 sizes the observed-field table. It must match the slots used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (CommonEmptyView) bindings[2]
                , (BaseRecyclerView) bindings[1]
                );
        // Each view has already been located by its layout tag, so the tag is cleared here.
        this.emptyView.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.rootContainer = (RelativeLayout) bindings[3];
        this.rootContainer.setTag(null);
        // recyclerView is assigned by the base constructor, so its tag can only be cleared after
        // super returns.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Queues a first full bind so every view receives its value on the first pass.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one passed to updateLiveDataRegistration: 0 contact items, 1
        // empty flag, 2 loading flag. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeHiddenListData((LiveData<List<com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact>>) object, fieldId);
            case 1 :
                return onChangeHiddenFlagOne((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeHiddenFlagTwo((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHiddenListData(LiveData<List<com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact>> HiddenListData, int fieldId) {
        // Only the change id CODE_ZERO marks the field dirty. Any other id returns false and
        // causes no rebind.
        if (fieldId == com.skt.nugumobilecall.CallCodes.CODE_ZERO) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds getEmpty. A change sets 0x2, which reaches only the 0x1a blocks, so only
     * rootContainer is updated.
     */
    private boolean onChangeHiddenFlagOne(LiveData<Boolean> HiddenFlagOne, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.CallCodes.CODE_ZERO) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getLoading. A change sets 0x4, which reaches only the 0x1c blocks and
     * emptyView.
     */
    private boolean onChangeHiddenFlagTwo(LiveData<Boolean> HiddenFlagTwo, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.CallCodes.CODE_ZERO) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell this layout has no such variable.
        if (com.skt.nugumobilecall.CallCodes.CODE_FIVE == variableId) {
            // A non-null object that is not a HiddenContactListViewModel throws ClassCastException
            // at this cast.
            setViewModel((com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListViewModel ViewModel) {
        // Writes the protected field in the base class. executeBindings copies it into a local at
        // the start of each pass.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // The view-model bit is set before the rebind is requested, so the next pass re-reads all
        // three LiveData getters.
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, replacing the -1 from the field initializer. 0x10
                // lies in 0x19, 0x1a and 0x1c, so all three reads and all three view updates run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any set bit, including a view model set but not yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change arriving while views are being
        // updated then sets a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All values start null. With no view model, each view is handed null on the next pass.
        java.util.List<com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact> hiddenListDataGet = null;
        Boolean hiddenFlagTwo = null;
        java.lang.Boolean hiddenFlagOne = null;
        com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact>> hiddenListData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> hiddenFlagTwoJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> hiddenFlagOneJavaLangObjectNull = null;

        // 0x1f covers every bit. For example, with only 0x2 set, the 0x19 and 0x1c blocks are
        // skipped and only getEmpty is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1: a full rebind, a new view model, or a change in the
            // contact items.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        hiddenListData = viewModel.getContactItems();
                    }
                    // Passing null here drops any earlier registration, so a removed view model
                    // stops delivering changes.
                    updateLiveDataRegistration(0, hiddenListData);


                if (hiddenListData != null) {
                    hiddenListDataGet = hiddenListData.getValue();
                }
            }
            // 0x1a adds bit 0x2 to the same 0x18 base, and 0x1c below adds 0x4.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // A null view model leaves this null, and registering null in slot 1 drops
                        // the old observer.
                        hiddenFlagOneJavaLangObjectNull = viewModel.getEmpty();
                    }
                    updateLiveDataRegistration(1, hiddenFlagOneJavaLangObjectNull);


                if (hiddenFlagOneJavaLangObjectNull != null) {
                    hiddenFlagOne = hiddenFlagOneJavaLangObjectNull.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        hiddenFlagTwoJavaLangObjectNull = viewModel.getLoading();
                    }
                    // Slot 2 is re-registered on every pass where 0x4, 0x8 or 0x10 is set, so the
                    // observer always follows the current view model.
                    updateLiveDataRegistration(2, hiddenFlagTwoJavaLangObjectNull);


                if (hiddenFlagTwoJavaLangObjectNull != null) {
                    hiddenFlagTwo = hiddenFlagTwoJavaLangObjectNull.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Both flags stay null when there is no view model or the LiveData holds no value yet,
            // and they are handed on as they are. The loading flag drives emptyView and the empty
            // flag drives rootContainer.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.emptyView, hiddenFlagTwo);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.rootContainer, hiddenFlagOne);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The list value is passed as read, so null reaches bindHiddenContacts when the
            // LiveData has no value or there is no view model.
            com.skt.nugumobilecall.ui.friend.hidden.HiddenContactsBinderKt.bindHiddenContacts(this.recyclerView, hiddenListDataGet);
        }
    }
}
