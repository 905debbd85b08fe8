/*
 * Abstract base for the schedule list header binding. It keeps the container frame passed in by a
 * subclass and a protected presenter field that the subclass fills and reads while binding.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;

/**
 * Only container is kept as a field. The presenter is left for subclasses to assign.
 */
public abstract class HolderSeniorScheduleListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected SeniorScheduleViewModel presenter;

  protected HolderSeniorScheduleListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView labelView, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
