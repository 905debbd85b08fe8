package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StaticBaseBinding extends ViewDataBinding {

    /**
     * Has no views or variables of its own and only passes the local field count on.
     */
    protected StaticBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
