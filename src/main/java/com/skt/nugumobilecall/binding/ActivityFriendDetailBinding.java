/*
 * Declares the abstract binding for the friend detail screen. It keeps the recycler view passed in
 * at construction and two nullable view-model fields, which a concrete subclass fills through the
 * abstract setters before anything is bound.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.ui.friend.detail.CallLogListViewModel;
import com.skt.nugumobilecall.ui.friend.detail.FriendDetailViewModel;

/**
 * Holds the call log list and two view models. Both view models are null until the abstract
 * setters are called.
 */
public abstract class ActivityFriendDetailBinding extends ViewDataBinding {
    @NonNull
    public final BaseRecyclerView recyclerView;
    @Nullable
    protected CallLogListViewModel callLogViewModel;
    @Nullable
    protected FriendDetailViewModel viewModel;
    protected ActivityFriendDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BaseRecyclerView callRecentList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // recyclerView is the callRecentList view.
        this.recyclerView = callRecentList;
    }
    /**
     * The implementation stores the model, marks its dirty bit and requests a rebind. Null is
     * accepted and makes the next pass bind empty values for that model.
     */
    public abstract void setCallLogListViewModel(@Nullable CallLogListViewModel CallLogListViewModel);
    public abstract void setViewModel(@Nullable FriendDetailViewModel ViewModel);
}
