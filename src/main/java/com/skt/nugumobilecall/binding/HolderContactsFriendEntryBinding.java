/*
 * Declares the row binding for a contact entry. The constructor receives eight views in a fixed
 * positional order and stores them in public final fields, while the contact and view model sit in
 * protected fields that a subclass fills and reads during binding. Callers reach the views
 * directly through the fields, so the argument order the subclass passes decides which view each
 * field refers to.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.home.contactlist.ContactListViewModel;
import com.skt.nugumobilecall.ui.home.contacts.model.Contact;

/**
 * Base binding for a contact row. contact and viewModel stay null until a subclass sets them.
 */
public abstract class HolderContactsFriendEntryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView callImage;
    /**
     * Holds whatever was last set. It is read on each binding pass and again at click time.
     */
    @Nullable
    protected Contact contact;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final ImageView profileImage;
    @Nullable
    protected ContactListViewModel viewModel;
    @NonNull
    public final ImageView videoImage;
    @NonNull
    public final ImageView moreImage;
    @NonNull
    public final TextView statusText;
    protected HolderContactsFriendEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView badge
        , TextView friendName
        , TextView friendNum
        , TextView inviteStatus
        , ImageView profile
        , ImageView reason
        , ImageView videoCallButton
        , ImageView audioCallButton
        ) {
        // _localFieldCount tells the parent how many observable slots to track, and the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the view passed at its position, and several names differ. callImage
        // gets audioCallButton, moreImage gets reason, statusText gets inviteStatus, and nameText
        // gets friendName.
        this.badgeImage = badge;
        this.callImage = audioCallButton;
        this.nameText = friendName;
        this.phoneText = friendNum;
        this.profileImage = profile;
        this.videoImage = videoCallButton;
        this.moreImage = reason;
        this.statusText = inviteStatus;
    }
}
