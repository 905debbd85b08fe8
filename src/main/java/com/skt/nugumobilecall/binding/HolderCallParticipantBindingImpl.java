/*
 * Binds a conference participant row: setCallState and setCall each store their argument, or a
 * dirty bit into the shared flag field under the object lock, and request a rebind.
 * executeBindings later copies the participant's name, profile image and status onto the views.
 * The status picks visibility: the divider shows unless ACTIVE, the end icon only for END and the
 * progress bar only for WAITING. A tap on the end icon goes through the shared
 * BindingClickListener back into handleClick, which reads the current fields at tap time. The flag
 * field is shared between the setters and the bind pass and is always touched inside
 * synchronized(this).
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.skt.nugumobilecall.CallCodes;

/**
 * Dirty bits: 0x1 the participant (callHandler), 0x2 call, 0x4 full invalidate. No LiveData is
 * observed, so participant fields refresh only when setCallState is called again.
 */
public class HolderCallParticipantBindingImpl extends HolderCallParticipantBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback  {

    private static final IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id map, mapBindings locates all six views through their
        // binding tags.
        includes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These views take slots 3 to 5; slots 1 and 2 were handed to the base class.
     */
    private final android.widget.ImageView iconView;
    private final android.widget.ProgressBar progressBar;
    private final android.widget.TextView statusText;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public HolderCallParticipantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }
    private HolderCallParticipantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the base imageView and slot 2 the base divider.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find the view, once
        // the view is captured.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[3];
        this.iconView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.statusText = (android.widget.TextView) bindings[5];
        this.statusText.setTag(null);
        this.imageView.setTag(null);
        this.divider.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        clickListener = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        // Forces a first pass, so the click listener is attached even if no variable is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x5 mask, so a full invalidate also refills the participant
                // views. call is read only in handleClick, so no update mask tests 0x2.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including 0x2, which no view depends on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // CODE_THREE sets the participant and CODE_FIVE sets the call view model. Other ids return
        // false.
        if (CallCodes.CODE_THREE == variableId) {
            setCallState((com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant) variable);
        }
        else if (CallCodes.CODE_FIVE == variableId) {
            setCall((com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallState(com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant CallState) {
        // The callHandler field holds the Participant passed here.
        this.callHandler = CallState;
        synchronized(this) {
            // Or-ed so that bits from other setters still waiting for the next pass are kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the participant variable changed.
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }
    public void setCall(com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel Call) {
        this.call = Call;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings; a new call only takes effect on the next
            // tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no LiveData or observable field (local field count 0), so there is
        // no field change to handle.
        return false;
    }

    /**
     * Clicking the end icon calls the current participant through call. The participant passed may
     * be null. Nothing happens while call is null.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // call
        com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel call = this.call;
        // callHandler
        com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant callHandler = this.callHandler;
        // call != null
        boolean callJavaLangObjectNull = false;



        // Example: with call set and callHandler null, callParticipant is still invoked and
        // receives null.
        callJavaLangObjectNull = (call) != (null);
        if (callJavaLangObjectNull) {




            call.callParticipant(callHandler);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass
        // re-marks its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callHandlerParticipantNameGetParticipantName = null;
        com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant.ParticipantStatus callHandlerStatus = null;
        boolean callHandlerStatusWaiting = false;
        boolean callHandlerStatusNotActive = false;
        boolean callHandlerStatusEnd = false;
        java.lang.String callHandlerProfileImageGetProfileImage1 = null;
        // The field is read once so every view below uses the same participant, even if
        // setCallState replaces it meanwhile.
        com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant callHandler = this.callHandler;

        // 0x5 is 0x1 plus 0x4: the participant changed or a full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {



            // callHandler != null
            if ((callHandler) != (null)) {



                // callHandler.participantName
                callHandlerParticipantNameGetParticipantName = callHandler.getName();
                // callHandler.profileImage
                callHandlerProfileImageGetProfileImage1 = callHandler.getProfileImage();
                // callHandler.status
                callHandlerStatus = callHandler.getStatus();
            }


            // callHandler.status == com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant.ParticipantStatus.WAITING
            callHandlerStatusWaiting = (callHandlerStatus) == (com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant.ParticipantStatus.WAITING);
            // callHandler.status != com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant.ParticipantStatus.ACTIVE
            callHandlerStatusNotActive = (callHandlerStatus) != (com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant.ParticipantStatus.ACTIVE);
            // callHandler.status == com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant.ParticipantStatus.END
            callHandlerStatusEnd = (callHandlerStatus) == (com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel.Participant.ParticipantStatus.END);
        }
        // With a null participant every value keeps its default: name and image are null and the
        // status is null. The divider is then visible because null is not ACTIVE, and the end icon
        // and progress bar are hidden.
        if ((dirtyFlags & 0x5L) != 0) {

            // bindProfileData receives the image value as is, null included.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindProfileData(this.imageView, callHandlerProfileImageGetProfileImage1);
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.divider, callHandlerStatusNotActive);
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.iconView, callHandlerStatusEnd);
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.progressBar, callHandlerStatusWaiting);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, callHandlerParticipantNameGetParticipantName);
        }
        // The click listener is attached only once, on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.iconView.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
