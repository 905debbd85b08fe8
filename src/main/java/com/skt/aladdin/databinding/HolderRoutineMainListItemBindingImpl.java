/*
 * Keeps one routine list row in step with its item and its view model. Setters and LiveData
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and uses masks to redo only the affected views: texts and the
 * switch check come from the item, visibility from the routineEnabled LiveData, and the swipe
 * state from comparing the selected id with the item id. Taps go back through ViewClickDispatcher
 * numbers to onItemClick, which hands the current item to a view model method. Taps do nothing
 * until a view model is set.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Binds one routine row: texts come from the item, button visibility from the view model's enabled
 * flag, and the swipe state from the selected routine id. Dirty bits are 1 enabled LiveData, 2
 * selected id LiveData, 4 item, 8 view model and 16 full rebind.
 */
public class HolderRoutineMainListItemBindingImpl extends HolderRoutineMainListItemBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * Null here means this layout maps no included layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set so bindings count as pending. The constructor's invalidateAll then
     * narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout contentLayout2;
    /**
     * These views exist only in this class. The three TextViews, the divider and the repeat-days
     * text are written only when the item or a full rebind is dirty.
     */
    @NonNull
    private final TextView triggerText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView actionCountText;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView repeatDaysText;
    // listeners
    private final View.OnClickListener detailClickListener;
    /**
     * These five listener objects are created once in the constructor and never replaced. Each one
     * forwards its own number to onItemClick.
     */
    private final View.OnClickListener editClickListener;
    private final View.OnClickListener toggleClickListener;
    private final View.OnClickListener switchClickListener;
    private final View.OnClickListener deleteClickListener;

    /**
     * The mapped array is indexed by binding position. The private constructor casts each entry to
     * a fixed view type, so the layout must keep those types and positions or the cast throws
     * ClassCastException.
     */
    public HolderRoutineMainListItemBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // 11 is the number of views mapped from the layout, bindings[0] through bindings[10].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Index layout: 0 swipe layout, 1 content layout, 2 inner content layout, 3 action button, 4
     * to 8 the trigger, value, action count, divider and repeat days, 9 side layout and 10 switch.
     * The base class gets its five views first, and the rest are kept here.
     */
    private HolderRoutineMainListItemBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // 2 is the number of observed LiveData slots. Slot 0 is the enabled flag and slot 1 the
        // selected id, matching the cases in onFieldChange.
        super(
            bindingComponent,
            root,
            2,
            (Button) bindings[3],
            (LinearLayout) bindings[1],
            (LinearLayout) bindings[9],
            (SwitchCompat) bindings[10],
            (SwipeRevealLayout) bindings[0]
        );
        // Clearing the tags drops the markers the layout used for binding lookup.
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.sideLayout.setTag(null);
        this.contentLayout2 = (LinearLayout) bindings[2];
        this.contentLayout2.setTag(null);
        this.triggerText = (TextView) bindings[4];
        this.triggerText.setTag(null);
        this.valueText = (TextView) bindings[5];
        this.valueText.setTag(null);
        this.actionCountText = (TextView) bindings[6];
        this.actionCountText.setTag(null);
        this.divider = (View) bindings[7];
        this.divider.setTag(null);
        this.repeatDaysText = (TextView) bindings[8];
        this.repeatDaysText.setTag(null);
        this.enableSwitch.setTag(null);
        this.swipeLayout.setTag(null);

        // The root tag lets the data binding library find this binding again from the root view.
        this.setRootTag(root);

        // Set listeners.
        this.detailClickListener = new ViewClickDispatcher(this, 2);
        // Each number must match a case in onItemClick: 1 opens, 2 selects, 3 runs instant play, 4
        // deletes and 5 reports the switch.
        this.editClickListener = new ViewClickDispatcher(this, 3);
        // Worked trace: a tap on contentLayout carries 1, so onItemClick reads the current pair
        // and calls openRoutine with the item, provided a view model is set.
        this.toggleClickListener = new ViewClickDispatcher(this, 1);
        this.switchClickListener = new ViewClickDispatcher(this, 5);
        this.deleteClickListener = new ViewClickDispatcher(this, 4);
        // Schedules the first full bind, so every view is filled before the row is shown.
        this.invalidateAll();
    }

    /**
     * A true result tells the base class that the row needs rebinding. A false result lets the
     * change pass without a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // These ids follow the updateLiveDataRegistration slots in executeBindings. Any other id
        // reports no change.
        switch(localFieldId) {
            case 0 :
                return this.onChangeEnable((LiveData<Boolean>) object, fieldId);
            case 1 :
                return this.onChangeSelectedId((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnable(final LiveData<Boolean> data, final int fieldId) {
        // Only field id 0, the LiveData value itself, marks the row dirty.
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 1 falls inside 0x19 but not inside 0x1e or 0x14. The next pass therefore
                // redoes only the visibility of the button, the side layout and the switch.
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedId(final LiveData<String> data, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 2 falls inside 0x1e, so the item id is compared again and the swipe state is
                // rebound. It lies outside 0x14 and 0x19, so texts and visibility are left as they
                // are.
                this.mDirtyFlags |= 1L << 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Set value to the data binding field using the name alias.
     * @return true if the value was set and there is not need to check the other bindings.
     * <p>False otherwise.</p>
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Variable 3 is the item and variable 5 the view model. Any other id returns false so the
        // caller can try other bindings.
        if (3 == variableId) {
            this.setItem((RoutineItem) value);
        } else if (5 == variableId) {
            this.setViewModel((RoutineMainViewModel) value);
        } else
        return false;
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, because a full rebind covers every other pending
            // bit.
            this.mDirtyFlags = 1L << 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll has
            // run.
            return this.mDirtyFlags != 0L;
        }
    }

    public void setItem(@Nullable RoutineItem item) {
        // The field is written before the dirty bit is set, so the rebind reads the new item.
        this.routineItem = item;
        synchronized(this) {
            // Bit 4 lies inside 0x14 and 0x1e but outside 0x19. Texts, the switch check, the item
            // id and the swipe state are redone, and visibility is not.
            this.mDirtyFlags |= 1L << 2L;
        }
        // 3 is the same variable id that setVariable maps to the item.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setViewModel(@Nullable RoutineMainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 8 lies inside 0x19 and 0x1e but outside 0x14. Both LiveData slots are registered
            // again against the new view model, and visibility and the swipe state are redone
            // while texts are kept.
            this.mDirtyFlags |= 1L << 3L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override 
    public final void onItemClick(final int btnNumber, final View view) {
        // Each case copies both fields first, so the null check and the call see the same pair.
        // With no view model the click is ignored, but a null item is still passed on.
        switch(btnNumber) {
            case 1: {
                // localize variables for thread safety
                final RoutineMainViewModel pv_viewModel = this.viewModel;
                final RoutineItem pv_routineItem = this.routineItem;
                final boolean pv_viewModelJavaLangObjectNull = (pv_viewModel != null);

                if (pv_viewModelJavaLangObjectNull) {
                    // Reached from a tap on contentLayout.
                    pv_viewModel.openRoutine(pv_routineItem);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                final RoutineMainViewModel pv_viewModel = this.viewModel;
                final RoutineItem pv_routineItem = this.routineItem;
                final boolean pv_viewModelJavaLangObjectNull = (pv_viewModel != null);

                if (pv_viewModelJavaLangObjectNull) {
                    // Reached from a tap on the inner content layout.
                    pv_viewModel.selectRoutine(pv_routineItem);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                final RoutineMainViewModel pv_viewModel = this.viewModel;
                final RoutineItem pv_routineItem = this.routineItem;
                final boolean pv_viewModelJavaLangObjectNull = (pv_viewModel != null);

                if (pv_viewModelJavaLangObjectNull) {
                    // Reached from a tap on the action button.
                    pv_viewModel.runInstantPlay(pv_routineItem);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                final RoutineMainViewModel pv_viewModel = this.viewModel;
                final RoutineItem pv_routineItem = this.routineItem;
                final boolean pv_viewModelJavaLangObjectNull = (pv_viewModel != null);

                if (pv_viewModelJavaLangObjectNull) {
                    // Reached from a tap on the side layout.
                    pv_viewModel.deleteRoutine(pv_routineItem);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                final RoutineMainViewModel pv_viewModel = this.viewModel;
                final RoutineItem pv_routineItem = this.routineItem;
                final boolean pv_viewModelJavaLangObjectNull = (pv_viewModel != null);

                if (pv_viewModelJavaLangObjectNull) {
                    // Only this case also passes the tapped view, which is the enable switch.
                    pv_viewModel.onRoutineSwitched(view, pv_routineItem);
                }
                break;
            }
        }
    }

    /**
     * Runs one binding pass: derive values for the dirty groups, then write only the views whose
     * mask bits are set. Worked example: after setItem alone dirtyFlags is 4, so the 0x1e and 0x14
     * checks pass and texts, the switch check and the swipe state are rebound, while 0x19 fails
     * and visibility is untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared under the lock. A change arriving during binding sets new
            // bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both fields are read once into locals, so the whole pass works from one item and one
        // view model even if a setter runs meanwhile.
        final RoutineItem item = this.routineItem;
        final RoutineMainViewModel viewModel = this.viewModel;
        // Stays true only when the selected id and the item id are the same reference, and that
        // includes both being null.
        boolean swipeOpen = true;
        boolean routineNotEnabled = false;
        // 0x1e covers selected id, item, view model or full rebind. A change to the enabled flag
        // alone (bit 1) skips the text and swipe work.
        long itemOrSelectionDirty = dirtyFlags & 0x1eL;
        boolean isSchedule;
        boolean itemEnable;
        String repeatDays;
        String actionCountString;
        String itemId;
        String trigger;
        String routineValue;
        if (itemOrSelectionDirty != 0L) {
            // 0x14 covers item or full rebind, so texts are derived only then.
            if ((dirtyFlags & 0x14L) != 0L) {
                RoutineItem.Routine routine;
                int numberOfActions;
                if (item != null) {
                    routine = item.getRoutine();
                    itemEnable = item.getEnable();
                    repeatDays = item.getRepeatDays();
                    trigger = item.getTrigger();
                    numberOfActions = item.getNumberOfActions();
                } else {
                    // With no item the row shows no texts, an unchecked switch and an action count
                    // formatted from 0.
                    routine = null;
                    itemEnable = false;
                    repeatDays = null;
                    trigger = null;
                    numberOfActions = 0;
                }
                if (routine != null) {
                    routineValue = routine.getValue();
                } else {
                    routineValue = null;
                }
                // Only SCHEDULE routines show the divider and the repeat days. A null routine
                // counts as not a schedule.
                isSchedule = routine == RoutineItem.Routine.SCHEDULE;
                // The action count is the only format argument, boxed as an Integer. An item with
                // 3 actions passes 3.
                actionCountString = this.actionCountText.getResources()
                        .getString(R.string.routine_list_action_count, Integer.valueOf(numberOfActions));
            } else {
                // Only bit 2 or bit 8 is dirty here. These defaults are never written to views,
                // because the text writes run only under 0x14.
                isSchedule = false;
                itemEnable = false;
                actionCountString = null;
                repeatDays = null;
                trigger = null;
                routineValue = null;
            }
            // The item id is read whenever 0x1e is dirty, because the swipe comparison below needs
            // it even when only the selection changed.
            if (item != null) {
                itemId = item.getId();
            } else {
                itemId = null;
            }
        } else {
            // Only bit 1 is dirty here. None of these values reaches a view.
            itemId = null;
            isSchedule = false;
            itemEnable = false;
            actionCountString = null;
            trigger = null;
            routineValue = null;
            repeatDays = null;
        }
        Boolean routineEnabled;
        // 0x1f means any dirty bit.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 covers enabled flag, view model or full rebind. Re-registering keeps slot 0
            // observing the current LiveData, or nothing when it is null.
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData<Boolean> routineEnabledLive;
                if (viewModel != null) {
                    // read viewModel.routineEnabled
                    routineEnabledLive = viewModel.getRoutineEnabled();
                } else {
                    routineEnabledLive = null;
                }
                this.updateLiveDataRegistration(0, routineEnabledLive);
                if (routineEnabledLive != null) {
                    routineEnabled = routineEnabledLive.getValue();
                } else {
                    routineEnabled = null;
                }
                // safeUnbox turns null into false, so a missing view model or an unset value marks
                // the routine as not enabled.
                routineNotEnabled = !ViewDataBinding.safeUnbox(routineEnabled);
            } else {
                // Only bit 2 or bit 4 is dirty here. Visibility is not rewritten, so these values
                // go unused.
                routineEnabled = null;
                routineNotEnabled = false;
            }
            if (itemOrSelectionDirty != 0L) {
                LiveData<String> selectedRoutineIdLive;
                if (viewModel != null) {
                    // read viewModel.selectedRoutineId
                    selectedRoutineIdLive = viewModel.getSelectedRoutineId();
                } else {
                    selectedRoutineIdLive = null;
                }
                // Slot 1 is registered again even when only the item changed, so a later selection
                // change still marks bit 2.
                this.updateLiveDataRegistration(1, selectedRoutineIdLive);
                // the selected id and the item id are compared by reference
                if ((selectedRoutineIdLive != null ? selectedRoutineIdLive.getValue() : null) != itemId) {
                    // Example: if the selected id LiveData holds the very String object returned
                    // as this item's id, swipeOpen stays true and this row is opened. Every other
                    // row gets false.
                    swipeOpen = false;
                }
            } else {
                // Only bit 1 is dirty here. The swipe state is not rebound, so this value is
                // unused.
                swipeOpen = false;
            }
        } else {
            // No bits are dirty, and none of the writes below run.
            routineEnabled = null;
            swipeOpen = false;
        }
        // Listeners are attached only on a full rebind because the listener objects never change.
        if ((dirtyFlags & 0x10L) != 0L) {
            // Taps route as follows: action button 3 to runInstantPlay, content layout 1 to
            // openRoutine, side layout 4 to deleteRoutine, inner content layout 2 to
            // selectRoutine, and switch 5 to onRoutineSwitched.
            this.actionButton.setOnClickListener(this.editClickListener);
            this.contentLayout.setOnClickListener(this.toggleClickListener);
            this.sideLayout.setOnClickListener(this.deleteClickListener);
            this.contentLayout2.setOnClickListener(this.detailClickListener);
            this.enableSwitch.setOnClickListener(this.switchClickListener);
        }
        // The action button follows the enabled value. The side layout and the switch show only
        // when the routine is not enabled.
        if ((dirtyFlags & 0x19L) != 0L) {
            // The action button receives the boxed value, which is null when there is no view
            // model or the LiveData has no value yet.
            ViewKt.visibleIf(this.actionButton, routineEnabled);
            ViewKt.visibleIf(this.sideLayout, routineNotEnabled);
            ViewKt.visibleIf(this.enableSwitch, routineNotEnabled);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(this.triggerText, trigger);
            TextViewBindingAdapter.setText(this.valueText, routineValue);
            TextViewBindingAdapter.setText(this.actionCountText, actionCountString);
            ViewKt.visibleIf(this.divider, isSchedule);
            TextViewBindingAdapter.setText(this.repeatDaysText, repeatDays);
            ViewKt.visibleIf(this.repeatDaysText, isSchedule);
            // The check state comes from the item's own enable flag, while the switch's visibility
            // comes from the view model's LiveData. The two sources are independent.
            CompoundButtonBindingAdapter.setChecked(this.enableSwitch, itemEnable);
        }
        // The swipe state is applied again only when the item, the selection or the view model may
        // have changed.
        if (itemOrSelectionDirty != 0L) {
            ViewBindings.bindOpen(this.swipeLayout, swipeOpen);
        }
    }
}
