/*
 * Binds the senior schedule layout, giving the base class its list container and RecyclerView
 * while binding no data to any view. The static id table tells mapBindings which slot each view
 * goes to. The constructor then hands the views to the base class, clears the root's tag and calls
 * invalidateAll. Dirty state is one flag word: invalidateAll sets it, hasPendingBindings reports
 * it and executeBindings clears it, all under the instance lock.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;

public class ActivitySeniorScheduleBindingImpl extends ActivitySeniorScheduleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots in the bindings array: 1 is the container and 2 the list; slot 0 is the
    // root.
    sViewsWithIds.put(R.id.recyclerViewContainer, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }

  private final CoordinatorLayout rootLayout;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
   */
  private long dirtyFlags = -1;

  public ActivitySeniorScheduleBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root plus the two views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivitySeniorScheduleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0 means nothing observable is registered, so onFieldChange never has a
    // change to route. The list comes from slot 2 and the container from slot 1, in the order the
    // base constructor takes them.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (FrameLayout) bindings[1]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Links the root view to this binding after its own tag is cleared.
    setRootTag(root);
    // rebind dirty flag
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only flag; any nonzero value means a rebind is pending.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that invalidateAll and executeBindings write under.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 5 is accepted; any other id returns false.
    if (5 == variableId) {
      setViewModel((SeniorScheduleViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(SeniorScheduleViewModel ViewModel) {
  }

  /**
   * Only clears the flags, because no view depends on a variable. After one pass,
   * hasPendingBindings returns false until invalidateAll runs again.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
