/*
 * Holds typed references to eleven views of a friend detail screen, plus a view model and contact
 * detail that concrete subclasses fill in for binding, with the root view and local field count
 * handed to ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.friend.detail.FriendDetailViewModel;
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail;

public abstract class FriendDetailBaseBinding extends ViewDataBinding {

    /**
     * Protected and unassigned here, so both stay null until a subclass sets them.
     */
    protected FriendDetailViewModel viewModel;
    protected ContactDetail contactDetail;

    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final Button editButton;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final Button removeButton;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final Button hideButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView callImage;
    @NonNull
    public final Button inviteButton;
    @NonNull
    public final ImageView badgeImage;

    /**
     * Several parameters share a type (four Buttons, three ImageViews, three TextViews), so
     * swapping arguments in a subclass call compiles but wires the wrong view to a field.
     */
    protected FriendDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView profileImage, Button editButton, FrameLayout contentFrame, TextView nameText, Button removeButton, TextView detailText, Button hideButton, TextView statusText, ImageView callImage, Button inviteButton, ImageView badgeImage
    ) {
        // Java requires the superclass constructor to run before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.editButton = editButton;
        this.contentFrame = contentFrame;
        this.nameText = nameText;
        this.removeButton = removeButton;
        this.detailText = detailText;
        this.hideButton = hideButton;
        this.statusText = statusText;
        this.callImage = callImage;
        this.inviteButton = inviteButton;
        this.badgeImage = badgeImage;
    }

}
