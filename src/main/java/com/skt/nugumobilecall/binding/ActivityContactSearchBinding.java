/*
 * Declares the view fields and the view-model slot that the search screen's concrete binding fills
 * in and reads. The concrete binding passes its mapped views to the constructor once. After that,
 * all updates go through setViewModel and the binding passes it triggers.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.ui.contact.search.ContactSearchViewModel;

/**
 * Base for the contact search screen. It exposes the screen's views and the search view model.
 */
public abstract class ActivityContactSearchBinding extends ViewDataBinding {
    /**
     * The view fields are public and final, so screen code can use them directly and they stay
     * fixed for the life of the binding.
     */
    public final ImageView clearIcon;
    public final Button cancelButton;
    public final CommonEmptyView emptyView;
    public final BaseRecyclerView contactList;
    public final View divider;
    public final AppCompatEditText searchInput;
    /**
     * This field is not final. setViewModel replaces it, and each binding pass and click handler
     * reads it. It is null until set.
     */
    protected ContactSearchViewModel mViewModel;

    /**
     * The backIcon argument is not stored. Here searchInput comes before contactList, unlike the
     * field order.
     */
    protected ActivityContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView clearIcon, Button cancelButton, CommonEmptyView emptyView, AppCompatEditText searchInput, BaseRecyclerView contactList, ImageView backIcon, View divider) {
        // _localFieldCount tells ViewDataBinding how many observed slots to allocate. The subclass
        // passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearIcon = clearIcon;
        this.cancelButton = cancelButton;
        this.emptyView = emptyView;
        this.searchInput = searchInput;
        this.contactList = contactList;
        this.divider = divider;
    }

    public abstract void setViewModel(ContactSearchViewModel viewModel);
}
