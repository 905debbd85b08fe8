/*
 * Tracks which inputs changed in a dirty-bit word, then reads only the affected LiveData values
 * from the two view models and pushes them to the progress frame and the recycler. Setters and
 * LiveData callbacks OR bits into mDirtyFlags under the instance lock and request a rebind.
 * executeBindings snapshots and clears that word, re-registers the observers for each dirty group,
 * and adds branch bits above 0x40 to its local copy only. Registrations in slots 0 to 3 send later
 * LiveData changes back through onFieldChange, so each pass keeps the observers pointed at the
 * current view models' fields.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ui.common.model.CallLogItem;
import com.skt.nugumobilecall.ui.friend.detail.CallLogListViewModel;
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailViewModel;
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;

import java.util.List;

/**
 * Shows the progress frame while either view model is loading, and feeds contact detail and call
 * logs to the recycler. Dirty bits: 0x1 call logs, 0x2 call-log loading, 0x4 contact detail, 0x8
 * detail loading, 0x10 detail view model, 0x20 call-log view model, 0x40 full rebind.
 */
public class ActivityFriendDetailBindingImpl extends ActivityFriendDetailBinding  {

    /**
     * Both lookup tables are passed to mapBindings as null, so the three views are reached only by
     * their binding index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout mboundView2;
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x40 before the
     * first pass. Every read and write of the word happens inside synchronized(this), because
     * LiveData callbacks and setters may run while a pass is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityFriendDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: index 1 is the recycler passed to the superclass, while 0 and 2 are the
        // root and the progress frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityFriendDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
                , (BaseRecyclerView) bindings[1]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot leaves this false, so no rebind is requested for it.
        boolean returnVal = false;
        // Slot numbers follow the registrations in executeBindings: 0 call logs, 1 call-log
        // loading, 2 contact detail, 3 detail loading.
        switch (localFieldId) {
            case 0:
                returnVal = onChangeCallLogList((LiveData<List<CallLogItem>>) object, fieldId);
                break;
            case 1:
                returnVal = onChangeLoadingFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
                break;
            case 2:
                returnVal = onChangeStateLiveData((LiveData<ContactDetail>) object, fieldId);
                break;
            case 3:
                // Slot 3 holds the detail view model's loading flag, and its changes set bit 0x8.
                returnVal = onChangeEmptyFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
                break;
        }
        return returnVal;
    }

    /**
     * Only whole-object notifications that carry CallCodes.ALL mark bit 0x1. Any other fieldId
     * returns false and leaves the flags untouched, so the binding ignores it.
     */
    private boolean onChangeCallLogList(LiveData<List<CallLogItem>> liveData, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is in the loading mask 0x7a, so a change to the call-log progress flag recomputes
     * the progress frame's visibility.
     */
    private boolean onChangeLoadingFlag(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is in mask 0x54, so a new contact detail value is re-read and passed to bindFriend
     * on the next pass.
     */
    private boolean onChangeStateLiveData(LiveData<ContactDetail> liveData, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyFlag(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a generic variable id to the typed setter. Ids this layout does not use return false,
     * and a value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (CallCodes.CALL_LOG_VIEW_MODEL == variableId) {
            setCallLogListViewModel((CallLogListViewModel) variable);
        } else if (CallCodes.VIEW_MODEL == variableId) {
            setViewModel((FriendDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is in both the call-log mask 0x61 and the loading mask 0x7a. A new model therefore
     * re-reads its items, and also its progress flag when detail is not loading, and re-registers
     * slots 0 and 1. A null model binds null items and a false call-log loading flag.
     */
    @Override
    public void setCallLogListViewModel(@Nullable CallLogListViewModel ViewModel) {
        this.callLogViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(CallCodes.CALL_LOG_VIEW_MODEL);
        super.requestRebind();
    }

    /**
     * Bit 0x10 is in the detail mask 0x54 and the loading mask 0x7a but not in 0x61, so swapping
     * only this model leaves the call-log list untouched and rebinds the friend data and the
     * progress frame.
     */
    @Override
    public void setViewModel(@Nullable FriendDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask tested in executeBindings, so it alone forces a full pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and zeroing under the lock means that a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are copied once into locals, so the whole pass reads from one consistent
        // pair even if a setter runs meanwhile.
        FriendDetailViewModel viewModel = this.viewModel;
        CallLogListViewModel viewModel0 = this.callLogViewModel;
        ContactDetail stateLiveData;
        boolean detailLoading;
        // 0x7e covers every bit except 0x1, so a change to the call logs alone skips the detail
        // and loading reads and goes straight to the call-log block.
        if ((dirtyFlags & 0x7eL) != 0) {
            // Contact detail depends on bits 0x4, 0x10 and 0x40.
            if ((dirtyFlags & 0x54L) != 0) {
                LiveData<ContactDetail> contactDetail;
                if (viewModel != null) {
                    contactDetail = viewModel.getDetailData();
                } else {
                    contactDetail = null;
                }
                // Re-registering slot 2 moves the observer from any old LiveData to this one, and
                // passing null only drops the old observer.
                updateLiveDataRegistration(2, contactDetail);
                if (contactDetail != null) {
                    stateLiveData = contactDetail.getValue();
                } else {
                    stateLiveData = null;
                }
            } else {
                stateLiveData = null;
            }
            // Loading state depends on both loading flags, both view models and a full rebind
            // (0x7a).
            long loadingDirtyFlags = dirtyFlags & 0x7aL;
            if (loadingDirtyFlags != 0) {
                androidx.lifecycle.MutableLiveData<Boolean> detailLoadingData;
                if (viewModel != null) {
                    detailLoadingData = viewModel.getProgressState();
                } else {
                    detailLoadingData = null;
                }
                // Slot 3 follows the detail model's progress LiveData, so later flips of that flag
                // arrive as bit 0x8.
                updateLiveDataRegistration(3, detailLoadingData);
                // A null view model, LiveData or value unboxes to false.
                detailLoading = Boolean.TRUE.equals(detailLoadingData != null ? detailLoadingData.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    if (detailLoading) {
                        // Bit 0x400 means detail is loading. Bit 0x200, set otherwise, is what
                        // allows the call-log loading flag to be read below.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                detailLoading = false;
            }
        } else {
            stateLiveData = null;
            detailLoading = false;
        }
        List<CallLogItem> selectedContact;
        // Call logs depend on bits 0x1, 0x20 and 0x40. A null view model or value binds null.
        if ((dirtyFlags & 0x61L) != 0) {
            LiveData<List<CallLogItem>> callLogs;
            if (viewModel0 != null) {
                callLogs = viewModel0.getItemsLiveData();
            } else {
                callLogs = null;
            }
            updateLiveDataRegistration(0, callLogs);
            if (callLogs != null) {
                selectedContact = callLogs.getValue();
            } else {
                selectedContact = null;
            }
        } else {
            selectedContact = null;
        }
        // Stays true when detail is loading, so progress = detail loading OR call-log loading.
        // Example: detail false and call log true gives VISIBLE, while both false gives GONE.
        boolean showProgress = true;
        boolean value;
        // While detail is loading, the call-log flag is neither read nor re-registered, and
        // progress shows regardless.
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.lifecycle.MutableLiveData<Boolean> callLogLoadingData;
            if (viewModel0 != null) {
                callLogLoadingData = viewModel0.getProgressState();
            } else {
                callLogLoadingData = null;
            }
            // Slot 1 is re-pointed only on this path, so while detail is loading it keeps
            // observing whatever LiveData it held before.
            updateLiveDataRegistration(1, callLogLoadingData);
            value = Boolean.TRUE.equals(callLogLoadingData != null ? callLogLoadingData.getValue() : null);
        } else {
            value = false;
        }
        long visibilityDirtyFlags = dirtyFlags & 0x7aL;
        int progressVisibility;
        // Same 0x7a mask as the loading block above, so detailLoading and value are fresh whenever
        // this runs. Example: a change to bit 0x2 alone with detail false and the call-log flag
        // true sets 0x200, reads value = true and yields VISIBLE.
        if (visibilityDirtyFlags != 0) {
            // the call log flag is only read when the detail flag is false
            if (!detailLoading) {
                showProgress = value;
            }
            if (visibilityDirtyFlags != 0) {
                if (showProgress) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            progressVisibility = showProgress ? View.VISIBLE : View.GONE;
        } else {
            // Not applied, because the visibility setter below tests the same 0x7a mask.
            progressVisibility = 0;
        }
        if ((dirtyFlags & 0x7aL) != 0) {
            // The frame's visibility refreshes whenever either loading flag, either model or a
            // full rebind is dirty.
            this.mboundView2.setVisibility(progressVisibility);
        }
        // stateLiveData is null whenever the detail model, its LiveData or its current value is
        // null, and bindFriend receives that null.
        if ((dirtyFlags & 0x54L) != 0) {
            // When both are dirty, friend data is bound to the recycler before the call logs.
            HomeBindingsKt.bindFriend(this.recyclerView, stateLiveData);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            HomeBindingsKt.bindCallLogs(this.recyclerView, selectedContact);
        }
    }

    /**
     * Reports true while any bit is set, including the 0x40 left by invalidateAll before the first
     * pass. executeBindings zeroes the word, so this turns false right after a pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
