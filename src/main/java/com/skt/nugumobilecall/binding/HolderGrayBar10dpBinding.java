/*
 * Abstract parent that only forwards the binding component, root view and observed-field count to
 * ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common parent for bindings that add no variables or views of their own.
 */
public abstract class HolderGrayBar10dpBinding extends ViewDataBinding {
    protected HolderGrayBar10dpBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
