/*
 * Keeps the routine schedule views in step with a RoutineCreateViewModel in both directions. The
 * constructor maps twelve views, builds one click dispatcher per button plus a time dispatcher,
 * and requests a full rebind. setViewModel and the LiveData callbacks routed through onFieldChange
 * only mark bits in mDirtyFlags and schedule a pass. executeBindings then snapshots and clears
 * those bits, registers the three LiveData under ids 0 to 2, reads their values, and writes the
 * picker, subtitle, check box and day buttons. User input flows the other way: clicks and time
 * changes come back through onItemClick and onItemTimeChanged, which call the current view model
 * if one is set.
 */
package com.skt.aladdin.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.common.widget.TimePickerView;
import com.skt.aladdin.ui.listener.TimeChangeDispatcher;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.opal.OpalBindingsKt;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleBindingsKt;
import com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel;

import java.util.List;

/**
 * Binds the routine schedule screen to RoutineCreateViewModel: a time picker, a subtitle, an
 * every-day check box, seven day buttons and a cancel button. Dirty bits: 0x1 time LiveData, 0x2
 * display time LiveData, 0x4 selected days LiveData, 0x8 view model replaced, 0x10 full rebind.
 * Each output refreshes when its own bit, 0x8 or 0x10 is set.
 */
public class ActivityRoutineScheduleCommandSettingBindingImpl extends ActivityRoutineScheduleCommandSettingBinding implements ViewClickDispatcher.ClickCallback, TimeChangeDispatcher.TimeChangeCallback {
    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings finds every one of the twelve views through its binding tag rather than
     * through a separate id table.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each click listener is built with this binding as callback and a source id that onItemClick
     * switches on. They are kept in final fields so every full rebind attaches the same instances.
     */
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener thuClickListener;
    private final View.OnClickListener checkBoxClickListener;
    private final View.OnClickListener friClickListener;
    private final View.OnClickListener monClickListener;
    private final View.OnClickListener satClickListener;
    private final View.OnClickListener tueClickListener;
    private final View.OnClickListener sunClickListener;
    private final View.OnClickListener wedClickListener;
    /**
     * Pending work as bits. Every setter and callback writes it under this object's lock, and
     * executeBindings reads it and zeroes it first. The higher bits that executeBindings adds live
     * only in its local copy.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    /**
     * Subtitle view whose text is the display time value.
     */
    private final TextView subtitleText2;
    /**
     * Built with source id 1 and attached to the picker only on a full rebind.
     */
    private final TimePicker.OnTimeChangedListener timeChangedListener;
    /**
     * Time picker that receives the time string through bindTime and reports user changes through
     * timeChangedListener.
     */
    private final TimePickerView timePicker;

    public ActivityRoutineScheduleCommandSettingBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Maps 12 views. The array indices must match the casts in the private constructor, so a
        // layout change has to keep both in step.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ActivityRoutineScheduleCommandSettingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 3 is the number of observed LiveData fields, ids 0 to 2 in onFieldChange and
        // executeBindings.
        super(bindingComponent, view, 3, (Button) objArr[11], (CheckBox) objArr[3], (TextView) objArr[8], (TextView) objArr[4], (TextView) objArr[9], (TextView) objArr[10], (TextView) objArr[7], (TextView) objArr[5], (TextView) objArr[6]);
        // Every bit is set until invalidateAll at the end of the constructor narrows it to 0x10,
        // so hasPendingBindings stays true for the whole constructor.
        this.mDirtyFlags = -1L;
        // Clears the tag each mapped view carried for mapping, so the tag is free for other use.
        this.cancelButton.setTag((Object) null);
        this.checkBox.setTag((Object) null);
        this.friButton.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag((Object) null);
        TextView textView = (TextView) objArr[1];
        this.subtitleText2 = textView;
        textView.setTag((Object) null);
        TimePickerView timePickerView = (TimePickerView) objArr[2];
        this.timePicker = timePickerView;
        timePickerView.setTag((Object) null);
        this.monButton.setTag((Object) null);
        this.satButton.setTag((Object) null);
        this.sunButton.setTag((Object) null);
        this.thuButton.setTag((Object) null);
        this.tueButton.setTag((Object) null);
        this.wedButton.setTag((Object) null);
        // Marks the root view as belonging to this binding, so the binding can be found from the
        // view later.
        setRootTag(view);
        // These numbers are the source ids switched on in onDispatchedClick: 2 check box, 3 to 9
        // MON through SUN, 10 cancel. The time picker uses 1. Renumbering one means changing the
        // matching case.
        this.cancelClickListener = new ViewClickDispatcher(this, 10);
        this.thuClickListener = new ViewClickDispatcher(this, 6);
        this.checkBoxClickListener = new ViewClickDispatcher(this, 2);
        this.friClickListener = new ViewClickDispatcher(this, 7);
        this.monClickListener = new ViewClickDispatcher(this, 3);
        this.satClickListener = new ViewClickDispatcher(this, 8);
        this.tueClickListener = new ViewClickDispatcher(this, 4);
        this.sunClickListener = new ViewClickDispatcher(this, 9);
        this.wedClickListener = new ViewClickDispatcher(this, 5);
        this.timeChangedListener = new TimeChangeDispatcher(this, 1);
        // Leaves only 0x10 pending, replacing the -1 set above. Every mask in executeBindings
        // includes 0x10, so the first pass attaches listeners and reads every value.
        invalidateAll();
    }

    /**
     * Routes a change from a registered LiveData by the local field id it was registered under in
     * executeBindings: 0 for the time LiveData, 1 for display time, 2 for selected days. Any other
     * id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            return onChangeViewModelTitle((LiveData) obj, i2);
        }
        if (i == 1) {
            return onChangeViewModelSubtitle((LiveData) obj, i2);
        }
        if (i != 2) {
            return false;
        }
        return onChangeViewModelSelectedDays((LiveData) obj, i2);
    }

    /**
     * Only property id 0, a new value, marks its bit (here 0x1) and returns true to ask for a
     * rebind. Other ids are ignored. The next two methods do the same with 0x2 and 0x4.
     */
    private boolean onChangeViewModelTitle(LiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // True tells the framework to schedule a rebind. Several changes before the pass runs just
        // OR their bits together.
        return true;
    }

    private boolean onChangeViewModelSubtitle(LiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelSelectedDays(LiveData<List<String>> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 5, the view model, is accepted. Every other id returns false.
        if (5 != i) {
            return false;
        }
        // An object of another type fails this cast with a ClassCastException before any field is
        // stored.
        setViewModel((RoutineCreateViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(RoutineCreateViewModel routineCreateViewModel) {
        // Bit 0x8 makes executeBindings fetch all three LiveData again from the new view model and
        // re-register them under ids 0 to 2. A null view model leaves the time empty, every day
        // grey and the check box unchecked.
        this.viewModel = routineCreateViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        // Tells property-change observers of this binding that variable 5 changed, before the
        // rebind is queued.
        notifyPropertyChanged(5);
        // Schedules executeBindings. Several requests before it runs lead to one pass over the
        // combined bits.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing, so pending bits are replaced by 0x10. Nothing is lost because
        // every mask includes 0x10.
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        // Schedules the pass. Its 0x10 bit also re-attaches every listener and re-reads all three
        // LiveData.
        requestRebind();
    }

    // sourceId tells which view was clicked (ids given in the constructor)
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Every case reads this.viewModel at click time and does nothing while it is null, so
        // clicks before setViewModel are dropped. Example: a tap on the Wednesday button arrives
        // as id 5 and calls toggleDay with WED. If the view model then updates its days list, that
        // change comes back as bit 0x4 and restyles the buttons.
        switch (sourceId) {
            case 2: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    // The check box click only asks the view model. The checked state shown
                    // afterwards comes from the list size, set whenever the days list changes.
                    routineCreateViewModel.toggleAllDays();
                }
                break;
            }
            case 3: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    routineCreateViewModel.toggleDay("MON");
                }
                break;
            }
            case 4: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    routineCreateViewModel.toggleDay("TUE");
                }
                break;
            }
            case 5: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    routineCreateViewModel.toggleDay("WED");
                }
                break;
            }
            case 6: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    routineCreateViewModel.toggleDay("THU");
                }
                break;
            }
            case 7: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    routineCreateViewModel.toggleDay("FRI");
                }
                break;
            }
            case 8: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    routineCreateViewModel.toggleDay("SAT");
                }
                break;
            }
            case 9: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    routineCreateViewModel.toggleDay("SUN");
                }
                break;
            }
            case 10: {
                RoutineCreateViewModel routineCreateViewModel = this.viewModel;
                if (routineCreateViewModel != null) {
                    // The cancel button only forwards to clearMessage.
                    routineCreateViewModel.clearMessage();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onItemTimeChanged(int sourceId, TimePicker picker, int hourOfDay, int minute) {
        // Only the hour and minute are used; sourceId and picker are ignored. A null view model
        // drops the change.
        RoutineCreateViewModel routineCreateViewModel = this.viewModel;
        if (routineCreateViewModel != null) {
            routineCreateViewModel.setTimeOfDay(hourOfDay, minute);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and clear under the lock. A LiveData change during this pass then sets a fresh bit
        // and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so all three LiveData in this pass come from the same view model even if
        // setViewModel runs meanwhile.
        RoutineCreateViewModel routineCreateViewModel = this.viewModel;
        boolean friSelected;
        Drawable wedBackground;
        Drawable satBackground;
        int wedTextColor;
        int tueTextColor;
        boolean tueSelected;
        boolean wedSelected;
        Drawable tueBackground;
        boolean thuSelected;
        boolean allDaysSelected;
        Drawable thuBackground;
        int satTextColor;
        int thuTextColor;
        int monTextColor;
        Drawable sunBackground;
        String time;
        boolean satSelected;
        boolean monSelected;
        String displayTime;
        int friTextColor;
        Drawable friBackground;
        Drawable monBackground;
        boolean sunSelected;
        int sunTextColor;
        bindValues: {
            // Tests for any of the five input bits. Example: a selected-days update sets only 0x4.
            // The time and display time tests then fail and both strings stay null, but the picker
            // and subtitle writes at the end use the same tests, so those views are left alone.
            if ((0x1fL & dirtyFlags) != 0L) {
                // 0x19 is the time bit, view model change or full rebind.
                if ((dirtyFlags & 0x19L) != 0L) {
                    // Registering before reading makes later time changes arrive as field 0.
                    // Registering null when there is no view model drops any earlier registration
                    // for that id.
                    LiveData<String> timeLive = routineCreateViewModel != null ? routineCreateViewModel.getTimeLive() : null;
                    // Id 0 must stay paired with the case for 0 in onFieldChange. Otherwise time
                    // changes would mark the wrong bit.
                    updateLiveDataRegistration(0, timeLive);
                    if (timeLive != null) {
                        time = timeLive.getValue();
                    } else {
                        time = null;
                    }
                } else {
                    // Stays null when the time is not dirty. The picker write at the end uses the
                    // same 0x19 test, so this null is never passed on.
                    time = null;
                }
                // 0x1a is the display time bit, a view model change or a full rebind. Id 1 pairs
                // with the case for 1 in onFieldChange.
                if ((dirtyFlags & 0x1aL) != 0L) {
                    LiveData<String> displayTimeLive = routineCreateViewModel != null ? routineCreateViewModel.getDisplayTimeLive() : null;
                    updateLiveDataRegistration(1, displayTimeLive);
                    if (displayTimeLive != null) {
                        displayTime = displayTimeLive.getValue();
                    } else {
                        displayTime = null;
                    }
                } else {
                    displayTime = null;
                }
                // 0x1c is the selected days bit, view model change or full rebind.
                long selectedDaysDirty = dirtyFlags & 0x1cL;
                if (selectedDaysDirty != 0L) {
                    LiveData<List<String>> selectedDaysLive = routineCreateViewModel != null ? routineCreateViewModel.getSelectedDaysLive() : null;
                    // Registered as field 2, so later list changes set bit 0x4 through
                    // onChangeViewModelSelectedDays.
                    updateLiveDataRegistration(2, selectedDaysLive);
                    List<String> list;
                    if (selectedDaysLive != null) {
                        list = selectedDaysLive.getValue();
                    } else {
                        list = null;
                    }
                    int size;
                    // A null list, from no view model or no value yet, counts as no day selected
                    // and size 0.
                    if (list != null) {
                        // contains compares with equals, so entries must be exactly the upper-case
                        // codes that onItemClick sends to toggleDay. Any other spelling leaves
                        // that day unselected.
                        tueSelected = list.contains("TUE");
                        thuSelected = list.contains("THU");
                        size = list.size();
                        wedSelected = list.contains("WED");
                        friSelected = list.contains("FRI");
                        satSelected = list.contains("SAT");
                        monSelected = list.contains("MON");
                        sunSelected = list.contains("SUN");
                    } else {
                        sunSelected = false;
                        size = 0;
                        tueSelected = false;
                        satSelected = false;
                        monSelected = false;
                        wedSelected = false;
                        friSelected = false;
                        thuSelected = false;
                    }
                    // These blocks OR bits above 0x1f into the local copy only, which is never
                    // stored back. Each guard tests 0x1c, which is non-zero throughout this
                    // branch, so all seven blocks run. Example: tueSelected true adds 0x40 and two
                    // higher bits, while false adds 0x20 and two others.
                    if (selectedDaysDirty != 0L) {
                        if (tueSelected) {
                            dirtyFlags = dirtyFlags | 0x40L | 0x100000000L | 274877906944L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x20L | 0x80000000L | 137438953472L;
                        }
                    }
                    if ((dirtyFlags & 0x1cL) != 0L) {
                        if (thuSelected) {
                            dirtyFlags = dirtyFlags | 0x400L | 0x4000L | 4194304L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x200L | 0x2000L | 2097152L;
                        }
                    }
                    if ((dirtyFlags & 0x1cL) != 0L) {
                        if (wedSelected) {
                            dirtyFlags = dirtyFlags | 0x40000000L | 0x400000000L | 70368744177664L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x20000000L | 0x200000000L | 35184372088832L;
                        }
                    }
                    if ((dirtyFlags & 0x1cL) != 0L) {
                        if (friSelected) {
                            dirtyFlags = dirtyFlags | 0x100L | 0x10000L | 262144L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x80L | 0x8000L | 131072L;
                        }
                    }
                    if ((dirtyFlags & 0x1cL) != 0L) {
                        if (satSelected) {
                            dirtyFlags = dirtyFlags | 0x1000000000L | 0x40000000000L | 17592186044416L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x800000000L | 0x20000000000L | 8796093022208L;
                        }
                    }
                    if ((dirtyFlags & 0x1cL) != 0L) {
                        if (monSelected) {
                            dirtyFlags = dirtyFlags | 0x1000000L | 0x4000000L | 268435456L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x800000L | 0x2000000L | 134217728L;
                        }
                    }
                    if ((dirtyFlags & 0x1cL) != 0L) {
                        if (sunSelected) {
                            dirtyFlags = dirtyFlags | 0x1000L | 0x100000L | 1099511627776L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x800L | 0x80000L | 549755813888L;
                        }
                    }
                    // A selected day gets the blue oval, blue text and medium font. Otherwise it
                    // gets the grey oval and dark grey text.
                    Context context = this.tueButton.getContext();
                    if (tueSelected) {
                        tueBackground = AppCompatResources.getDrawable(context, R.drawable.common_oval_bg_blue);
                    } else {
                        tueBackground = AppCompatResources.getDrawable(context, R.drawable.common_oval_bg_grey);
                    }
                    // Colors are read through each button's own view, so all seven days share the
                    // same two colors.
                    if (tueSelected) {
                        tueTextColor = getColorFromResource(this.tueButton, R.color.commonTextBlue);
                    } else {
                        tueTextColor = getColorFromResource(this.tueButton, R.color.commonTextDarkGrey);
                    }
                    if (thuSelected) {
                        thuBackground = AppCompatResources.getDrawable(this.thuButton.getContext(), R.drawable.common_oval_bg_blue);
                    } else {
                        thuBackground = AppCompatResources.getDrawable(this.thuButton.getContext(), R.drawable.common_oval_bg_grey);
                    }
                    if (thuSelected) {
                        thuTextColor = getColorFromResource(this.thuButton, R.color.commonTextBlue);
                    } else {
                        thuTextColor = getColorFromResource(this.thuButton, R.color.commonTextDarkGrey);
                    }
                    // Counts entries rather than distinct days: the check box is checked whenever
                    // the list holds exactly 7 items. With 6 items it stays unchecked even if all
                    // are different.
                    allDaysSelected = size == 7;
                    if (wedSelected) {
                        wedTextColor = getColorFromResource(this.wedButton, R.color.commonTextBlue);
                    } else {
                        wedTextColor = getColorFromResource(this.wedButton, R.color.commonTextDarkGrey);
                    }
                    if (wedSelected) {
                        wedBackground = AppCompatResources.getDrawable(this.wedButton.getContext(), R.drawable.common_oval_bg_blue);
                    } else {
                        wedBackground = AppCompatResources.getDrawable(this.wedButton.getContext(), R.drawable.common_oval_bg_grey);
                    }
                    if (friSelected) {
                        friTextColor = getColorFromResource(this.friButton, R.color.commonTextBlue);
                    } else {
                        friTextColor = getColorFromResource(this.friButton, R.color.commonTextDarkGrey);
                    }
                    if (friSelected) {
                        friBackground = AppCompatResources.getDrawable(this.friButton.getContext(), R.drawable.common_oval_bg_blue);
                    } else {
                        friBackground = AppCompatResources.getDrawable(this.friButton.getContext(), R.drawable.common_oval_bg_grey);
                    }
                    if (satSelected) {
                        satTextColor = getColorFromResource(this.satButton, R.color.commonTextBlue);
                    } else {
                        satTextColor = getColorFromResource(this.satButton, R.color.commonTextDarkGrey);
                    }
                    if (satSelected) {
                        satBackground = AppCompatResources.getDrawable(this.satButton.getContext(), R.drawable.common_oval_bg_blue);
                    } else {
                        satBackground = AppCompatResources.getDrawable(this.satButton.getContext(), R.drawable.common_oval_bg_grey);
                    }
                    // Example: a list holding MON and WED gives monSelected and wedSelected true
                    // and a size of 2. Those two buttons get the blue oval, blue text and medium
                    // font, the other five get grey, and the check box stays unchecked.
                    if (monSelected) {
                        monBackground = AppCompatResources.getDrawable(this.monButton.getContext(), R.drawable.common_oval_bg_blue);
                    } else {
                        monBackground = AppCompatResources.getDrawable(this.monButton.getContext(), R.drawable.common_oval_bg_grey);
                    }
                    if (monSelected) {
                        monTextColor = getColorFromResource(this.monButton, R.color.commonTextBlue);
                    } else {
                        monTextColor = getColorFromResource(this.monButton, R.color.commonTextDarkGrey);
                    }
                    if (sunSelected) {
                        sunBackground = AppCompatResources.getDrawable(this.sunButton.getContext(), R.drawable.common_oval_bg_blue);
                    } else {
                        sunBackground = AppCompatResources.getDrawable(this.sunButton.getContext(), R.drawable.common_oval_bg_grey);
                    }
                    if (sunSelected) {
                        sunTextColor = getColorFromResource(this.sunButton, R.color.commonTextBlue);
                    } else {
                        sunTextColor = getColorFromResource(this.sunButton, R.color.commonTextDarkGrey);
                    }
                    // Leaves the labelled block so the defaults below do not overwrite the day
                    // values just computed.
                    break bindValues;
                }
                // Reached only when just 0x1 or 0x2 is set. The day defaults here are never
                // applied because 0x1c is clear.
                monBackground = null;
                sunBackground = null;
                sunSelected = false;
                satSelected = false;
                satTextColor = 0;
                monSelected = false;
                friTextColor = 0;
                monTextColor = 0;
                friSelected = false;
                satBackground = null;
                sunTextColor = 0;
                friBackground = null;
                allDaysSelected = false;
            } else {
                monBackground = null;
                sunBackground = null;
                sunSelected = false;
                satSelected = false;
                satTextColor = 0;
                monSelected = false;
                friTextColor = 0;
                monTextColor = 0;
                friSelected = false;
                satBackground = null;
                sunTextColor = 0;
                friBackground = null;
                allDaysSelected = false;
                // The time strings are reset here too, because the branch that reads them was
                // skipped.
                time = null;
                displayTime = null;
            }
            // Tue, Wed and Thu defaults for every path that did not compute them. They are applied
            // only under 0x1c, which those paths never have.
            wedBackground = null;
            tueBackground = null;
            thuBackground = null;
            thuTextColor = 0;
            thuSelected = false;
            tueTextColor = 0;
            tueSelected = false;
            wedTextColor = 0;
            wedSelected = false;
        }
        // Listeners are attached only on a full rebind, not on a view model change. They read
        // this.viewModel at event time, so they still reach a replaced view model.
        if ((dirtyFlags & 0x10L) != 0L) {
            // The check box, the cancel button and the seven day buttons get their click
            // dispatchers, and the picker gets its time dispatcher.
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.checkBox.setOnClickListener(this.checkBoxClickListener);
            this.friButton.setOnClickListener(this.friClickListener);
            this.timePicker.setOnTimeChangeListener(this.timeChangedListener);
            this.monButton.setOnClickListener(this.monClickListener);
            this.satButton.setOnClickListener(this.satClickListener);
            this.sunButton.setOnClickListener(this.sunClickListener);
            this.thuButton.setOnClickListener(this.thuClickListener);
            this.tueButton.setOnClickListener(this.tueClickListener);
            this.wedButton.setOnClickListener(this.wedClickListener);
        }
        // The check box and every day button are set together, so they always reflect the same
        // snapshot of the list.
        if ((dirtyFlags & 0x1cL) != 0L) {
            // Checked exactly when allDaysSelected is true, meaning the list held 7 entries in
            // this snapshot.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, allDaysSelected);
            // Each day gets a background, a text color and a medium font flag from the values
            // above. The drawables are fetched again on every pass that has 0x1c set, even if a
            // day's state did not change.
            ViewBindingAdapter.setBackground(this.friButton, friBackground);
            this.friButton.setTextColor(friTextColor);
            // mediumFont receives the same selected flag that chose the blue styling, so font
            // weight and color always agree.
            OpalBindingsKt.mediumFont(this.friButton, friSelected);
            ViewBindingAdapter.setBackground(this.monButton, monBackground);
            this.monButton.setTextColor(monTextColor);
            OpalBindingsKt.mediumFont(this.monButton, monSelected);
            ViewBindingAdapter.setBackground(this.satButton, satBackground);
            this.satButton.setTextColor(satTextColor);
            OpalBindingsKt.mediumFont(this.satButton, satSelected);
            ViewBindingAdapter.setBackground(this.sunButton, sunBackground);
            this.sunButton.setTextColor(sunTextColor);
            OpalBindingsKt.mediumFont(this.sunButton, sunSelected);
            ViewBindingAdapter.setBackground(this.thuButton, thuBackground);
            this.thuButton.setTextColor(thuTextColor);
            OpalBindingsKt.mediumFont(this.thuButton, thuSelected);
            ViewBindingAdapter.setBackground(this.tueButton, tueBackground);
            this.tueButton.setTextColor(tueTextColor);
            OpalBindingsKt.mediumFont(this.tueButton, tueSelected);
            ViewBindingAdapter.setBackground(this.wedButton, wedBackground);
            this.wedButton.setTextColor(wedTextColor);
            OpalBindingsKt.mediumFont(this.wedButton, wedSelected);
        }
        // The display time string is shown in the subtitle. It is null and clears the text when no
        // view model is set.
        if ((0x1aL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText2, displayTime);
        }
        // The same 0x19 test that fetched the time, so the value passed is the one read in this
        // pass. It is null when no view model is set.
        if ((dirtyFlags & 0x19L) != 0L) {
            // The time string from getTimeLive drives the picker position.
            SeniorScheduleBindingsKt.bindTime(this.timePicker, time);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is waiting for executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
