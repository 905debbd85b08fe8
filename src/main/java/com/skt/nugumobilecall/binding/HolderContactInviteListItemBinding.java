/*
 * Abstract data-binding holder for an invite row that exposes its invite button, container and
 * status text as public final views, and keeps the view model and item the layout binds against as
 * protected fields for a subclass to set.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.contact.invite.InviteListViewModel;
import com.skt.nugumobilecall.ui.contact.invite.model.InviteListItem;

public abstract class HolderContactInviteListItemBinding extends ViewDataBinding {
  public final Button inviteButton;
  public final FrameLayout container;
  public final TextView statusText;
  protected InviteListViewModel viewModel;
  protected InviteListItem item;

  /**
   * Passes the binding component, root view and count of observed fields to ViewDataBinding, then
   * stores the three views it was given.
   */
  protected HolderContactInviteListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button inviteButton, FrameLayout container, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteButton = inviteButton;
    this.container = container;
    this.statusText = statusText;
  }
}
