/*
 * Binds the room detail header to a VoiceConferenceRoomDetailViewModel. setViewModel stores the
 * model and requests a rebind. executeBindings reads the model's roomName and attendees LiveData,
 * registers them in observable slots 0 and 1, and writes the attendee count and the room name to
 * two text views. Later LiveData changes come back through onFieldChange, which sets the matching
 * dirty bit so the next pass redoes only the affected text. The header icon is fixed and loaded
 * only on a full rebind.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.StringIds;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailViewModel;
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant;

import java.util.List;

/**
 * Header for the room detail screen: one text shows the room name, the other the participant
 * count. Dirty bits: 0x1 room name changed, 0x2 attendees changed, 0x4 view model set, 0x8 full
 * rebind.
 */
public class HolderRoomDetailHeaderBindingImpl extends HolderRoomDetailHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root ConstraintLayout from slot 0. It receives only a tag reset.
     */
    private final ConstraintLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long dirtyFlags = -1;
    /**
     * Four view slots: root 0, icon 1, subtitle 2, title 3.
     */
    public HolderRoomDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private HolderRoomDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observable slots: slot 0 is the room name, slot 1 the attendee list.
        super(bindingComponent, view, 2
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Tags are cleared on the three base-class views, which the superclass constructor has
        // already assigned.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Assigns 0x8, dropping other pending bits. 0x8 alone passes the 0xd and 0xe masks, so both
     * texts are rebuilt anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only CallCodes.VIEW_MODEL is accepted, with the value cast to
     * VoiceConferenceRoomDetailViewModel. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (CallCodes.VIEW_MODEL==variableId) {
            setViewModel((VoiceConferenceRoomDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * ViewDataBinding calls this when a registered LiveData in slot 0 or 1 changes, and a true
     * result makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMembers((LiveData<List<RoomDetailParticipant>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Only a change reported as CODE_ZERO counts. Any other field id is ignored and returns
        // false.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMembers(LiveData<List<RoomDetailParticipant>> ViewModelMembers, int fieldId) {
        // Same rule as the room name handler, but it marks bit 0x2 so only the count text is
        // rebuilt.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is in both 0xd and 0xe, so a new view model re-reads both LiveData, moves both
     * registrations to the new model's LiveData and rewrites both texts.
     */
    public void setViewModel(VoiceConferenceRoomDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // set bits for a later one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so both LiveData come from the same model.
        VoiceConferenceRoomDetailViewModel viewModel = this.viewModel;
        List<RoomDetailParticipant> ViewModelMembers = null;
        java.lang.String ViewModelMembersText = null;
        java.lang.String ViewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so an attendee change alone does not re-read the room name.
            if ((dirtyFlags & 0xdL) != 0) {

                    LiveData<String> ViewModelTitleLive = null;
                    if (viewModel != null) {
                        // read viewModel.roomName
                        ViewModelTitleLive = viewModel.getRoomName();
                    }
                // Registered even with a null LiveData, so slot 0 tracks whichever view model is
                // current.
                updateLiveDataRegistration(0, ViewModelTitleLive);


                    if (ViewModelTitleLive != null) {
                        // read viewModel.roomName.getValue()
                        ViewModelTitle = ViewModelTitleLive.getValue();
                    }
            }
            // 0xe is 0x2|0x4|0x8, so a room name change alone does not rebuild the count text.
            if ((dirtyFlags & 0xeL) != 0) {

                    LiveData<List<RoomDetailParticipant>> ViewModelMembersLive = null;
                    if (viewModel != null) {
                        // read viewModel.attendees
                        ViewModelMembersLive = viewModel.getAttendees();
                    }
                // Slot 1 follows the attendee LiveData the same way slot 0 follows the room name.
                updateLiveDataRegistration(1, ViewModelMembersLive);


                    if (ViewModelMembersLive != null) {
                        // read viewModel.attendees.getValue()
                        ViewModelMembers = ViewModelMembersLive.getValue();
                    }
                    // A missing LiveData or a null list counts as 0 participants. With 3 attendees
                    // the format string receives 3.
                    int ViewModelMembersSize = ViewModelMembers != null ? ViewModelMembers.size() : 0;
                    // The count is formatted with the title view's resources and boxed as an
                    // Integer for the format argument.
                    ViewModelMembersText = this.titleView.getResources().getString(StringIds.participantCountFormat, Integer.valueOf(ViewModelMembersSize));
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // titleView carries the count text; the room name goes to subtitleView.
            TextViewBindingAdapter.setText(this.titleView, ViewModelMembersText);
        }
        // The icon depends on no variable, so it is loaded only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            ImageView iconView = this.iconView;
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(iconView, AppCompatResources.getDrawable(iconView.getContext(), DrawableIds.conferenceHeaderIcon));
        }
        // Example: a room name change sets 0x1, which passes 0xd, so only the subtitle is written
        // while the count text and the icon stay as they are.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, ViewModelTitle);
        }
    }
}
