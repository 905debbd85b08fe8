/*
 * Declares the binding type for a row layout that binds nothing beyond its root, so all binding
 * logic sits in a subclass.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no views or variables; only the root view is bound.
 */
public abstract class HolderContactsFriendEmptyBinding extends ViewDataBinding {
    protected HolderContactsFriendEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
