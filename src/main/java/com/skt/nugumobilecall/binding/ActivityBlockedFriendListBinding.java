/*
 * Declares the public view fields of the blocked contacts layout and a protected slot for the view
 * model. A concrete subclass supplies setViewModel and does the binding work.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.ui.friend.block.BlockedContactsViewModel;

/**
 * Base for the blocked contacts list layout. The three views are fixed at construction, and the
 * view model is attached later through setViewModel.
 */
public abstract class ActivityBlockedFriendListBinding extends ViewDataBinding {
  public final CommonEmptyView emptyView;
  public final FrameLayout container;
  public final BaseRecyclerView recyclerView;
  /**
   * This is null until setViewModel runs. The subclass writes it there and reads it while binding.
   */
  protected BlockedContactsViewModel viewModel;

  /**
   * _localFieldCount sizes the parent's table of observed LiveData slots, and the subclass passes
   * 2.
   */
  protected ActivityBlockedFriendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonEmptyView emptyView, FrameLayout container, BaseRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  /**
   * Setting the view model makes the list, the empty view and the loading container all bind
   * again.
   */
  public abstract void setViewModel(BlockedContactsViewModel viewModel);
}
