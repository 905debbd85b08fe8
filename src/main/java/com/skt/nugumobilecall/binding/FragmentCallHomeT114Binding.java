/*
 * Declares the views of the screen that lists T114 entries as public final fields, and holds the
 * current T114ListViewModel, which a subclass stores and binds through setViewModel. Instances
 * come from the static inflate methods. These inflate LayoutIds.t114Layout and return the binding
 * that ViewDataBinding.inflateInternal builds for it. Callers then reach the buttons, list, empty
 * view and loading view through the returned object instead of looking them up by id.
 */
package com.skt.nugumobilecall.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.LayoutIds;
import com.skt.nugumobilecall.ui.home.contacts.T114ListViewModel;

/**
 * Base binding for the T114 layout. It exposes the layout's views as fields, plus a bindable
 * T114ListViewModel that subclasses apply through setViewModel.
 */
public abstract class FragmentCallHomeT114Binding extends ViewDataBinding {

    @NonNull
    public final Button addButton;
    @NonNull
    public final Button backButton;
    @NonNull
    public final CommonEmptyView emptyView;
    @NonNull
    public final BaseRecyclerView recyclerView;
    @NonNull
    public final View loadingView;
    @NonNull
    public final Button nextButton;
    /**
     * Protected so the concrete binding can read it while evaluating expressions and click
     * callbacks. It is null until a subclass assigns it in setViewModel.
     */
    @Bindable
    protected T114ListViewModel viewModel;
    /**
     * Stores the view references that the concrete binding casts out of its mapped view array.
     * Each field is assigned once here and never reassigned.
     */
    protected FragmentCallHomeT114Binding(Object _bindingComponent, View _root, int _localFieldCount, Button addButton,
                          Button backButton, Button nextButton, CommonEmptyView emptyView, RelativeLayout layout, BaseRecyclerView recyclerView,
                          View loadingView) {
        // _localFieldCount is the number of observable fields that the concrete binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.addButton = addButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    /**
     * Callers that need no custom binding component use this overload. The result wraps a freshly
     * inflated layout.
     */
    @NonNull
    public static FragmentCallHomeT114Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the process-wide default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCallHomeT114Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.t114Layout, root, attachToRoot, component);
    }

    /**
     * The implementation shown stores the model, marks it dirty and requests a rebind. Passing
     * null makes the next pass register null for all three LiveData ids.
     */
    public abstract void setViewModel(@Nullable T114ListViewModel viewModel);
}
