/*
 * Declares the nullable view model field that the subclass sets through setViewModel and reads in
 * executeBindings. The constructor only forwards the component, root and observed-field count.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the recent-calls screen binding. It keeps only the RecentCallsViewModel and holds no
 * view references.
 */
public abstract class HolderDatabindingProgressBinding extends ViewDataBinding {
    @Nullable
    protected com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel mViewModel;
    protected HolderDatabindingProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
