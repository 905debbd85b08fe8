/*
 * Shows the inherited text field in one TextView. setText stores the string, marks dirty bit 0x2
 * and requests a rebind, while invalidateAll marks bit 0x4. executeBindings takes the flags out
 * under the lock and sets the view's text when either bit is set. setVariable sends the firstValue
 * id to setText and the secondValue id to bindLifecycle, whose body is empty.
 */
package com.skt.nugumobilebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModel;

public class TextBinding extends BaseBinding {

  /**
   * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with 0x4.
   */
  private long dirtyFlags = -1;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  @NonNull
  private final TextView titleView;

  public TextBinding(@Nullable DataBindingComponent bindingComponent,
                     @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES,
        VIEWS_WITH_IDS));
  }
  private TextBinding(DataBindingComponent bindingComponent, View root,
                      Object[] bindings) {
    super(bindingComponent, root, 0

    );
    this.titleView = (TextView) bindings[0];
    this.titleView.setTag(null);
    setRootTag(root);
    // invalidate target instances
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean stringId = false;
    if (com.skt.nugumobilebase.BR.secondValue == variableId) {
      // A non-null value that is not a ViewModel throws ClassCastException here, and null passes the cast.
      bindLifecycle((ViewModel) variable);
      stringId = true;
    }
    else if (com.skt.nugumobilebase.BR.firstValue == variableId) {
      setText((String) variable);
      stringId = true;
    }
    return stringId;
  }

  @Override
  protected boolean onFieldChange(int index, Object localFieldObject,
                      int fieldId) {
    // With a localFieldCount of 0 no fields are observed, so a field change never schedules a
    // rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // dirtyFlags
    long dirtyFlags = 0;
    // Copying and zeroing in one locked step means a setText that runs during this pass sets its
    // bit for the next pass, so the bit is not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String oldText = this.text;
    // The mask 0x6 covers both bits. After setText the flags are 0x2, and 0x2 & 0x6 = 0x2, so the
    // view updates. When the flags are 0 the write is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, oldText);
    }
  }

  public void bindLifecycle(@Nullable ViewModel bindingViewModel){

  }

  public void setText(@Nullable String newText) {
    this.text = newText; // store the new text
    // The field is written before the dirty bit and the rebind request, so the pass they trigger
    // reads the new string.
    synchronized(this) {
      dirtyFlags |= 0x2L; // inform base class that the variable needs binding
    }
    notifyPropertyChanged(com.skt.nugumobilebase.BR.firstValue); // notify observers that the property changed
    super.requestRebind(); // schedule a rebind of the views
  }

}
