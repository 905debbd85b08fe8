/*
 * Stores the views from the subclass constructor in a fixed order (name, radio, detail) and passes
 * the rest to ViewDataBinding. The subclass fills mContact and mViewModel through its setters and
 * reads them in executeBindings and handleClick.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a contact row with name, detail text and a radio button. It holds the row's
 * ContactEditMdn and a FriendEditViewModel.
 */
public abstract class HolderPhoneNumberBinding extends ViewDataBinding {

    public final TextView nameText;
    public final RadioButton selectRadio;
    public final TextView detailText;
    /**
     * Set by the subclass setters and read at bind time and click time; both may be null.
     */
    protected com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit.ContactEditMdn mContact;
    protected com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel mViewModel;

    protected HolderPhoneNumberBinding(Object _vcInstance, View _root, int _localFieldCount, TextView nameText, RadioButton selectRadio, TextView detailText) {
        super(_vcInstance, _root, _localFieldCount);
        this.nameText = nameText;
        this.selectRadio = selectRadio;
        this.detailText = detailText;
    }

}
