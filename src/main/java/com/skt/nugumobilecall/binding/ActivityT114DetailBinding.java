/*
 * Declares the binding type for a screen built around one BaseRecyclerView. The T114ViewModel
 * lives in a protected field that subclasses set through setDetail and read while binding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.ui.home.contacts.T114ViewModel;

/**
 * Base for layouts built around one BaseRecyclerView that is driven by a T114ViewModel.
 */
public abstract class ActivityT114DetailBinding extends ViewDataBinding {

    /**
     * Protected so that the Impl reads it in executeBindings. It is null until setDetail is
     * called.
     */
    protected T114ViewModel detail;

    @NonNull
    public final BaseRecyclerView recyclerView;

    protected ActivityT114DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BaseRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * In ActivityT114DetailBindingImpl this stores the model, sets dirty bit 0x8 and requests a rebind.
     */
    public abstract void setDetail(@Nullable T114ViewModel detail);

}
