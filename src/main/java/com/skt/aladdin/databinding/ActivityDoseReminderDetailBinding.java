/*
 * Declares the detail screen's public views and the settings slot. The subclass fills that slot in
 * setViewModel and reads it in executeBindings and in its click handler, and it supplies the view
 * arguments from its mapped bindings array.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;

/**
 * View fields are final and set once by the constructor; settings stays null until a view model is
 * bound.
 */
public abstract class ActivityDoseReminderDetailBinding extends ViewDataBinding {
  public final Button saveButton;

  public final RecyclerView recyclerView;

  public final Button cancelButton;

  protected DoseReminderDetailViewModel settings;

  protected ActivityDoseReminderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainer, Button saveButton, RecyclerView recyclerView,
      Button cancelButton) {
    // The local field count given here sets how many LiveData registrations the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.recyclerView = recyclerView;
    this.cancelButton = cancelButton;
  }

  /**
   * The implementation decides what binding the detail view model does.
   */
  public abstract void setViewModel(DoseReminderDetailViewModel viewModel);
}
