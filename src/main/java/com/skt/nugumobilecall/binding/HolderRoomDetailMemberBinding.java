/*
 * Declares the abstract base for a participant row in the room detail list. It holds a name text
 * view and a profile image view, plus the participant it shows.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a conference participant row. The field named viewModel holds a RoomDetailParticipant.
 */
public abstract class HolderRoomDetailMemberBinding extends ViewDataBinding {

    /**
     * The views are stored once, and the local field count goes to ViewDataBinding unchanged.
     */
    protected HolderRoomDetailMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , android.widget.ImageView profileImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.profileImage = profileImage;
    }
    public final android.widget.TextView nameText;
    public final android.widget.ImageView profileImage;
    protected com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant viewModel;
}
