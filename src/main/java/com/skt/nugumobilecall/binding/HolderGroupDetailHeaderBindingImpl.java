/*
 * Fills the group detail header from a VoiceConferenceDetailViewModel. setViewModel and
 * invalidateAll set dirty bits and request a rebind. executeBindings then re-registers the group
 * name LiveData in slot 0 and the participants LiveData in slot 1. It writes the group name into
 * timeText and a formatted participant count into titleText, and on a full pass it sets the status
 * drawable and the click listener. When either LiveData emits, onFieldChange sets that source's
 * bit, so the next pass redoes only the affected text. Clicking timeText asks the view model to
 * rename.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.StringIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel;
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.GroupDetailParticipant;

import java.util.List;

/**
 * Binds a voice conference header. Dirty bits: 0x1 group name, 0x2 participants, 0x4 view model,
 * 0x8 full rebind.
 */
public class HolderGroupDetailHeaderBindingImpl extends HolderGroupDetailHeaderBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener onClickListener;

    public HolderGroupDetailHeaderBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching the constructor's casts: index 0 is the root layout, 1 the status
        // image, 2 the time text and 3 the title text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HolderGroupDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: id 0 group name, id 1 participants, matching onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.titleText.setTag(null);
        this.statusImage.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListener = new BindingClickListener(this, 1);
        // Sets the full-rebind bit so the first pass covers every mask.
        invalidateAll();
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Only whole-value changes set a bit. Other field ids are reported as unhandled.
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                // 0x1 lies in masks 0xd and 0xf but not 0xe, so only the group name text is
                // re-read and rewritten.
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParticipants(LiveData<List<GroupDetailParticipant>> ViewModelParticipants, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                // 0x2 lies in 0xe but not 0xd, so only the participant count is recomputed and the
                // group name text is left as bound.
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match the ids passed to updateLiveDataRegistration in
        // executeBindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelParticipants((LiveData<List<GroupDetailParticipant>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so a caller can tell that this layout lacks
        // that variable.
        if (CallCodes.VIEW_MODEL == variableId) {
            setViewModel((VoiceConferenceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable VoiceConferenceDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both data masks, so a new view model re-reads and re-registers both
            // LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        // Reports the view model property change to observers of this binding before the rebind is
        // queued.
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops any pending partial bits. 0x8 lies in both 0xd and 0xe and is the
            // only bit that sets the drawable and listener, so the next pass redoes everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int callbackId, View view) {

        // Clicking the group name text asks the view model to rename. Ignored when no view model
        // is set.
        boolean listenerNonNul = viewModel != null;
        if (listenerNonNul) {
            viewModel.requestRename();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during binding starts another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works with one view model, even if setViewModel
        // runs meanwhile.
        VoiceConferenceDetailViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<List<GroupDetailParticipant>> viewModelParticipants = null;
        java.util.List<GroupDetailParticipant> viewModelParticipantsGetValue = null;
        int viewModelParticipantsGetValueInt0 = 0;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<String> viewModelTitle = null;
        java.lang.String participantsCountNumber = null;


        // 0xf covers every defined bit, so this outer check skips work only when no bit is set at
        // all.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getGroupNameLive()
                        viewModelTitle = viewModel.getGroupNameLive();
                    }
                    // A null argument unregisters slot 0, so a removed view model stops delivering
                    // group name changes.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.getGroupNameLive().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getParticipantsLive()
                        viewModelParticipants = viewModel.getParticipantsLive();
                    }
                    // Slot 1 follows the participants source in the same way, and a null argument
                    // likewise unregisters it.
                    updateLiveDataRegistration(1, viewModelParticipants);


                    if (viewModelParticipants != null) {
                        // read viewModel.getParticipantsLive().getValue()
                        viewModelParticipantsGetValue = viewModelParticipants.getValue();
                    }


                    // A null list counts as 0 participants. Example: with 3 participants,
                    // participantCount is formatted with 3.
                    if (viewModelParticipantsGetValue != null) {
                        // read viewModel.getParticipantsLive().getValue().size()
                        viewModelParticipantsGetValueInt0 = viewModelParticipantsGetValue.size();
                    }



                    // The count is formatted with titleText's resources, so titleText must already
                    // be mapped.
                    participantsCountNumber = this.titleText.getResources().getString(StringIds.participantCount, viewModelParticipantsGetValueInt0);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same 0xe mask under which the count string was just built, so the text set
            // here is always a freshly formatted string and never the initial null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, participantsCountNumber);
        }
        // The drawable and the click listener are set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            // The drawable does not depend on the view model, so only a full rebind loads it
            // through AppCompatResources with the image view's context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.statusImage.getContext(), DrawableIds.ic_change_white_24dp));
            this.timeText.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // timeText shows the group name, which is null when no view model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
