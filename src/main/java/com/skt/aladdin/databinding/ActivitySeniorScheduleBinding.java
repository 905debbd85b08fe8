/*
 * Declares the senior schedule layout's RecyclerView and its FrameLayout container, which the
 * protected constructor assigns once from the views the subclass maps. It also declares an
 * abstract setter through which a SeniorScheduleViewModel is supplied.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;

/**
 * Base binding for the senior schedule list. Both view fields are final and are set once by the
 * constructor.
 */
public abstract class ActivitySeniorScheduleBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final FrameLayout recyclerViewContainer;

  /**
   * The observed-field count goes straight to ViewDataBinding. The two views are stored as given,
   * recycler first and then container.
   */
  protected ActivitySeniorScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, FrameLayout recyclerViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.recyclerViewContainer = recyclerViewContainer;
  }

  /**
   * The implementation decides what binding the view model does; variable id 5 routes here.
   */
  public abstract void setViewModel(SeniorScheduleViewModel viewModel);
}
