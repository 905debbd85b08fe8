/*
 * Abstract base for a binding that keeps one nullable string for a subclass to write into its
 * views. The constructor only forwards its arguments.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HolderContactsHeaderNoBottomPaddingBinding extends ViewDataBinding {

    protected HolderContactsHeaderNoBottomPaddingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Holds the string a subclass binds.
     */
    protected String text;
}
