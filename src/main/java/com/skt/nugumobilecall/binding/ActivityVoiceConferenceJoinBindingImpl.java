/*
 * Binds the join screen's room name field, head count field, join button and container to a
 * JoinVoiceConferenceViewModel. LiveData observers in slots 0 to 2 set bits in dirtyFlags through
 * onFieldChange, and setViewModel and invalidateAll set bits too. executeBindings takes and clears
 * those bits under the lock, then reloads only the affected values and views. Text watchers,
 * installed on the full rebind, copy each edit back into the view model, whose observers then
 * schedule another pass. The join button's enabled state is derived from both texts, so its mask
 * spans both inputs.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;

/**
 * Binds the join-conference screen. The room name and head count edit texts write back into the
 * view model. The join button is enabled only when both are non-empty, and the container's
 * visibility follows getError(). Flag bits: 0x1 error, 0x2 room name, 0x4 head count, 0x8 view
 * model, 0x10 full rebind. 0x20 and 0x40 exist only inside o().
 */
public class ActivityVoiceConferenceJoinBindingImpl extends ActivityVoiceConferenceJoinBinding implements BindingClickListener.ClickCallback {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title text is found by id. The other views are located through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // This is slot 5 of the 6 mapped views, and it reaches the base class as the first
        // TextView argument.
        sViewsWithIds.put(ViewIds.voiceConferenceJoinText, 5);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener headCountTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change in the head count field. If the view model or its head
            // count holder is null, the edit is not stored anywhere.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(joinCodeEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // Read at fire time, so a watcher installed once on the first full rebind still writes
            // into whichever view model is current.
            com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel viewModel = ActivityVoiceConferenceJoinBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.headCount.set(callbackArg_0)
            if (viewModelJavaLangObjectNull) {
                // viewModel.getHeadCount() != null
                boolean viewModelHeadCountJavaLangObjectNull = false;
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHeadCount = viewModel.getHeadCount();

                viewModelHeadCountJavaLangObjectNull = (viewModelHeadCount) != (null);
                if (viewModelHeadCountJavaLangObjectNull) {
                    // setValue fires slot 2's observer and marks 0x4, so the next pass calls
                    // setText on this field with the text it already holds.
                    viewModelHeadCount.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener roomNameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back for the room name. A null view model or room name holder drops the
            // text.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(roomNameEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel viewModel = ActivityVoiceConferenceJoinBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.roomName.set(callbackArg_0)
            if (viewModelJavaLangObjectNull) {
                // viewModel.getRoomName() != null
                boolean viewModelRoomNameJavaLangObjectNull = false;
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRoomName = viewModel.getRoomName();

                viewModelRoomNameJavaLangObjectNull = (viewModelRoomName) != (null);
                if (viewModelRoomNameJavaLangObjectNull) {
                    // This fires slot 1 and marks 0x2, which also recomputes the join button's
                    // enabled state.
                    viewModelRoomName.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's forceRebind call replaces this with 0x10 alone.
     */
    private long dirtyFlags = -1;

    /**
     * The six slots are root 0, head count edit 1, room name edit 2, join button 3, container 4
     * and title text 5.
     */
    public ActivityVoiceConferenceJoinBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityVoiceConferenceJoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed LiveData slots (0 error, 1 room name, 2 head count),
        // matching the ids passed to updateLiveDataRegistration in o().
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[3]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        );
        // The tags were only needed by mapBindings to locate these views.
        this.joinButton.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        // The container is not held by the base class, so it is kept here for the visibility step.
        this.container = (android.widget.FrameLayout) bindings[4];
        this.container.setTag(null);
        this.joinCodeEdit.setTag(null);
        this.roomNameEdit.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new BindingClickListener(this, 1);
        // clickListener is assigned first so the 0x10 pass, which installs it on the join button,
        // never sees it unset.
        invalidateAll();
    }

    /**
     * Slot 0 is registered with getError(). Only a CallCodes.ALL change marks 0x1; other field ids
     * return false.
     */
    private boolean onEnabledLiveDataChanged(androidx.lifecycle.LiveData<java.lang.Boolean> EnabledLiveData, int fieldId) {
        switch (fieldId) {
            case CallCodes.ALL: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Despite its name, this handles slot 1, which o() registers with getRoomName(). It marks 0x2.
     */
    private boolean onSecondTextLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> SecondTextLiveData, int fieldId) {
        switch (fieldId) {
            case CallCodes.ALL: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Despite its name, this handles slot 2, which o() registers with getHeadCount(). It marks
     * 0x4.
     */
    private boolean onFirstTextLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> FirstTextLiveData, int fieldId) {
        switch (fieldId) {
            case CallCodes.ALL: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match the ones used in the updateLiveDataRegistration calls in
        // o().
        switch (localFieldId) {
            case 0:
                return onEnabledLiveDataChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onSecondTextLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onFirstTextLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false, so the caller knows it
        // was not applied.
        if (CallCodes.VIEW_MODEL == variableId) {

            setViewModel((com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in every mask in o(), so a new view model reloads all three values and
            // re-registers all three observers.
            dirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged reports the new view model to property-change callbacks on this
        // binding before the rebind is requested.
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 alone still satisfies every mask in o().
            dirtyFlags = 0x10L;
        }
        // requestRebind only schedules executeBindings, so bits set by several calls before the
        // pass are handled in one pass.
        requestRebind();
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

        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // A click with no view model does nothing.
        com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel viewModel = this.viewModel;

        // The id and the view are ignored, because clickListener, made with id 1, is the only
        // click source.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.joinRoom();
        }

    }

    /**
     * Each group of steps is gated by a mask: 0x19 for the loading value and container, 0x1e for
     * the room name and button, 0x1c for the head count field, 0x1a for the room name field and
     * 0x10 for listeners.
     */
    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. A change arriving during the pass sets new bits for
        // the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel viewModel = this.viewModel;
        java.lang.Boolean enabledLiveDataD = null;
        java.lang.String FirstTextLiveDataGet = null;
        java.lang.String secondTextLiveDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> SecondTextLiveData = null;
        boolean roomNameNotEmpty = false;
        boolean joinButtonEnabled = false;
        // 0x1f covers all five bits set outside this method. 0x20 and 0x40 are added below and
        // exist only in the local copy.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 means error, view model, or rebind.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> EnabledLiveData = null;
                if (viewModel != null) {
                    // Slot 0 holds getLoading(), and its value decides whether the container is
                    // shown.
                    EnabledLiveData = viewModel.getLoading();
                }
                // With no view model this passes null, so the old view model's LiveData no longer
                // triggers rebinds.
                updateLiveDataRegistration(0, EnabledLiveData);
                if (EnabledLiveData != null) {
                    enabledLiveDataD = EnabledLiveData.getValue();
                }
            }
            // 0x1e adds the head count bit to the room name bits because the button's enabled
            // state depends on both.
            if ((dirtyFlags & 0x1eL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> FirstTextLiveData = null;
                if (viewModel != null) {
                    FirstTextLiveData = viewModel.getRoomName();
                }
                // Points slot 1 at the current room name LiveData, or at null when there is no
                // view model.
                updateLiveDataRegistration(1, FirstTextLiveData);
                if (FirstTextLiveData != null) {
                    FirstTextLiveDataGet = FirstTextLiveData.getValue();
                }
                // A null room name counts as filled: null skips isEmpty, giving false, which is
                // negated to true. Only an empty string disables the button here.
                roomNameNotEmpty = !(FirstTextLiveDataGet != null ? FirstTextLiveDataGet.isEmpty() : false);
                // 0x40: the room name is filled, so the head count decides whether joining is enabled
                if (roomNameNotEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // 0x1c means head count, view model, or rebind.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    SecondTextLiveData = viewModel.getHeadCount();
                }
                // Runs on a head count change alone (0x4), on a view model swap or on a full
                // rebind, and keeps slot 2 on the current LiveData.
                updateLiveDataRegistration(2, SecondTextLiveData);
                if (SecondTextLiveData != null) {
                    secondTextLiveDataGet = SecondTextLiveData.getValue();
                }
            }
        }
        // When the room name is filled, the head count is read here even if 0x1c did not fire. For
        // example, if only 0x2 is set, the block above is skipped, but this block still reads slot
        // 2 and re-registers it.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                SecondTextLiveData = viewModel.getHeadCount();
            }
            updateLiveDataRegistration(2, SecondTextLiveData);
            if (SecondTextLiveData != null) {
                secondTextLiveDataGet = SecondTextLiveData.getValue();
            }
            // Same null rule: a null head count leaves the button enabled, and an empty one
            // disables it.
            joinButtonEnabled = !(secondTextLiveDataGet != null ? secondTextLiveDataGet.isEmpty() : false);
        }
        // Covers an empty room name and also a pass where the room name block did not run. In the
        // latter case setEnabled below is skipped as well.
        if ((dirtyFlags & 0x1eL) == 0 || !roomNameNotEmpty) {
            joinButtonEnabled = false;
        }
        // Listeners and text watchers are installed only on a full rebind, not on every data
        // change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.joinButton.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.joinCodeEdit, null, null, null, this.headCountTextListener);
            TextViewBindingAdapter.setTextWatcher(this.roomNameEdit, null, null, null, this.roomNameTextListener);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Example: room "A" with head count "3" enables the button. Room "A" with head count
            // "" disables it, and so does room "" with any head count.
            this.joinButton.setEnabled(joinButtonEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Boolean.TRUE.equals treats a null value, or a missing LiveData, as false, so the
            // container stays GONE until loading holds true.
            this.container.setVisibility(Boolean.TRUE.equals(enabledLiveDataD) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // setText skips unchanged text, so the write-back from headCountTextListener does not
            // loop back into the field.
            TextViewBindingAdapter.setText(this.joinCodeEdit, secondTextLiveDataGet);
        }
        // 0x1a means room name, view model, or rebind. Head count changes alone do not rewrite the
        // room name text.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.roomNameEdit, FirstTextLiveDataGet);
        }
    }
}
