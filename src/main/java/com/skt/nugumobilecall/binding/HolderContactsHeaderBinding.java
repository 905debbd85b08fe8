/*
 * Declares a binding whose single model is a String kept in the protected text field, which a
 * subclass sets and reads when binding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts bound to a single String, which subclasses keep in text.
 */
public abstract class HolderContactsHeaderBinding extends ViewDataBinding {

    protected java.lang.String text;

    protected HolderContactsHeaderBinding(Object _vcInstance, View _root, int _localFieldCount) {
        super(_vcInstance, _root, _localFieldCount);
    }

}
