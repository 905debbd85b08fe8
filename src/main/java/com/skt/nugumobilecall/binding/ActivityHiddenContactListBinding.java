/*
 * Declares the abstract binding for the hidden-contacts screen. It holds the empty view and
 * contact list as public final fields, plus a protected view model that the concrete binding
 * writes in setViewModel and reads during binding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListViewModel;

/**
 * Base for the hidden-contacts binding. Subclasses supply the empty view and recycler view and
 * implement setViewModel.
 */
public abstract class ActivityHiddenContactListBinding extends ViewDataBinding {

    public final CommonEmptyView emptyView;
    public final BaseRecyclerView recyclerView;

    /**
     * localFieldCount is handed to ViewDataBinding and caps the number of LiveData slots the
     * subclass may register.
     */
    protected ActivityHiddenContactListBinding(Object bindingComponent, View root, int localFieldCount, CommonEmptyView emptyView, BaseRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(HiddenContactListViewModel viewModel);

    /**
     * This is the view model a subclass stores in setViewModel.
     */
    protected HiddenContactListViewModel viewModel;
}
