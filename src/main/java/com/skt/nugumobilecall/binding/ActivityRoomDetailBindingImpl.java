/*
 * Concrete binding for the conference detail layout. setHandler stores the view model and sets a
 * dirty bit. executeBindings then reads the model's loading LiveData, observes it through
 * registration slot 0, and shows or hides the container with its value. When that LiveData
 * changes, onFieldChange routes to onDataChanged, which sets bit 0x1 and lets the base class
 * schedule another pass. Taps on the container go through BindingClickListener to handleClick,
 * which calls joinRoom on the current model.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailViewModel;

/**
 * Binds the conference detail layout. The container is shown while the view model's loading flag
 * is true, and a tap on it calls joinRoom.
 */
public class ActivityRoomDetailBindingImpl extends ActivityRoomDetailBinding implements ClickCallback {

    /**
     * Null, so no included layouts are bound and mapBindings looks only at views in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Mapped views land at fixed slots of the bindings array: frame at 2, list at 3. The
        // private constructor reads them back by these indices.
        viewIdMap.put(ViewIds.detailFrame, 2);
        viewIdMap.put(ViewIds.detailList, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Read by executeBindings and handleClick, and null until setHandler is called.
     */
    private VoiceConferenceRoomDetailViewModel viewModel;

    public ActivityRoomDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots mapBindings fills, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    @Override
    @UiThread
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-invalidate flag. Both update masks in executeBindings include
            // it, so assigning it alone still rebinds everything.
            dirtyFlags = 0x4L;
        }
        // requestRebind schedules the pass instead of running executeBindings here.
        requestRebind();
    }

    /**
     * True while any dirty bit remains. executeBindings clears all of them at the start of each
     * pass.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the loading LiveData registered in executeBindings. The cast
                // holds only while that registration slot stays 0.
                return onDataChanged((LiveData<Boolean>) object, fieldId);
        }
        // Any other slot id returns false, so no rebind is scheduled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // CODE_FIVE is the handler variable id. Any other id returns false without touching the
        // binding.
        if (CallCodes.CODE_FIVE == variableId) {
            setHandler((VoiceConferenceRoomDetailViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable VoiceConferenceRoomDetailViewModel Handler) {
        this.viewModel = Handler;
        synchronized (this) {
            // Bit 0x2 marks the view model. It is inside the 0x7 mask, so a new model re-reads
            // loading and re-registers its observer.
            dirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged reports the handler change to observers of this binding.
        // requestRebind then schedules executeBindings instead of running it now.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            // Copying and clearing under the lock means a change arriving mid-bind sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one value even if setHandler
        // runs meanwhile.
        VoiceConferenceRoomDetailViewModel handler = this.viewModel;
        Boolean loading = null;

        // 0x7 is loading 0x1, model 0x2 and full 0x4 together. For example, a loading-only change
        // (0x1) re-reads the value but skips the listener step below.
        if ((dirtyFlagsLocal & 0x7L) != 0) {
            LiveData<Boolean> dataLoading;
            if (handler != null) {
                dataLoading = handler.getLoading();
            } else {
                dataLoading = null;
            }
            // Registering null when there is no model drops the observer left on a previous
            // model's LiveData.
            updateLiveDataRegistration(0, dataLoading);
            if (dataLoading != null) {
                loading = dataLoading.getValue();
            }
        }

        if ((dirtyFlagsLocal & 0x4L) != 0) {
            // The listener does not depend on any variable, so it is attached only on a full
            // invalidate.
            this.containerView.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlagsLocal & 0x7L) != 0) {
            // loading stays null with no model or no value yet; visibleIf receives it as is.
            ViewKt.visibleIf(this.containerView, loading);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        VoiceConferenceRoomDetailViewModel Handler = this.viewModel;
        // Clicks arriving before a view model is set do nothing.
        if ((Handler != null ? 1 : 0) != 0) {
            Handler.joinRoom();
        }
    }

    private boolean onDataChanged(LiveData<Boolean> androidLifecycleCallEventView, int fieldId) {
        // Only a whole-value change (CODE_ALL) marks loading dirty; other field ids return false.
        if (fieldId == CallCodes.CODE_ALL) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        // Returning false tells the base class the change needs no rebind.
        return false;
    }

    /**
     * The container comes from slot 1, and the list and frame come from the viewIdMap slots 3 and
     * 2. The container's tag is cleared because it was only used during mapping.
     */
    private ActivityRoomDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 1 local field, matching the single registration slot 0.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[3]
                , (FrameLayout) bindings[2]
        );
        this.containerView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The id 1 comes back as sourceId in onClick, which does not check it.
        clickListener = new BindingClickListener(this, 1);
        // The constructor ends with a full rebind so the first pass sets both the listener and the
        // visibility.
        invalidateAll();
    }

}
