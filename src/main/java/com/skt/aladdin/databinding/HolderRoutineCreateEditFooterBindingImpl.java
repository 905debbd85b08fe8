/*
 * Binds a footer confirm button to a RoutineCreateViewModel. The canAddAction LiveData sets
 * whether the button is enabled, the negated enableState value drives its visibility, and a click
 * calls updatePlayServiceState. Setters and LiveData callbacks only OR bits into dirtyFlags under
 * the object lock and then request a rebind. executeBindings later snapshots those bits and
 * updates only the views whose mask matches. Each LiveData is registered again in its numbered
 * slot whenever its own bit, the model or a full rebind is dirty, so observation follows the
 * current model.
 */
package com.skt.aladdin.databinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Also serves as the click callback, so the single ViewClickDispatcher with id 1 routes confirm
 * clicks back into onItemClick.
 */
public class HolderRoutineCreateEditFooterBindingImpl extends HolderRoutineCreateEditFooterBinding implements ViewClickDispatcher.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null because the layout has no included layouts and no views looked up by id, so
    // mapBindings finds the view through its binding tag.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Mapped from bindings slot 0; it is the view that is enabled, shown or hidden, and clicked.
   */
  private final LinearLayout confirmButton;

  private final View.OnClickListener clickCallback;

  /**
   * Starts with every bit set, so hasPendingBindings is true from construction; the constructor's
   * invalidateAll narrows this to 0x8.
   */
  private long dirtyFlags = -1;

  public HolderRoutineCreateEditFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Asks mapBindings for one view slot, which the private constructor casts to the confirm
    // button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private HolderRoutineCreateEditFooterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields match the two LiveData registrations: slot 0 is canAddAction and slot 1 is
    // enableState.
    super(bindingComponent, root, 2
        );
    this.confirmButton = (LinearLayout) bindings[0];
    this.confirmButton.setTag(null);
    setRootTag(root);
    // listeners
    clickCallback = new ViewClickDispatcher(this, 1);
    // rebind dirty flag
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 marks everything dirty, because it is part of the 0xd, 0xe and listener masks in
      // executeBindings.
      dirtyFlags = 0x8L;
    }
    // Only schedules executeBindings and does not run it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable id 5 is the only one this layout accepts; any other id returns false, so the caller
    // knows it was not applied.
    if (5 == variableId) {
      setRoutineCreateViewModel((RoutineCreateViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setRoutineCreateViewModel(RoutineCreateViewModel RoutineCreateViewModel) {
    this.routineCreateViewModel = RoutineCreateViewModel;
    synchronized(this) {
      // 0x4 means the view model was replaced, so both LiveData sources must be read and
      // registered again.
      dirtyFlags |= 0x4L;
    }
    // Tells this binding's property listeners that variable 5 changed before the rebind is
    // scheduled.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
      // flags for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RoutineCreateViewModel viewModel = routineCreateViewModel;
    boolean routineCreateViewModelCanAddAction = false;
    boolean routineCreateViewModelEnableStateInverse;

    // Example: when only enableState fires, dirtyFlags is 0x2. Since 0x2 & 0xd is 0, slot 0 is
    // left alone and setEnabled is skipped, while 0x2 & 0xe selects the visibility path.
    if ((dirtyFlags & 0xfL) != 0) {

      // 0xd is 0x1 (canAddAction changed) plus 0x4 (model set) plus 0x8 (full rebind).
      if ((dirtyFlags & 0xdL) != 0) {
        LiveData<Boolean> canAddAction;
        if (viewModel != null) {
          canAddAction = viewModel.getCanAddAction();
        } else {
          canAddAction = null;
        }
        // Replaces whatever was observed in slot 0, including the old model's LiveData; a null
        // source just clears the slot.
        updateLiveDataRegistration(0, canAddAction);

        // safeUnbox turns a null source or unset value into false, so the button stays disabled.
        routineCreateViewModelCanAddAction = ViewDataBinding.safeUnbox(canAddAction != null ? canAddAction.getValue() : null);
      } else {
        // This default never reaches the view, because setEnabled below is guarded by the same 0xd
        // mask.
        routineCreateViewModelCanAddAction = false;
      }
      // 0xe is 0x2 (enableState changed) plus 0x4 plus 0x8.
      if ((dirtyFlags & 0xeL) != 0) {
        LiveData<Boolean> enableState;
        if (viewModel != null) {
          enableState = viewModel.getEnableState();
        } else {
          enableState = null;
        }
        updateLiveDataRegistration(1, enableState);

        // A null enable state unboxes to false, so the inverse is true.
        routineCreateViewModelEnableStateInverse = !ViewDataBinding.safeUnbox(enableState != null ? enableState.getValue() : null);
      } else {
        routineCreateViewModelEnableStateInverse = false;
      }
    } else {
      // No bit in 0xf is dirty, so none of the view setters below run and this value is not
      // applied.
      routineCreateViewModelEnableStateInverse = false;
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.confirmButton.setEnabled(routineCreateViewModelCanAddAction);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The listener never changes, so it is attached only on a full rebind.
      this.confirmButton.setOnClickListener(clickCallback);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // Receives the negated enableState: true gives false, while false or an unset value gives
      // true.
      ViewKt.visibleIf(this.confirmButton, routineCreateViewModelEnableStateInverse);
    }
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    // Read the field once so the null check and the call see the same model.
    RoutineCreateViewModel viewModel = routineCreateViewModel;
    boolean viewModelNotNull = viewModel != null;
    if (viewModelNotNull) {
      // Clicks are dropped while no view model is bound.
      viewModel.updatePlayServiceState();
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers follow the updateLiveDataRegistration calls in executeBindings.
    switch (localFieldId) {
      case 0 :
        // Slot 0 holds the canAddAction source, so its changes set bit 0x1.
        return onPrimaryStateChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onSecondaryStateChanged((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onPrimaryStateChanged(androidx.lifecycle.MutableLiveData<Boolean> PrimaryState, int fieldId) {
    // LiveData changes arrive with fieldId 0; any other id is ignored and reports no change.
    if (fieldId == 0) {
      synchronized(this) {
        // Picked up by the 0xd mask and refreshes the enabled state.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onSecondaryStateChanged(LiveData<Boolean> SecondaryState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // Picked up by the 0xe mask and refreshes visibility.
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
}
