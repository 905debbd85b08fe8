/*
 * Connects the schedule edit form to SeniorScheduleDetailViewModel in both directions. Outward,
 * each LiveData change or new view model ORs a bit into mDirtyFlags and schedules a pass;
 * executeBindings then copies and clears the flags, re-registers and reads each slot whose mask
 * matches, and writes only the views tied to those masks. Inward, text edits go through
 * dataCallback to the view model's content LiveData. Clicks, time changes and picker changes go
 * through dispatcher objects that carry an integer id back to this class, which calls the view
 * model only when one is set. The listeners are created at the end of construction and attached on
 * the first full-rebind pass.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.TimeChangeDispatcher;
import com.skt.aladdin.ui.listener.ValueChangeDispatcher;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.common.widget.TimePickerView;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleBindingsKt;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleDetailViewModel;
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Binds the schedule edit form to SeniorScheduleDetailViewModel. Nine LiveData values of the view
 * model are observed in registration slots 0-8. Every click, time and picker callback comes back
 * through onItemClick, onTimeChanged or onValueChanged with a dispatcher id.
 */
public class HolderSeniorScheduleDetailInfoBindingImpl extends HolderSeniorScheduleDetailInfoBinding implements ViewClickDispatcher.ClickCallback, TimeChangeDispatcher.TimeChangeCallback, ValueChangeDispatcher.ValueChangeCallback {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression, keyed to their index 16-23 in the 24-entry array that
     * mapBindings fills. Indexes below 16 are the root and the views that bindings touch.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every index in this table is passed on to the base constructor: for example 16 and 17
        // become the two guidelines, and 19 and 21 become the first and second dividers.
        sViewsWithIds.put(R.id.startGuideline, 16);
        sViewsWithIds.put(R.id.endGuideline, 17);
        sViewsWithIds.put(R.id.infoLabel, 18);
        sViewsWithIds.put(R.id.divider1, 19);
        sViewsWithIds.put(R.id.startTimeLabel, 20);
        sViewsWithIds.put(R.id.divider2, 21);
        sViewsWithIds.put(R.id.repeatLabel, 22);
        sViewsWithIds.put(R.id.mealsRadioButtonLayout, 23);
    }

    /**
     * Attached to radioThird. Its id 9 shares the WEEKLY case in onItemClick with weeklyLayout's
     * id 8.
     */
    private final View.OnClickListener weeklyRadioListener;

    private final View.OnClickListener weeklyClickListener;

    /**
     * Attached to timePicker; it forwards each hour and minute to onItemTimeChanged.
     */
    private final TimePicker.OnTimeChangedListener timeChangedListener;

    /**
     * Attached to notRepeatLayout with id 4. radioSecond uses id 5, and both ids select
     * NOT_REPEAT.
     */
    private final View.OnClickListener notRepeatClickListener;

    private final View.OnClickListener notRepeatRadioListener;

    /**
     * Attached to optionsContainer; id 1 calls toggleAutoAdjust on the view model.
     */
    private final View.OnClickListener optionsClickListener;

    /**
     * Attached to radioFirst with id 7. dailyLayout uses id 6, and both ids select DAILY.
     */
    private final View.OnClickListener dailyRadioListener;

    private final View.OnClickListener dailyClickListener;

    /**
     * Attached to datePicker through setOnDateChangeListener; it forwards the old and new values
     * to onValueChanged.
     */
    private final NumberPicker.OnValueChangeListener valueChangedListener;

    /**
     * bindings[0]; its tag is cleared but no value is ever bound to it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The three row views have no public field; their click listeners set the repeat type.
     */
    private final LinearLayout notRepeatLayout;
    private final LinearLayout dailyLayout;
    private final LinearLayout weeklyLayout;
    /**
     * bindings[4]; it shows the slot-3 text. It is a different view from the public labelText,
     * whose visibility is bound.
     */
    private final TextView labelText2;
    /**
     * bindings[8]; it is set from the slot-1 value through bindTime and reports changes through
     * timeChangedListener.
     */
    private final TimePickerView timePicker;

    // Writes the edited text back into the view model.
    private InverseBindingListener dataCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The target is getDateInput(), the slot-0 LiveData that also fills inputField, so a
            // typed value returns as a slot-0 change. Nothing is written while the view model or
            // that LiveData is null.
            String value = TextViewBindingAdapter.getTextString(inputField);
            // An int used as a null flag, reused for both null checks below.
            int viewModelIsNull = 0;

            SeniorScheduleDetailViewModel viewModel = HolderSeniorScheduleDetailInfoBindingImpl.this.viewModel;
            viewModelIsNull = (viewModel) != (null) ? 1 : 0;

            if (viewModelIsNull != 0) {
                // getContent() is the same LiveData that executeBindings registers in slot 0. The
                // write therefore reaches onChangeScheduleTitle, and a later pass sets the same
                // text back into inputField.
                MutableLiveData<String> localizedAudioInput = viewModel.getContent();

                viewModelIsNull = (localizedAudioInput) != (null) ? 1 : 0;

                if (viewModelIsNull != 0) {
                    // LiveData.setValue must run on the main thread, which holds here because text
                    // watcher callbacks run on the UI thread.
                    localizedAudioInput.setValue(value);
                }
            }
        }
    };

    // Bits 0-8: the view model's LiveData fields, bit 9: the view model, bit 10: full rebind.
    private long mDirtyFlags = -1L;

    /**
     * Maps the 24 views of the inflated root, then hands them to the private constructor, which
     * casts and stores them.
     */
    public HolderSeniorScheduleDetailInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the number of entries mapBindings fills, indexes 0-23, covering both tagged views
        // and views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 3 (getDateText) sets bit value 8, which the 1544 mask in executeBindings picks up. Only
     * fieldId 0, a change of the whole value, counts; any other fieldId reports no change.
     */
    private boolean onChangeScheduleEnd(LiveData<String> schedule, int fieldId) {
        if (fieldId == 0) {
            // This is the same monitor executeBindings holds while it copies and clears
            // mDirtyFlags, so a bit set during that copy is not lost.
            synchronized (this) {
                // Example: with only 8 pending, 8 & 1544 is nonzero but 8 & 1537 is zero, so only
                // the slot-3 read and labelText2 run.
                mDirtyFlags |= (8);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 1 (getTimeKey) sets bit value 2, read by the 1538 mask that rebinds the time picker.
     */
    private boolean onChangeScheduleStart(LiveData<String> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (2);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 0 (getDateInput) sets bit value 1, read by the 1537 mask that refreshes inputField.
     */
    private boolean onChangeScheduleTitle(MutableLiveData<String> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (1);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 5 (getInputAllowed) sets bit value 32, read by the 1568 mask that shows or hides
     * labelText.
     */
    private boolean onChangeScheduleAllDay(LiveData<Boolean> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (32);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 6 (getRepeatType) sets bit value 64, read by the 1600 mask that re-checks the radio
     * buttons.
     */
    private boolean onChangeScheduleRepeatType(LiveData<SeniorSchedule.RepeatType> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (64);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 4 (getTimeText) sets bit value 16, read by the 1552 mask that fills summaryText.
     */
    private boolean onChangeScheduleRepeatText(LiveData<String> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (16);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 8 (getAutoAdjust) sets bit value 256, read by the 1792 mask that toggles dateContainer
     * and thirdDivider.
     */
    private boolean onChangeScheduleEnabled(LiveData<Boolean> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (256);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 7 (getDayDisplay) sets bit value 128, read by the 1664 mask that calls setToday on the
     * date picker.
     */
    private boolean onChangeScheduleTime(LiveData<String> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (128);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 2 (getDateKey) sets bit value 4, read by the 1540 mask that rebinds the date picker.
     */
    private boolean onChangeScheduleDate(LiveData<String> schedule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (4);
            }

            return true;
        }

        return false;
    }

    /**
     * Slot numbers follow the updateRegistration calls in executeBindings. A true result asks for
     * a rebind, so an unknown slot returns false and triggers nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast must match the LiveData type that executeBindings registers in that slot; slot
        // 0 is the MutableLiveData from getContent().
        switch (localFieldId) {
            case 0: {
                return onChangeScheduleTitle((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeScheduleStart((LiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeScheduleDate((LiveData<String>) object, fieldId);
            }
            case 3: {
                return onChangeScheduleEnd((LiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeScheduleRepeatText((LiveData<String>) object, fieldId);
            }
            case 5: {
                return onChangeScheduleAllDay((LiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return onChangeScheduleRepeatType((LiveData<SeniorSchedule.RepeatType>) object, fieldId);
            }
            case 7: {
                return onChangeScheduleTime((LiveData<String>) object, fieldId);
            }
            case 8: {
                return onChangeScheduleEnabled((LiveData<Boolean>) object, fieldId);
            }
        }

        return false;
    }

    /**
     * Any id other than 5 returns false, telling the caller this layout has no such variable. A
     * null view model is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Variable id 5 is the view model.
        if (5 == variableId) {
            // A non-null object of another type makes this cast throw ClassCastException.
            setViewModel((SeniorScheduleDetailViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Replaces all flags with bit value 1024 instead of adding to them. Every mask in
     * executeBindings includes 1024, so the next pass rereads every value and reattaches every
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1024;
        }

        // Schedules the pass; it does not bind synchronously.
        requestRebind();
    }

    /**
     * Dispatcher ids are set in the constructor: 1 is the options container; 4/5, 6/7 and 8/9 are
     * the not-repeat, daily and weekly rows and their radios. A row and its radio share a case, so
     * either one picks the same repeat type. Every case does nothing while the view model is null.
     */
    @Override
    public final void onItemClick(int v, View view) {
        // Any id not matched below leaves the switch without effect.
        switch (v) {
            case 1: {
                SeniorScheduleDetailViewModel androidViewModelViewModelGetSelectedMenu = viewModel;

                int androidViewModelViewModelGetSelectedMenuIsNull = 0;

                androidViewModelViewModelGetSelectedMenuIsNull = (androidViewModelViewModelGetSelectedMenu) != (null) ? 1 : 0;

                if (androidViewModelViewModelGetSelectedMenuIsNull != 0) {
                    // Does nothing more here; any change in the visibility of dateContainer and
                    // thirdDivider comes through slot 8 and the 1792 mask.
                    androidViewModelViewModelGetSelectedMenu.toggleAutoAdjust();
                }

                break;
            }

            case 6:
            case 7: {
                SeniorScheduleDetailViewModel androidViewModelViewModelGetSelectedMenu = viewModel;

                int androidViewModelViewModelGetSelectedMenuIsNull = 0;

                androidViewModelViewModelGetSelectedMenuIsNull = (androidViewModelViewModelGetSelectedMenu) != (null) ? 1 : 0;

                if (androidViewModelViewModelGetSelectedMenuIsNull != 0) {
                    // Example: a tap on dailyLayout (6) or radioFirst (7) lands here. Once the
                    // repeat-type LiveData holds DAILY, the 1600 pass checks radioFirst and
                    // unchecks the other two radios.
                    androidViewModelViewModelGetSelectedMenu.setRepeatType(SeniorSchedule.RepeatType.DAILY);
                }

                break;
            }
            case 8:
            case 9: {
                SeniorScheduleDetailViewModel viewModel = this.viewModel;

                int viewModelIsNull = 0;

                viewModelIsNull = (viewModel) != (null) ? 1 : 0;

                if (viewModelIsNull != 0) {
                    // Reached from weeklyLayout (8) or radioThird (9).
                    viewModel.setRepeatType(SeniorSchedule.RepeatType.WEEKLY);
                }

                break;
            }
            case 4:
            case 5: {
                SeniorScheduleDetailViewModel androidViewModelViewModelGetSelectedMenu = viewModel;

                int androidViewModelViewModelGetSelectedMenuIsNull = 0;

                androidViewModelViewModelGetSelectedMenuIsNull = (androidViewModelViewModelGetSelectedMenu) != (null) ? 1 : 0;

                if (androidViewModelViewModelGetSelectedMenuIsNull != 0) {
                    // Reached from notRepeatLayout (4) or radioSecond (5).
                    androidViewModelViewModelGetSelectedMenu.setRepeatType(SeniorSchedule.RepeatType.NOT_REPEAT);
                }

                break;
            }
        }
    }

    /**
     * Bit value 512 is part of every slot mask, so the next pass re-registers all nine slots
     * against the new view model. With null, the slots are dropped and the views get null values.
     */
    public void setViewModel(@Nullable SeniorScheduleDetailViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // ORed, not assigned, so bits already pending from LiveData changes are kept.
            mDirtyFlags |= 512;
        }

        // Notifies observers of property id 5, the id setVariable maps to the view model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Every time change is forwarded, whatever the dispatcher id, but only while a view model is
     * set.
     */
    @Override
    public final void onItemTimeChanged(int id, TimePicker timePickerView, int hourOfDay, int minute) {
        int viewModelIsNull = 0;

        SeniorScheduleDetailViewModel viewModel = this.viewModel;

        viewModelIsNull = (viewModel) != (null) ? 1 : 0;

        if (viewModelIsNull != 0) {
            // Only the hour and minute are passed on; the dispatcher id and the picker reference
            // are dropped.
            viewModel.onTimeSelected(hourOfDay, minute);
        }
    }

    /**
     * Old and new picker values are forwarded unchanged; the dispatcher id is not checked.
     */
    @Override
    public final void onValueChanged(int id, NumberPicker picker, int oldValue, int newValue) {
        int viewModelIsNull = 0;

        SeniorScheduleDetailViewModel viewModel = this.viewModel;

        viewModelIsNull = (viewModel) != (null) ? 1 : 0;

        if (viewModelIsNull != 0) {
            // Both values reach the view model in the order old, new; the picker reference is not
            // passed on.
            viewModel.onDateSelected(oldValue, newValue);
        }
    }

    /**
     * Flags are copied and cleared under the lock before any view is touched. A change arriving
     * mid-pass sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These defaults stand when the view model or a LiveData is null. Each local is written to
        // a view only under the same mask that reads it, so a default never overwrites a view
        // whose slot did not change.
        String dateInput = null;
        boolean inputNotAllowed = false;
        String timeKey = null;
        String dateKey = null;
        Boolean autoAdjust = null;
        Boolean inputAllowed = null;
        String timeText = null;
        // Read once into a local so every branch of this pass uses the same model.
        SeniorScheduleDetailViewModel androidViewModelViewModel = viewModel;
        boolean repeatTypeIsWeekly = false;
        boolean repeatTypeIsNotRepeat = false;
        boolean repeatTypeIsDaily = false;
        String dateText = null;
        SeniorSchedule.RepeatType repeatType = null;
        String dayDisplay = null;

        // 2047 covers bit values 1 through 1024. Each inner mask is full rebind plus new view
        // model plus one slot bit, e.g. 1537 = 1024 + 512 + 1, so a slot is reread on its own
        // change, a new view model or a full rebind.
        if ((dirtyFlags & 2047) != 0) {

            if ((dirtyFlags & 1537) != 0) {
                LiveData<String> androidViewModelDateInput = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelDateInput = androidViewModelViewModel.getContent();
                }

                // Runs even when the LiveData is null, so a registration left from an earlier view
                // model is dropped.
                updateLiveDataRegistration(0, androidViewModelDateInput);

                if (androidViewModelDateInput != null) {
                    LiveData<String> getTitleViewFit = androidViewModelDateInput;
                    dateInput = getTitleViewFit.getValue();
                }
            }

            // Slot 1 reads getTimeKey for bindTime. Example: a slot-1 change sets 2, and 2 & 1538
            // is 2, so only this read and bindTime run.
            if ((dirtyFlags & 1538) != 0) {
                LiveData<String> androidViewModelTimeKey = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelTimeKey = androidViewModelViewModel.getTimeKey();
                }

                updateLiveDataRegistration(1, androidViewModelTimeKey);

                if (androidViewModelTimeKey != null) {
                    LiveData<String> getUnderlineTextViewFit = androidViewModelTimeKey;
                    timeKey = getUnderlineTextViewFit.getValue();
                }
            }

            // Slot 2 reads getDateKey, which is passed to bindDate on datePicker.
            if ((dirtyFlags & 1540) != 0) {
                LiveData<String> androidViewModelDateKey = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelDateKey = androidViewModelViewModel.getDateKey();
                }

                updateLiveDataRegistration(2, androidViewModelDateKey);

                if (androidViewModelDateKey != null) {
                    LiveData<String> getProperToolbarViewFit = androidViewModelDateKey;
                    dateKey = getProperToolbarViewFit.getValue();
                }
            }

            // Slot 3 reads getDateText, which is shown in labelText2.
            if ((dirtyFlags & 1544) != 0) {
                LiveData<String> androidViewModelDateText = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelDateText = androidViewModelViewModel.getDateText();
                }

                updateLiveDataRegistration(3, androidViewModelDateText);

                if (androidViewModelDateText != null) {
                    LiveData<String> getSearchQueryViewFit = androidViewModelDateText;
                    dateText = getSearchQueryViewFit.getValue();
                }
            }

            // Slot 4 reads getTimeText, which is shown in summaryText.
            if ((dirtyFlags & 1552) != 0) {
                LiveData<String> androidViewModelTimeText = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelTimeText = androidViewModelViewModel.getTimeText();
                }

                updateLiveDataRegistration(4, androidViewModelTimeText);

                if (androidViewModelTimeText != null) {
                    LiveData<String> getSearchServiceViewFit = androidViewModelTimeText;
                    timeText = getSearchServiceViewFit.getValue();
                }
            }

            // Slot 5 reads getInputAllowedLive; its negation drives the visibility of labelText.
            if ((dirtyFlags & 1568) != 0) {
                LiveData<Boolean> androidViewModelInputAllowed = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelInputAllowed = androidViewModelViewModel.getInputAllowedLive();
                }

                updateLiveDataRegistration(5, androidViewModelInputAllowed);
                Boolean getStatusText;

                if (androidViewModelInputAllowed != null) {
                    getStatusText = androidViewModelInputAllowed.getValue();
                    inputAllowed = getStatusText;
                }

                // safeUnbox turns a null Boolean into false, so an unknown inputAllowed counts as
                // not allowed and labelText is shown.
                inputNotAllowed = !safeUnbox(inputAllowed);
            }

            // Slot 6 reads getRepeatType, and three equality tests turn the enum into one checked
            // flag per radio. Example: WEEKLY yields weekly true, not-repeat false and daily
            // false.
            if ((dirtyFlags & 1600) != 0) {
                LiveData<SeniorSchedule.RepeatType> androidViewModelRepeatType = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelRepeatType = androidViewModelViewModel.getRepeatType();
                }

                updateLiveDataRegistration(6, androidViewModelRepeatType);

                // With a null repeat type all three flags stay false and no radio button ends up
                // checked.
                repeatType = androidViewModelRepeatType != null ? androidViewModelRepeatType.getValue() : null;

                repeatTypeIsWeekly = (repeatType) == (SeniorSchedule.RepeatType.WEEKLY);
                repeatTypeIsNotRepeat = (repeatType) == (SeniorSchedule.RepeatType.NOT_REPEAT);
                repeatTypeIsDaily = (repeatType) == (SeniorSchedule.RepeatType.DAILY);
            }

            // Slot 7 reads getDayDisplay, which is passed to setToday on datePicker.
            if ((dirtyFlags & 1664) != 0) {
                LiveData<String> androidViewModelDayDisplay = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelDayDisplay = androidViewModelViewModel.getDayDisplay();
                }

                updateLiveDataRegistration(7, androidViewModelDayDisplay);

                if (androidViewModelDayDisplay != null) {
                    LiveData<String> getTitleText = androidViewModelDayDisplay;
                    dayDisplay = getTitleText.getValue();
                }
            }

            // Slot 8 reads getAutoAdjustLive. The value is kept as a Boolean, so it stays null
            // when the LiveData or its value is null.
            if ((dirtyFlags & 1792) != 0) {
                LiveData<Boolean> androidViewModelAutoAdjust = null;

                if (androidViewModelViewModel != null) {
                    androidViewModelAutoAdjust = androidViewModelViewModel.getAutoAdjustLive();
                }

                updateLiveDataRegistration(8, androidViewModelAutoAdjust);

                if (androidViewModelAutoAdjust != null) {
                    LiveData<Boolean> getInputTypeText = androidViewModelAutoAdjust;
                    autoAdjust = getInputTypeText.getValue();
                }
            }
        }

        if ((dirtyFlags & 1537) != 0) {
            // setText leaves the field alone when the text is unchanged, so the value dataCallback
            // writes back does not reset the text or loop.
            TextViewBindingAdapter.setText(this.inputField, dateInput);
        }

        // Listeners are attached only on a full rebind (1024), which only invalidateAll sets;
        // setting a new view model does not reattach them.
        if ((dirtyFlags & 1024) != 0) {
            // dataCallback is passed as the inverse-binding listener and the other three watcher
            // hooks are null, so each text change calls its onChange.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, dataCallback);
            this.datePicker.setOnDateChangeListener(this.valueChangedListener);
            this.notRepeatLayout.setOnClickListener(this.notRepeatClickListener);
            this.dailyLayout.setOnClickListener(this.dailyClickListener);
            this.weeklyLayout.setOnClickListener(this.weeklyClickListener);
            this.timePicker.setOnTimeChangeListener(this.timeChangedListener);
            // The radios have their own listeners alongside the row listeners, so a tap on either
            // the row or its radio picks the same repeat type.
            this.radioFirst.setOnClickListener(this.dailyRadioListener);
            this.radioSecond.setOnClickListener(this.notRepeatRadioListener);
            this.radioThird.setOnClickListener(this.weeklyRadioListener);
            this.optionsContainer.setOnClickListener(this.optionsClickListener);
        }

        if ((dirtyFlags & 1568) != 0) {
            // Example: inputAllowed true gives false and hides labelText; false or null gives true
            // and shows it.
            ViewKt.visibleIf(this.labelText, inputNotAllowed);
        }

        if ((dirtyFlags & 1540) != 0) {
            // Runs on a slot-2 change, a new view model or a full rebind; a null key is passed
            // through unchanged.
            SeniorScheduleBindingsKt.bindDate(this.datePicker, dateKey);
        }

        if ((dirtyFlags & 1664) != 0) {
            // A null value is passed here when the view model or the slot-7 LiveData is null.
            this.datePicker.setToday(dayDisplay);
        }

        if ((dirtyFlags & 1792) != 0) {
            // Both views follow the same value, which is passed as a Boolean that may be null.
            ViewKt.visibleIf(this.dateContainer, autoAdjust);
            ViewKt.visibleIf(this.thirdDivider, autoAdjust);
        }

        if ((dirtyFlags & 1544) != 0) {
            TextViewBindingAdapter.setText(this.labelText2, dateText);
        }

        if ((dirtyFlags & 1538) != 0) {
            SeniorScheduleBindingsKt.bindTime(this.timePicker, timeKey);
        }

        // First radio mirrors DAILY, second NOT_REPEAT, third WEEKLY, matching the click ids that
        // set those types.
        if ((dirtyFlags & 1600) != 0) {
            // radioFirst is bindings[13] and radioSecond is bindings[11], so the radio order here
            // is the order of the base fields, not of the indexes.
            CompoundButtonBindingAdapter.setChecked(this.radioFirst, repeatTypeIsDaily);
            CompoundButtonBindingAdapter.setChecked(this.radioSecond, repeatTypeIsNotRepeat);
            CompoundButtonBindingAdapter.setChecked(this.radioThird, repeatTypeIsWeekly);
        }

        if ((dirtyFlags & 1552) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, timeText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flags are checked, because the layout has no included bindings.
            if ((mDirtyFlags) != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * The casts follow the base constructor's parameter order, not the index order; for example
     * thirdDivider comes from bindings[9] while the other two dividers come from 19 and 21.
     */
    private HolderSeniorScheduleDetailInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 9 is the number of LiveData slots used by executeBindings (0-8); the views follow the
        // base constructor's parameter order.
        super(bindingComponent, root, 9
                                      , (com.skt.aladdin.ui.common.widget.CustomEditText) bindings[1]
                                      , (android.widget.TextView) bindings[2]
                                      , (com.skt.aladdin.ui.common.widget.DatePickerView) bindings[7]
                                      , (android.widget.LinearLayout) bindings[6]
                                      , (android.view.View) bindings[19]
                                      , (android.view.View) bindings[21]
                                      , (android.view.View) bindings[9]
                                      , (androidx.constraintlayout.widget.Guideline) bindings[17]
                                      , (android.widget.TextView) bindings[18]
                                      , (android.widget.LinearLayout) bindings[23]
                                      , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
                                      , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
                                      , (androidx.appcompat.widget.AppCompatRadioButton) bindings[15]
                                      , (android.widget.TextView) bindings[22]
                                      , (androidx.constraintlayout.widget.Guideline) bindings[16]
                                      , (android.widget.TextView) bindings[20]
                                      , (android.widget.LinearLayout) bindings[3]
                                      , (android.widget.TextView) bindings[5]
        );
        // Tags are cleared only on views that receive values or listeners. The views at 16-23,
        // found by id, are left as they are.
        this.inputField.setTag(null);
        this.labelText.setTag(null);
        this.datePicker.setTag(null);
        this.dateContainer.setTag(null);
        this.thirdDivider.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Rows 10, 12 and 14 have no public field and are kept only so click listeners can be
        // attached to them.
        this.notRepeatLayout = (android.widget.LinearLayout) bindings[10];
        this.notRepeatLayout.setTag(null);
        this.dailyLayout = (android.widget.LinearLayout) bindings[12];
        this.dailyLayout.setTag(null);
        this.weeklyLayout = (android.widget.LinearLayout) bindings[14];
        this.weeklyLayout.setTag(null);
        this.labelText2 = (android.widget.TextView) bindings[4];
        this.labelText2.setTag(null);
        this.timePicker = (com.skt.aladdin.ui.common.widget.TimePickerView) bindings[8];
        this.timePicker.setTag(null);
        this.radioFirst.setTag(null);
        this.radioSecond.setTag(null);
        this.radioThird.setTag(null);
        this.optionsContainer.setTag(null);
        this.summaryText.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);

        // These ids must match the cases in onItemClick. Ids 2 and 3 go to onValueChanged and
        // onTimeChanged, which ignore the id.
        weeklyRadioListener = new ViewClickDispatcher(this, 9);
        weeklyClickListener = new ViewClickDispatcher(this, 8);
        // Id 3 has no case in onItemClick; time changes reach onItemTimeChanged instead.
        timeChangedListener = new TimeChangeDispatcher(this, 3);
        notRepeatClickListener = new ViewClickDispatcher(this, 4);
        notRepeatRadioListener = new ViewClickDispatcher(this, 5);
        optionsClickListener = new ViewClickDispatcher(this, 1);
        dailyRadioListener = new ViewClickDispatcher(this, 7);
        dailyClickListener = new ViewClickDispatcher(this, 6);
        // Id 2 is likewise unmatched in onItemClick; picker changes reach onValueChanged.
        valueChangedListener = new ValueChangeDispatcher(this, 2);

        // Comes last so the first pass, which attaches the listeners, finds every listener field
        // already set.
        invalidateAll();
    }
}
