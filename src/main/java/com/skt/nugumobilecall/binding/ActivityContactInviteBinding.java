/*
 * Gives screen code direct access to the invite screen's views and leaves all model-to-view work
 * to a subclass. The subclass resolves and casts the views, then passes them to the constructor
 * once. Later updates go only through setViewModel and the binding passes it triggers.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView;
import com.skt.nugumobilecall.ui.contact.invite.InviteListViewModel;

/**
 * Base binding for the invite list screen. It exposes the invite button, empty view, search input,
 * fast-scroll contact list and divider, plus a bindable InviteListViewModel.
 */
public abstract class ActivityContactInviteBinding extends ViewDataBinding {
    /**
     * The view fields are public and final, so screen code can use them directly and they never
     * change for the life of the binding.
     */
    @NonNull
    public final Button inviteButton;
    @NonNull
    public final CommonEmptyView emptyView;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final BaseIndexFastScrollRecyclerView contactList;
    @NonNull
    public final View divider;
    /**
     * The subclass reads this field in each binding pass and in its listeners. It stays null until
     * setViewModel assigns it.
     */
    @Bindable
    protected InviteListViewModel viewModel;
    /**
     * Every view argument arrives already resolved and cast by the subclass from its bindings
     * array.
     */
    protected ActivityContactInviteBinding(Object component, View view, int i, Button inviteButton,
                                   CommonEmptyView emptyView, AppCompatEditText searchInput, BaseIndexFastScrollRecyclerView contactList, ImageView imageView,
                                   View divider) {
        // i is passed to ViewDataBinding as the number of observable fields.
        super(component, view, i);
        this.inviteButton = inviteButton;
        this.emptyView = emptyView;
        this.searchInput = searchInput;
        this.contactList = contactList;
        this.divider = divider;
    }

    /**
     * Implemented by the concrete binding, which applies the model to these views.
     */
    public abstract void setViewModel(@Nullable InviteListViewModel viewModel);
}
