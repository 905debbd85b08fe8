/*
 * Abstract binding for the friend edit screen. It exposes the favorite button, the coordinator
 * layout and the recycler view as public final fields, and holds the edit view model that the
 * subclass reads during binding and on clicks.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel;

public abstract class ActivityFriendEditBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs. The subclass reads it in executeBindings and in handleClick,
     * and treats null as no model.
     */
    protected FriendEditViewModel viewModel;

    public final Button button;

    public final CoordinatorLayout coordinatorLayout;

    public final BaseRecyclerView recyclerView;

    /**
     * Views are assigned by position: favorite fills button, coordinator fills coordinatorLayout
     * and recycler fills recyclerView. The concrete class implements setViewModel.
     */
    protected ActivityFriendEditBinding(Object _dummy, View root, int localFieldCount, Button favorite, CoordinatorLayout coordinator, BaseRecyclerView recycler) {
        super(_dummy, root, localFieldCount);
        this.button = favorite;
        this.coordinatorLayout = coordinator;
        this.recyclerView = recycler;
    }

    public abstract void setViewModel(FriendEditViewModel viewModel);

}
