/*
 * Abstract base for a contact search result row. It holds the name text and profile image views
 * that the concrete binding passes in, plus slots for the search view model and the result item.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a contact search result row. There are no setters for viewModel or item; they are
 * protected so subclasses can assign them.
 */
public abstract class HolderContactSearchEntryBinding extends ViewDataBinding {

    /**
     * The views are assigned once and are final; _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected HolderContactSearchEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , android.widget.ImageView profileImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.profileImage = profileImage;
    }
    public final android.widget.TextView nameText;
    public final android.widget.ImageView profileImage;
    protected com.skt.nugumobilecall.ui.contact.search.ContactSearchViewModel viewModel;
    protected com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem item;
}
