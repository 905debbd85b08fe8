/*
 * Declares the typed view handles and the view-model slot for the recent calls screen, along with
 * the static calls that inflate its layout. The three-argument inflate passes the default
 * component to the four-argument form. That form asks ViewDataBinding.inflateInternal for the
 * binding registered for recentCallsLayout. A concrete subclass fills every field through the
 * protected constructor and implements setViewModel, which is where rebinding is triggered.
 */
package com.skt.nugumobilecall.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;

/**
 * Base binding for the recent calls screen. It holds three buttons, the empty view, the list, the
 * divider and the view model. The subclass does the binding.
 */
public abstract class FragmentRecentCallsBinding extends ViewDataBinding {

    /**
     * The view fields are final and set once in the constructor, so a subclass must pass every
     * view when it calls super.
     */
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final Button buttonThird;
    public final CommonEmptyView emptyView;
    public final BaseRecyclerView recyclerView;
    public final View divider;
    /**
     * Stays null until setViewModel runs; the implementing class reads it on each rebind and on
     * each click.
     */
    protected com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel mViewModel;

    protected FragmentRecentCallsBinding(Object _vcInstance, View _root, int _localFieldCount, Button buttonFirst, Button buttonSecond, Button buttonThird, CommonEmptyView emptyView, BaseRecyclerView recyclerView, View divider) {
        // _localFieldCount tells the base class how many observable slots this binding tracks.
        super(_vcInstance, _root, _localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }
    public abstract void setViewModel(com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel ViewModel);

    public static FragmentRecentCallsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component set as default in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRecentCallsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object vcInstance) {
        // inflateInternal inflates recentCallsLayout and returns the binding class registered for
        // it.
        return ViewDataBinding.<FragmentRecentCallsBinding>inflateInternal(inflater, com.skt.nugumobilecall.LayoutIds.recentCallsLayout, root, attachToRoot, vcInstance);
    }

}
