/*
 * Concrete binding for the call log detail layout. setDetail stores the T114ViewModel and sets a
 * dirty bit. executeBindings then reads up to three LiveData values from it (call logs, hit,
 * progress state) and registers each in its own observer slot. It pushes the first two to the
 * recycler view through the HomeBindingsKt helpers and turns the third into the frame's
 * visibility. A change in any observed LiveData returns through onFieldChange and sets only that
 * value's bit, so the next pass re-reads just that value. The constructor ends with invalidateAll,
 * so the first pass binds everything.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ui.common.model.CallLogItem;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contacts.T114ViewModel;
import com.skt.nugumobilecall.ui.home.t114.entry.T114Entry;

import java.util.List;

/**
 * Binds the call log list. Call log items and the hit feed the recycler view, and the progress
 * state toggles the frame's visibility.
 */
public class ActivityT114DetailBindingImpl extends ActivityT114DetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view ids are mapped, so only tagged views with binding expressions land in the bindings
     * array.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // views
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final FrameLayout frameLayout;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivityT114DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 view slots: coordinator root 0, recycler view 1, frame 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    /**
     * Field ids other than CODE_ALL are ignored. Returning true asks the base class to schedule a
     * rebind.
     */
    private boolean onCallLogChanged(LiveData<List<CallLogItem>> androidLifecycleCallEventView, int fieldId) {
        if (fieldId == CallCodes.CODE_ALL) {
            synchronized (this) {
                // Bit map: 0x1 call logs, 0x2 hit, 0x4 progress, 0x8 detail model, 0x10 full
                // invalidate.
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same as onCallLogChanged, but for the progress state and bit 0x4.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> androidLifecycleCallEventView, int fieldId) {
        if (fieldId == CallCodes.CODE_ALL) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for the hit LiveData, with bit 0x2.
     */
    private boolean onSummaryChanged(LiveData<T114Entry> androidLifecycleCallEventView, int fieldId) {
        if (fieldId == CallCodes.CODE_ALL) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // These ids must match the updateRegistration slots in executeBindings (0 call logs, 1
        // hit, 2 progress). If one side changes without the other, a LiveData is cast to the wrong
        // type.
        switch (localFieldId) {
            case 0:
                return onCallLogChanged((LiveData<List<CallLogItem>>) object, fieldId);
            case 1:
                return onSummaryChanged((LiveData<T114Entry>) object, fieldId);
            case 2:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        // Unknown slot ids return false, so no rebind is scheduled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // CODE_FIVE is the detail variable id here. Any other id returns false.
        if (CallCodes.CODE_FIVE == variableId) {
            setDetail((T114ViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetail(@Nullable T114ViewModel Detail) {
        this.detail = Detail;
        synchronized (this) {
            // 0x8 is in all three read masks, so a new model re-reads and re-registers every
            // LiveData.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        // requestRebind schedules the pass instead of running it here, so several setters in a row
        // share one pass.
        super.requestRebind();
    }

    @Override
    @UiThread
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 alone is enough because every mask in executeBindings includes it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // The model is copied to a local once, so all three reads use the same instance.
        T114ViewModel detail = this.detail;
        T114Entry hit;
        // Holds the frame visibility as an int, where 0 is View.VISIBLE and 8 is View.GONE.
        int boolean_android_view_view_GONE_android_view_view_VISIBLE;
        List<CallLogItem> callLogItems;

        // 0x1f is the union of all five bits; when none is set, every value falls to its default.
        if ((dirtyFlagsLocal & 0x1fL) != 0) {
            // 0x19 = full 0x10 | detail 0x8 | call logs 0x1. For example, a hit-only change (0x2)
            // skips this read.
            if ((dirtyFlagsLocal & 0x19L) != 0) {
                LiveData<List<CallLogItem>> dataCallLogItems;
                if (detail != null) {
                    dataCallLogItems = detail.getCallLogItems();
                } else {
                    dataCallLogItems = null;
                }
                // Registering null without a model drops the observer left on a previous model.
                updateLiveDataRegistration(0, dataCallLogItems);
                // getValue is null until the LiveData has a value, and a null list is passed to
                // bindT114CallLogs as is.
                callLogItems = (dataCallLogItems != null) ? dataCallLogItems.getValue() : null;
            } else {
                callLogItems = null;
            }

            // 0x1a = full 0x10 | detail 0x8 | hit 0x2.
            if ((dirtyFlagsLocal & 0x1aL) != 0) {
                LiveData<T114Entry> dataHit;
                if (detail != null) {
                    dataHit = detail.getHit();
                } else {
                    dataHit = null;
                }
                updateLiveDataRegistration(1, dataHit);
                // hit is null when there is no model or no value yet, and it is passed on
                // unchanged.
                hit = (dataHit != null) ? dataHit.getValue() : null;
            } else {
                hit = null;
            }

            // 0x1c = full 0x10 | detail 0x8 | progress 0x4.
            long progressDirtyFlags = dirtyFlagsLocal & 0x1cL;
            // For example, a progress-only change sets 0x4. Since 0x4 & 0x1c is nonzero, only the
            // progress state is read and registered.
            if (progressDirtyFlags != 0) {
                LiveData dataProgressState;
                if (detail != null) {
                    dataProgressState = detail.getProgressState();
                } else {
                    dataProgressState = null;
                }
                updateLiveDataRegistration(2, dataProgressState);
                // safeUnbox turns a missing model or a null value into false, so the frame is set
                // to gone.
                boolean progressState = ViewDataBinding.safeUnbox(dataProgressState != null ? (Boolean) dataProgressState.getValue() : null);
                if (progressDirtyFlags != 0) {
                    // Bits 0x40 and 0x20 record which branch was taken; nothing later in this
                    // method reads them.
                    dirtyFlagsLocal |= progressState ? 64L : 32L;
                }
                // visible while in progress, gone otherwise
                boolean_android_view_view_GONE_android_view_view_VISIBLE = progressState ? 0 : 8;
            } else {
                boolean_android_view_view_GONE_android_view_view_VISIBLE = 0;
            }
        } else {
            hit = null;
            boolean_android_view_view_GONE_android_view_view_VISIBLE = 0;
            callLogItems = null;
        }

        if ((dirtyFlagsLocal & 0x1cL) != 0) {
            // Each view update uses the same mask as the read that produced its value, so a
            // default left by a skipped read is never applied.
            this.frameLayout.setVisibility(boolean_android_view_view_GONE_android_view_view_VISIBLE);
        }
        // After setDetail(null), the 0x8 bit sends null call logs and a null hit to the helpers
        // and sets the frame to GONE.
        if ((dirtyFlagsLocal & 0x19L) != 0) {
            // When both are dirty, call logs are bound before the hit on the same recycler view.
            HomeBindingsKt.bindT114CallLogs(this.recyclerView, callLogItems);
        }
        if ((dirtyFlagsLocal & 0x1aL) != 0) {
            // For example, a hit-only change (0x2) reaches only this call, and neither the call
            // logs nor the frame are touched.
            HomeBindingsKt.bindT114Detail(this.recyclerView, hit);
        }
    }

    /**
     * Reports true while any dirty bit is pending. executeBindings resets all of them at its
     * start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The recycler view comes from slot 1 and goes to the base constructor. The root and frame,
     * from slots 0 and 2, are kept here.
     */
    private ActivityT114DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 local fields, one per LiveData registration slot.
        super(bindingComponent, root, 3
                , (BaseRecyclerView) bindings[1]
        );
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.frameLayout = (FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        // recyclerView is set by the base constructor, so its mapping tag can only be cleared
        // after super returns.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // invalidateAll sets the full bit 0x10. The first pass therefore reads every value even
        // while detail is still null, and registers null in all three slots.
        invalidateAll();
    }

}
