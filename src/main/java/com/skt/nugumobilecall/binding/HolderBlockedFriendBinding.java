/*
 * Abstract base for a blocked-contact row. It stores seven view references handed in by a subclass
 * and declares the view model and contact item that the subclass binds.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds no dirty flags or binding logic of its own. ViewDataBinding receives only the component,
 * root and local field count.
 */
public abstract class HolderBlockedFriendBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View itemView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView leadingImage;
    @NonNull
    public final ImageView trailingImage;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final Button actionButton;
    /**
     * Both start null. setViewModel and setItem in HolderBlockedFriendBindingImpl write them, and
     * that class reads them again on each bind pass or click.
     */
    @Nullable
    protected com.skt.nugumobilecall.ui.friend.block.BlockedContactsViewModel mViewModel;
    @Nullable
    protected com.skt.nugumobilecall.ui.friend.block.model.BlockedContact mItem;
    protected HolderBlockedFriendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, View itemView, TextView subtitleText, ImageView leadingImage
        , ImageView trailingImage, TextView badgeText, Button actionButton) {
        // The view references are final and set once, so a row's binding always points at the
        // views it was created with.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.itemView = itemView;
        this.subtitleText = subtitleText;
        this.leadingImage = leadingImage;
        this.trailingImage = trailingImage;
        this.badgeText = badgeText;
        this.actionButton = actionButton;
    }
}
