/*
 * Declares the abstract binding for one senior schedule row. It exposes the button, item layout
 * and title views, and it stores the row item and the shared view model that a subclass fills in
 * and binds.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;

public abstract class HolderSeniorScheduleListItemBinding extends ViewDataBinding {
  public final Button actionButton;

  public final LinearLayout itemLayout;

  public final TextView titleText;

  /**
   * Holds the row's data item; seniorScheduleItem below holds the shared SeniorScheduleViewModel,
   * not an item.
   */
  protected SeniorScheduleViewModel.SeniorScheduleItem scheduleDetail;

  protected SeniorScheduleViewModel seniorScheduleItem;

  /**
   * Only the three public views are kept here. The local field count goes straight to
   * ViewDataBinding and sets how many observable slots the subclass may register.
   */
  protected HolderSeniorScheduleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, LinearLayout itemLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.itemLayout = itemLayout;
    this.titleText = titleText;
  }
}
