/*
 * Abstract ViewDataBinding base that adds a nullable text field, which TextBinding sets and then
 * pushes into its view.
 */
package com.skt.nugumobilebase.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends  ViewDataBinding {

  // Nullable
  protected String text;

  protected BaseBinding(
      Object bindingComponent,
      View root,
      int localFieldCount) {

    super(bindingComponent, root, localFieldCount);
  }
}
