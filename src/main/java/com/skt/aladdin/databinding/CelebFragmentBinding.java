/*
 * Binds the celeb_fragment layout: it holds the layout's RecyclerView and a view-model setter, and
 * its static inflate methods build it through ViewDataBinding.inflateInternal.
 */
package com.skt.aladdin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.celeb.CelebViewModel;

public abstract class CelebFragmentBinding extends ViewDataBinding {
    /**
     * Set once in the constructor, so it points at the same RecyclerView for the binding's whole
     * life.
     */
    public final RecyclerView recyclerView;

    protected CelebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Abstract, so a subclass supplies how the view model reaches the layout.
     */
    public abstract void setViewModel(CelebViewModel viewModel);

    @Deprecated
    public static CelebFragmentBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot,
                                               Object component) {
        // The cast succeeds only if inflateInternal returns a CelebFragmentBinding for this
        // layout; otherwise it throws ClassCastException.
        return (CelebFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.celeb_fragment, root, attachToRoot, component);
    }

    public static CelebFragmentBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload, passing DataBindingUtil's default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
