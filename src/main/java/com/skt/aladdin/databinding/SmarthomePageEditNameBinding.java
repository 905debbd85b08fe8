/*
 * Ties the smarthome_page_edit_name layout to a SmartHomeGroupEditViewModel: the static inflate
 * methods build the binding through the data binding runtime, nameEdit exposes the layout's edit
 * field, and setSmartHomeItem hands the layout the view model it reads.
 */
package com.skt.aladdin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel;

public abstract class SmarthomePageEditNameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText nameEdit;

  /**
   * View model variable of the layout, protected so the concrete binding can keep it.
   */
  protected SmartHomeGroupEditViewModel smartHomeItem;

  protected SmarthomePageEditNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText nameEdit, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEdit = nameEdit;
  }

  /**
   * Null is accepted and clears the layout's variable.
   */
  public abstract void setSmartHomeItem(@Nullable SmartHomeGroupEditViewModel smartHomeItem);

  @NonNull
  public static SmarthomePageEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmarthomePageEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules for adding the inflated view to root.
    return ViewDataBinding.<SmarthomePageEditNameBinding>inflateInternal(inflater, R.layout.smarthome_page_edit_name, root, attachToRoot, component);
  }
}
