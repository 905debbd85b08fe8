/*
 * Binds one senior schedule row to its item and to the shared SeniorScheduleViewModel. Setters and
 * LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views each bit affects. Two LiveData
 * sources from the view model are observed: edit mode drives the action button's visibility, and
 * the selected item id decides whether the swipe layout is open. Clicks go through three
 * ViewClickDispatcher instances, and their ids route onItemClick to a select, delete or
 * open-detail call on the view model.
 */
package com.skt.aladdin.databinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.opal.OpalBindingsKt;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

public class HolderSeniorScheduleListItemBindingImpl extends HolderSeniorScheduleListItemBinding implements ViewClickDispatcher.ClickCallback {
  /**
   * Both stay null, so mapBindings gets no included layouts and no extra id-only views to map.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * These three views are reached only through this subclass. swipeLayout receives the open state,
   * and actionsLayout is the target of the detail click.
   */
  private final LinearLayout actionsLayout;

  private final TextView subtitleText;

  private final SwipeRevealLayout swipeLayout;

  /**
   * Attached to actionButton in executeBindings. Its id 3 makes a click select the row's id in the
   * view model.
   */
  private final View.OnClickListener onDeleteClickListener;

  /**
   * Attached to itemLayout. Its id 1 makes a click delete the row's schedule.
   */
  private final View.OnClickListener onItemClickListener;

  /**
   * Attached to actionsLayout. Its id 2 makes a click open the detail for the row's id.
   */
  private final View.OnClickListener onDetailClickListener;

  /**
   * Starts at -1 so that every bit counts as pending until the constructor's invalidateAll
   * replaces it with 0x10. Bits: 0x1 edit mode, 0x2 selected id, 0x4 row item, 0x8 view model,
   * 0x10 full rebind.
   */
  private long dirtyFlags = -1;

  public HolderSeniorScheduleListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots, indexes 0 to 5, cast in the constructor below: 0 swipe, 1 item, 2 actions, 3
    // button, 4 title, 5 subtitle.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HolderSeniorScheduleListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: slot 0 observes edit mode and slot 1 observes the selected item id.
    super(bindingComponent, root, 2
        , (Button) bindings[3]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[4]
        );
    // Clearing the tags removes the markers that mapBindings used to find these views.
    this.actionButton.setTag(null);
    this.itemLayout.setTag(null);
    this.swipeLayout = (SwipeRevealLayout) bindings[0];
    this.swipeLayout.setTag(null);
    this.actionsLayout = (LinearLayout) bindings[2];
    this.actionsLayout.setTag(null);
    this.subtitleText = (TextView) bindings[5];
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    // Links the root view back to this binding so the binding can be looked up from the view.
    setRootTag(root);
    // listeners
    onDeleteClickListener = new ViewClickDispatcher(this, 3);
    // The callback ids route in onItemClick: 3 toggles active, 1 deletes the schedule, 2 opens the
    // detail.
    onItemClickListener = new ViewClickDispatcher(this, 1);
    onDetailClickListener = new ViewClickDispatcher(this, 2);
    // rebind dirty flag
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 forces every branch, because it is part of the 0x1e, 0x14, 0x19 and listener masks.
      dirtyFlags = 0x10L;
    }
    // requestRebind schedules executeBindings instead of running it at once, so several setter
    // calls can fold into one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit waits for executeBindings, for example right after a setter has run.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 3 is the row item and id 5 is the view model. Any other id returns false, which tells the
    // caller this layout has no such variable.
    if (3 == variableId) {
      setScheduleDetail((SeniorScheduleViewModel.SeniorScheduleItem) variable);
    }
    else if (5 == variableId) {
      setSeniorScheduleItem((SeniorScheduleViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setScheduleDetail(SeniorScheduleViewModel.SeniorScheduleItem ScheduleDetail) {
    // The field is written before the flag. executeBindings reads it after taking the flags, so it
    // sees the new item.
    this.scheduleDetail = ScheduleDetail;
    synchronized(this) {
      // 0x4 means a new row item, so texts, colours, id and open state are refreshed.
      dirtyFlags |= 0x4L;
    }
    // Tells observers of this binding that variable 3 changed. The view update itself comes from
    // the requestRebind call.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setSeniorScheduleItem(SeniorScheduleViewModel SeniorScheduleItem) {
    this.seniorScheduleItem = SeniorScheduleItem;
    synchronized(this) {
      // 0x8 means a new view model, so both LiveData sources are registered again.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags under the lock means a setter that runs during this pass adds
    // bits for the next pass, and those bits are not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The fields are copied once, so the whole pass works with one item and one model even if a
    // setter replaces them in the meantime.
    SeniorScheduleViewModel.SeniorScheduleItem scheduleDetail = this.scheduleDetail;
    SeniorScheduleViewModel seniorScheduleItem = this.seniorScheduleItem;
    // Stays false unless the open-state branch runs and the two ids match.
    boolean isSelectedItem = false;
    String scheduleDetailTime;
    String scheduleDetailTitle;
    int titleTextColor;
    int subtitleTextColor;
    long scheduleDetailId;

    // 0x1e is 0x2 (selected id), 0x4 (item), 0x8 (model) or 0x10 (full rebind). Each of these
    // needs the item's id for the open-state comparison.
    if ((dirtyFlags & 0x1eL) != 0) {
      // Texts and colours depend only on the row item (0x4) or a full rebind (0x10).
      long detailFlags = dirtyFlags & 0x14L;
      if (detailFlags != 0) {
        boolean scheduleDetailDeleted;
        if (scheduleDetail != null) {
          scheduleDetailTime = scheduleDetail.getTime();
          scheduleDetailTitle = scheduleDetail.getTitle();
          scheduleDetailDeleted = scheduleDetail.isDeleted();
        } else {
          scheduleDetailTime = null;
          scheduleDetailTitle = null;
          scheduleDetailDeleted = false;
        }
        if (detailFlags != 0) {
          if (scheduleDetailDeleted) {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x20L;
                  dirtyFlags |= 0x80L;
          }
        }

        // Deleted rows use the disabled colour variants; a null item counts as not deleted.
        titleTextColor = ((scheduleDetailDeleted) ? ViewDataBinding.getColorFromResource(titleText,
            R.color.commonTextBlackDisabled) : ViewDataBinding.getColorFromResource(titleText,
        R.color.commonTextBlack));
        subtitleTextColor = ((scheduleDetailDeleted) ? ViewDataBinding.getColorFromResource(subtitleText,
            R.color.commonTextGreyDisabled) : ViewDataBinding.getColorFromResource(subtitleText,
        R.color.commonTextGrey));
      } else {
        // Reached when only 0x2 or 0x8 is set. The 0x14 check at the end also skips setText, so
        // these nulls never reach the views.
        scheduleDetailTime = null;
        scheduleDetailTitle = null;
        subtitleTextColor = 0;
        titleTextColor = 0;
      }
      // A null item gives id 0.
      scheduleDetailId = ((scheduleDetail != null) ? scheduleDetail.getId() : 0L);
    } else {
      // With no bit of 0x1e set, the open state is not re-evaluated, so this placeholder id is
      // never compared.
      scheduleDetailId = 0L;
      scheduleDetailTime = null;
      scheduleDetailTitle = null;
      subtitleTextColor = 0;
      titleTextColor = 0;
    }

    Boolean editModeValue;
    // 0x1f adds edit mode (0x1) to 0x1e. A pass with no bit in it has no LiveData to re-read.
    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x19 is 0x1 (edit mode changed), 0x8 (model set) or 0x10 (full rebind).
      if ((dirtyFlags & 0x19L) != 0) {
        // With no model the value stays null and is passed to visibleIf unchanged.
        LiveData<Boolean> isEditMode = ((seniorScheduleItem != null) ? seniorScheduleItem.isEditMode() : null);
        // Registering slot 0 on a new source drops the previous one, and null drops it outright.
        // After a model change, only the new model's edit mode triggers onFieldChange.
        updateLiveDataRegistration(0, isEditMode);

        if (isEditMode != null) {
          // Reads the value current at bind time. Later changes arrive through onActiveChanged as
          // bit 0x1.
          editModeValue = isEditMode.getValue();
        } else {
          editModeValue = null;
        }
      } else {
        // Reached for a pass with 0x2 or 0x4 but none of 0x19. The visibleIf check below is
        // skipped then, so this null is never applied.
        editModeValue = null;
      }
      // The open state must also refresh when only the item changes, because its id is the
      // comparison key.
      if ((dirtyFlags & 0x1eL) != 0) {
        // A null source or value unboxes to 0. Example: with a null item (id 0) and no selection,
        // 0 == 0, so the row opens.
        LiveData<Long> selectedItemId = ((seniorScheduleItem != null) ? seniorScheduleItem.getSelectedItemId() : null);
        // Slot 1 follows the same re-registration rule as slot 0. A later value change sets 0x2
        // through onTimeChanged.
        updateLiveDataRegistration(1, selectedItemId);

        // the row is open when it is the selected item
        if (ViewDataBinding.safeUnbox(selectedItemId != null ? selectedItemId.getValue() : null) == scheduleDetailId) {
          isSelectedItem = true;
        }
      }
    } else {
      editModeValue = null;
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // Listeners read the fields at click time, so they are attached only once, on a full rebind.
      this.actionButton.setOnClickListener(onDeleteClickListener);
      this.itemLayout.setOnClickListener(onItemClickListener);
      this.actionsLayout.setOnClickListener(onDetailClickListener);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // Runs for an edit-mode change, a new model or a full rebind. It never runs for an item
      // change or a selection change alone.
      ViewKt.visibleIf(this.actionButton, editModeValue);
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      // Runs for 0x2, 0x4, 0x8 or 0x10. A pass with only 0x1 leaves the open state as it was.
      OpalBindingsKt.bindOpen(this.swipeLayout, isSelectedItem);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // Texts and colours are written together, only for a new item or a full rebind. A null item
      // writes null text with the normal colours.
      TextViewBindingAdapter.setText(this.subtitleText, scheduleDetailTime);
      this.subtitleText.setTextColor(subtitleTextColor);
      TextViewBindingAdapter.setText(this.titleText, scheduleDetailTitle);
      this.titleText.setTextColor(titleTextColor);
    }
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {

    // The callback id fixed in the constructor picks the action.
    switch(callbackArg_0) {
      case 3: {

        // Each case copies the fields first, so the null check and the call use the same objects.
        SeniorScheduleViewModel seniorScheduleItemJavaLangObjectNull = seniorScheduleItem;
        boolean seniorScheduleItemJavaLangObjectNotNull = seniorScheduleItemJavaLangObjectNull != null;
        SeniorScheduleViewModel.SeniorScheduleItem scheduleDetailJavaLangObjectNull = scheduleDetail;
        boolean scheduleDetailJavaLangObjectNotNull = scheduleDetailJavaLangObjectNull != null;

        // toggleActive runs only when both the model and the row item are present.
        if (seniorScheduleItemJavaLangObjectNotNull&&scheduleDetailJavaLangObjectNotNull
)
        {
          // The id is read at click time, so the click acts on whatever item is bound at that
          // moment.
          seniorScheduleItemJavaLangObjectNull.selectItemId(scheduleDetailJavaLangObjectNull.getId());
        }
        break;
      }
      case 1: {

        SeniorScheduleViewModel seniorScheduleItemJavaLangObjectNull_1 = seniorScheduleItem;
        boolean seniorScheduleItemJavaLangObjectNotNull_1 = seniorScheduleItemJavaLangObjectNull_1 != null;
        SeniorScheduleViewModel.SeniorScheduleItem scheduleDetailJavaLangObjectNull_1 = scheduleDetail;

        // Only the model is checked; the row item is passed even when null.
        if (seniorScheduleItemJavaLangObjectNotNull_1)
        {
          seniorScheduleItemJavaLangObjectNull_1.deleteSchedule(scheduleDetailJavaLangObjectNull_1);
        }
        break;
      }
      case 2: {

        SeniorScheduleViewModel seniorScheduleItemJavaLangObjectNull_2 = seniorScheduleItem;
        boolean seniorScheduleItemJavaLangObjectNotNull_2 = seniorScheduleItemJavaLangObjectNull_2 != null;
        SeniorScheduleViewModel.SeniorScheduleItem scheduleDetailJavaLangObjectNull_2 = scheduleDetail;
        boolean scheduleDetailJavaLangObjectNotNull_2 = scheduleDetailJavaLangObjectNull_2 != null;

        if (seniorScheduleItemJavaLangObjectNotNull_2&&scheduleDetailJavaLangObjectNotNull_2
)
        {
          // Passes only the id, unlike case 1, which passes the whole item.
          seniorScheduleItemJavaLangObjectNull_2.openScheduleDetail(scheduleDetailJavaLangObjectNull_2.getId());
        }
        break;
      }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is edit mode and slot 1 is the selected id, as registered in executeBindings.
        return onActiveChanged((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onTimeChanged((LiveData<Long>) object, fieldId);
    }
    return false;
  }

  private boolean onActiveChanged(LiveData<Boolean> Active, int fieldId) {
    // fieldId 0 is the LiveData's own change. Any other id returns false, so no rebind is
    // requested for it.
    if (fieldId == 0) {
      synchronized(this) {
        // Reaches the 0x19 mask and refreshes actionButton visibility.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onTimeChanged(LiveData<Long> Time, int fieldId) {
    // Same rule as onActiveChanged, but this one sets the selected-id bit.
    if (fieldId == 0) {
      synchronized(this) {
        // Reaches the 0x1e mask and re-evaluates whether the row is open.
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
}
