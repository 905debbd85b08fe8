/*
 * Abstract binding type for the phone-number section row; HolderPhoneNumberSectionBindingImpl
 * extends it and supplies the view mapping and dirty-flag handling.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * This base has no state of its own. The constructor only passes through to ViewDataBinding.
 */
public abstract class HolderPhoneNumberSectionBinding extends ViewDataBinding {

    protected HolderPhoneNumberSectionBinding(Object bindingComponent, View root, int localFieldCount, TextView view) {
        super(bindingComponent, root, localFieldCount);
    }
}
