/*
 * Keeps a conference detail control row in step with its view model. setViewModel or invalidateAll
 * sets dirty bits and requests a rebind. executeBindings then copies and clears those bits under
 * the object lock, re-registers the all-selected LiveData in slot 0, and shows or hides the root
 * from its value. When that LiveData emits, onFieldChange routes slot 0 to onFlagLiveDataChanged,
 * which sets bit 0x1 and so causes another pass. Clicks on the two labels arrive through
 * BindingClickListener ids 1 and 2, and handleClick forwards them to whichever view model is
 * current.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;

/**
 * Binds the conference detail header. Root visibility follows getAllSelectedLive(), firstLabel
 * calls updateGroupName(), and secondLabel calls toggleEditMode(). Flags: 0x1 slot 0, 0x2 view
 * model, 0x4 full rebind.
 */
public class HolderGroupDetailEditControlRowBindingImpl extends HolderGroupDetailEditControlRowBinding implements BindingClickListener.ClickCallback {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to an index in the array that mapBindings fills, so the container frame is
     * placed at index 3 even though it has no binding expression.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 is handed to the base class as its FrameLayout.
        sViewsWithIds.put(ViewIds.voiceConferenceDetailFrame, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView firstLabel;
    @NonNull
    private final android.widget.TextView secondLabel;
    // listeners
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true from construction. The
     * constructor's invalidateAll then narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public HolderGroupDetailEditControlRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching the constructor's casts: index 0 is the root, 1 and 2 are the two
        // labels, and 3 is the frame from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HolderGroupDetailEditControlRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData slot, registered in o() with getAllSelectedLive().
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.firstLabel = (android.widget.TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (android.widget.TextView) bindings[2];
        this.secondLabel.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        this.firstClickListener = new BindingClickListener(this, 1);
        this.secondClickListener = new BindingClickListener(this, 2);
        // Forces the first executeBindings pass to attach the listeners and read the view model
        // state.
        invalidateAll();
    }

    private boolean onFlagLiveDataChanged(androidx.lifecycle.LiveData<java.lang.Boolean> FlagLiveData, int fieldId) {
        switch (fieldId) {
            // Only a CallCodes.ALL change marks 0x1; other field ids return false.
            case CallCodes.ALL: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Any other local id is reported as unhandled, so no
        // rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onFlagLiveDataChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Returns true only for CallCodes.VIEW_MODEL, so a caller can tell whether this layout
        // declares the variable.
        boolean variableSet = true;
        if (CallCodes.VIEW_MODEL == variableId) {

            setViewModel((com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any partial bits. 0x4 alone satisfies both masks
            // in executeBindings, so the next pass redoes everything.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 falls within 0x7, so a new view model re-registers slot 0 and reloads the
            // visibility value.
            dirtyFlags |= 0x2L;
        }
        // Reports the view model property change to observers of this binding. The rebind is then
        // queued, not run inside this call.
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void handleClick(int id, View view) {

        // Unknown ids fall through and do nothing. In each branch a null view model ignores the
        // click.
        switch (id) {

            case 1: {
                // Copied to a local so that a concurrent setViewModel cannot change it between the
                // null check and the call.
                com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel viewModel = this.viewModel;

                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateGroupName();
                }
                break;
            }
            case 2: {
                com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel viewModel = this.viewModel;

                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleEditMode();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and causes another pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelAllSelectedLiveD = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAllSelectedLive = null;
        // 0x7 covers every bit, so any change re-reads the all-selected value. With no view model
        // or a null holder, null is passed to visibleIf.
        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel.getAllSelectedLive()
            if (viewModel != null) {
                viewModelAllSelectedLive = viewModel.getAllSelectedLive();
            }
            // Registration runs even when the argument is null, which stops observing any earlier
            // source. A new source's changes reach onFieldChange as slot 0.
            updateLiveDataRegistration(0, viewModelAllSelectedLive);

            viewModelAllSelectedLiveD = (viewModelAllSelectedLive != null) ? viewModelAllSelectedLive.getValue() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewKt.visibleIf(this.rootLayout, viewModelAllSelectedLiveD);
        }
        // The label listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            // The same listener objects are reused, so attaching them again on a later full rebind
            // replaces each one with itself.
            this.firstLabel.setOnClickListener(this.firstClickListener);
            this.secondLabel.setOnClickListener(this.secondClickListener);
        }
    }
}
