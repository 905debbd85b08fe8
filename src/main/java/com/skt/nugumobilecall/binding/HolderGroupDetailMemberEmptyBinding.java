/*
 * Declares the abstract binding base for an empty group-member row; its constructor passes the
 * binding component, root and local field count to ViewDataBinding and drops the text view it
 * receives.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The TextView argument is not stored, so this type exposes no view.
 */
public abstract class HolderGroupDetailMemberEmptyBinding extends ViewDataBinding {
    protected HolderGroupDetailMemberEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accessiblePoliciesText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
