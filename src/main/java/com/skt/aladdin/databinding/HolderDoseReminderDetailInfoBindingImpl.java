/*
 * Binds the dose reminder edit form to DoseReminderDetailViewModel and sends taps back to it.
 * setViewModel and the five LiveData observers each set a bit in dirtyFlags and request a rebind.
 * executeBindings then takes those bits, reads only the LiveData whose bits are set, and writes
 * text, checked states, colors and backgrounds to the views. Every tap goes through a
 * ViewClickDispatcher with a numeric id, which onItemClick turns into a setMeals, setCheckCount,
 * toggleDay or toggleAllDays call, and edits to the name field flow back through editTextListener
 * into the info LiveData.
 */
package com.skt.aladdin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.common.widget.CustomEditText;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.opal.OpalBindingsKt;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;
import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose;
import com.skt.nugumobilebase.ui2.ViewKt;

import java.util.List;

/**
 * Implements ClickCallback so that the 24 dispatchers created in the constructor all report to one
 * onItemClick. The view model lives in the inherited viewModel field. This class reads that field
 * in executeBindings, in onItemClick and in the text listener, and keeps no copy of it between
 * calls.
 */
public class HolderDoseReminderDetailInfoBindingImpl extends HolderDoseReminderDetailInfoBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * null because this layout includes no other bound layouts, so mapBindings places no included
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that carry only an id to their slot in the bindings array. These indices must
     * agree with the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views at indices 0 to 26 have bindings and are placed through their layout tags rather
        // than through this map; the ones here, 27 to 37, appear only in the base constructor
        // call.
        sViewsWithIds.put(R.id.checkCountLabel, 32);
        sViewsWithIds.put(R.id.checkCountLayout, 33);
        sViewsWithIds.put(R.id.daysOfWeekLabel, 35);
        sViewsWithIds.put(R.id.divider1, 31);
        sViewsWithIds.put(R.id.divider2, 34);
        sViewsWithIds.put(R.id.divider3, 36);
        sViewsWithIds.put(R.id.endGuideline, 28);
        sViewsWithIds.put(R.id.infoLabel, 29);
        sViewsWithIds.put(R.id.mealsRadioButtonLayout, 30);
        sViewsWithIds.put(R.id.startGuideline, 27);
        sViewsWithIds.put(R.id.timeLabel, 37);
    }

    /**
     * Each listener is a ViewClickDispatcher built once in the constructor with a fixed id and
     * attached only in the 0x40 pass. The plain and Alt variants of one option carry different
     * ids, and onItemClick maps both ids to the same view model call.
     */
    @Nullable
    private final View.OnClickListener afterMealsAltClickListener;
    @Nullable
    private final View.OnClickListener afterMealsClickListener;
    /**
     * Row layouts around the radio buttons. They get click listeners but no bound state, so
     * tapping a row has the same effect as tapping its button.
     */
    @NonNull
    private final LinearLayout afterMealsLayout;
    @Nullable
    private final View.OnClickListener beforeMealsAltClickListener;
    @Nullable
    private final View.OnClickListener beforeMealsClickListener;
    @NonNull
    private final LinearLayout beforeMealsLayout;
    @Nullable
    private final View.OnClickListener checkCount1AltClickListener;
    @Nullable
    private final View.OnClickListener checkCount1ClickListener;
    @NonNull
    private final LinearLayout checkCount1Layout;
    @Nullable
    private final View.OnClickListener checkCount2AltClickListener;
    @Nullable
    private final View.OnClickListener checkCount2ClickListener;
    @NonNull
    private final LinearLayout checkCount2Layout;
    @Nullable
    private final View.OnClickListener checkCount3AltClickListener;
    @Nullable
    private final View.OnClickListener checkCount3ClickListener;
    @NonNull
    private final LinearLayout checkCount3Layout;
    @Nullable
    private final View.OnClickListener checkCount4AltClickListener;
    @Nullable
    private final View.OnClickListener checkCount4ClickListener;
    @NonNull
    private final LinearLayout checkCount4Layout;
    @Nullable
    private final View.OnClickListener checkCount5AltClickListener;
    @Nullable
    private final View.OnClickListener checkCount5ClickListener;
    @NonNull
    private final LinearLayout checkCount5Layout;
    @Nullable
    private final View.OnClickListener clearClickListener;
    /**
     * Pending-change bits, touched only under synchronized(this). The LiveData handlers OR in one
     * bit each, setViewModel ORs in 0x20, invalidateAll overwrites the value with 0x40, and
     * executeBindings swaps it to 0.
     */
    private long dirtyFlags;
    @Nullable
    private final View.OnClickListener fridayClickListener;
    /**
     * Two-way path for the name field. Each edit is copied into viewModel.getInfo(). It does
     * nothing while there is no view model or it returns no info LiveData.
     */
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String info = TextViewBindingAdapter.getTextString(nameInput);
            // Reads the outer viewModel field once, so the null check and the update use the same
            // object even if setViewModel runs meanwhile.
            DoseReminderDetailViewModel localViewModel = viewModel;
            if ((localViewModel != null) ? true : false) {
                // getInfo is called on every text change, so the edit goes to whatever LiveData
                // the current view model returns at that moment.
                MutableLiveData<String> infoIsNull = localViewModel.getInfo();
                if ((infoIsNull != null) ? true : false) {
                    // Setting the value re-triggers slot 0 and then setText.
                    // TextViewBindingAdapter.setText skips text equal to what is already shown, so
                    // this does not loop.
                    infoIsNull.setValue(info);
                }
            }
        }
    };
    @Nullable
    private final View.OnClickListener mondayClickListener;
    @Nullable
    private final View.OnClickListener noMatterMealsAltClickListener;
    @Nullable
    private final View.OnClickListener noMatterMealsClickListener;
    @NonNull
    private final LinearLayout noMatterLayout;
    @Nullable
    private final View.OnClickListener saturdayClickListener;
    @Nullable
    private final View.OnClickListener sundayClickListener;
    /**
     * bindings[0], the layout root; its binding tag is cleared, but no value or listener is bound
     * to it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener thursdayClickListener;
    @Nullable
    private final View.OnClickListener tuesdayClickListener;
    @Nullable
    private final View.OnClickListener wednesdayClickListener;

    public HolderDoseReminderDetailInfoBindingImpl(DataBindingComponent bindingComp, @NonNull View view) {
        // 38 is the size of the bindings array, indices 0 to 37. Views listed in sViewsWithIds
        // land at the index given there.
        this(bindingComp, view, mapBindings(bindingComp, view, 38, sIncludes, sViewsWithIds));
    }

    /**
     * Must run in this order: base fields, tag clearing, root tag, click dispatchers, then
     * invalidateAll. The first pass attaches the dispatchers, so all of them must exist by the
     * time invalidateAll runs.
     */
    private HolderDoseReminderDetailInfoBindingImpl(DataBindingComponent bindingComp, @NonNull View view, @NonNull Object[] bindings) {
        // The indices are positions in the bindings array built by mapBindings. The 5 is the
        // number of LiveData slots, 0 to 4, watched through onFieldChange.
        super(bindingComp, view, 5, (TextView) bindings[32], (LinearLayout) bindings[33], (CustomEditText) bindings[7], (TextView) bindings[35], (View) bindings[31], (View) bindings[34], (View) bindings[36], (Guideline) bindings[28], (CheckBox) bindings[19], (TextView) bindings[24], (TextView) bindings[29], (TextView) bindings[8], (LinearLayout) bindings[30], (TextView) bindings[20], (AppCompatRadioButton) bindings[4], (AppCompatRadioButton) bindings[2], (AppCompatRadioButton) bindings[10], (AppCompatRadioButton) bindings[12], (AppCompatRadioButton) bindings[14], (AppCompatRadioButton) bindings[16], (AppCompatRadioButton) bindings[18], (AppCompatRadioButton) bindings[6], (TextView) bindings[25], (Guideline) bindings[27], (TextView) bindings[26], (TextView) bindings[23], (TextView) bindings[37], (TextView) bindings[21], (TextView) bindings[22]);
        // Marks everything dirty until invalidateAll below narrows it to the full-invalidate bit
        // 0x40. Every block in executeBindings tests that bit.
        this.dirtyFlags = -1L;
        // Drops the tag used to place the view in the bindings array, leaving the view's tag free.
        this.nameInput.setTag(null);
        this.checkBox.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        // The base constructor does not receive index 0, so it is cast and kept here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each row layout sits at the index just before its radio button, for example
        // beforeMealsLayout at 1 and option2 at 2, afterMealsLayout at 3 and option1 at 4.
        this.beforeMealsLayout = (LinearLayout) bindings[1];
        this.beforeMealsLayout.setTag(null);
        this.checkCount2Layout = (LinearLayout) bindings[11];
        this.checkCount2Layout.setTag(null);
        this.checkCount3Layout = (LinearLayout) bindings[13];
        this.checkCount3Layout.setTag(null);
        this.checkCount4Layout = (LinearLayout) bindings[15];
        this.checkCount4Layout.setTag(null);
        this.checkCount5Layout = (LinearLayout) bindings[17];
        this.checkCount5Layout.setTag(null);
        this.afterMealsLayout = (LinearLayout) bindings[3];
        this.afterMealsLayout.setTag(null);
        this.noMatterLayout = (LinearLayout) bindings[5];
        this.noMatterLayout.setTag(null);
        this.checkCount1Layout = (LinearLayout) bindings[9];
        this.checkCount1Layout.setTag(null);
        this.label3.setTag(null);
        this.option1.setTag(null);
        this.option2.setTag(null);
        this.option3.setTag(null);
        this.option4.setTag(null);
        this.option5.setTag(null);
        this.option6.setTag(null);
        this.option7.setTag(null);
        this.option8.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        this.label6.setTag(null);
        this.label7.setTag(null);
        this.label8.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(view);
        // Each number must match a case in onItemClick. Most values come in pairs, a row layout
        // and its radio button, so tapping either makes the same view model call. 1 to 6 are
        // meals, 7 to 16 check counts, 17 is all days and 18 to 24 are Monday to Sunday.
        this.sundayClickListener = new ViewClickDispatcher(this, 24);
        this.checkCount3ClickListener = new ViewClickDispatcher(this, 12);
        this.checkCount4ClickListener = new ViewClickDispatcher(this, 13);
        this.beforeMealsClickListener = new ViewClickDispatcher(this, 1);
        this.noMatterMealsClickListener = new ViewClickDispatcher(this, 6);
        this.fridayClickListener = new ViewClickDispatcher(this, 22);
        this.checkCount2ClickListener = new ViewClickDispatcher(this, 9);
        this.thursdayClickListener = new ViewClickDispatcher(this, 21);
        this.checkCount3AltClickListener = new ViewClickDispatcher(this, 11);
        this.saturdayClickListener = new ViewClickDispatcher(this, 23);
        this.checkCount2AltClickListener = new ViewClickDispatcher(this, 10);
        this.afterMealsClickListener = new ViewClickDispatcher(this, 4);
        this.checkCount5ClickListener = new ViewClickDispatcher(this, 16);
        this.checkCount1ClickListener = new ViewClickDispatcher(this, 7);
        this.tuesdayClickListener = new ViewClickDispatcher(this, 19);
        this.noMatterMealsAltClickListener = new ViewClickDispatcher(this, 5);
        this.wednesdayClickListener = new ViewClickDispatcher(this, 20);
        this.checkCount1AltClickListener = new ViewClickDispatcher(this, 8);
        this.beforeMealsAltClickListener = new ViewClickDispatcher(this, 2);
        this.checkCount4AltClickListener = new ViewClickDispatcher(this, 14);
        this.clearClickListener = new ViewClickDispatcher(this, 17);
        this.checkCount5AltClickListener = new ViewClickDispatcher(this, 15);
        this.afterMealsAltClickListener = new ViewClickDispatcher(this, 3);
        this.mondayClickListener = new ViewClickDispatcher(this, 18);
        // Runs after every dispatcher exists. The 0x40 pass it schedules is the one that attaches
        // them all, so no other call is needed to wire the clicks.
        invalidateAll();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration. A true return marks the
     * binding dirty so it rebinds; unknown slots are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this with the slot number when a registered LiveData changes; such
        // changes arrive only while a lifecycle owner is set on this binding. The handlers ignore
        // the object and only set the bit for their slot.
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onCheckCountChanged((LiveData) object, fieldId);
            case 2 :
                return onEnabledChanged((LiveData) object, fieldId);
            case 3 :
                return onDaysChanged((LiveData) object, fieldId);
            case 4 :
                return onMealsChanged((LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole value, is acted on. Bit 0x2 selects the check-count
     * block.
     */
    private boolean onCheckCountChanged(LiveData<Integer> liveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                // true tells the base class to request a rebind, and that pass runs only the
                // blocks selected by 0x2: the count read and the option3 to option7 checks.
                return true;
        }
        return false;
    }

    /**
     * Bit 0x8 selects the days-of-week block, which also drives the all-days check box.
     */
    private boolean onDaysChanged(LiveData<List<String>> liveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                // Example: if the days LiveData gains TUE, this sets 0x8, and the next pass
                // recolors all seven day labels and resets the check box, touching nothing else.
                return true;
        }
        return false;
    }

    /**
     * Bit 0x1 selects the info block that sets the name input text.
     */
    private boolean onLabelChanged(MutableLiveData<String> obj, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x4 selects the block that shows or hides label2.
     */
    private boolean onEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                // Bit 0x4 alone makes the next pass rerun only the label2 visibility update.
                return true;
        }
        return false;
    }

    /**
     * Bit 0x10 selects the meals block that checks one of option1, option2 or option8.
     */
    private boolean onMealsChanged(LiveData<Dose.Meals> liveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                // Example: if the meals LiveData changes to AFTER_MEALS, this sets 0x10, and the
                // next pass checks option1 and unchecks option2 and option8.
                return true;
        }
        return false;
    }

    /**
     * Replaces any pending bits with 0x40. Every executeBindings block includes that bit, so the
     * next pass rebinds everything, listeners included.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40. Other pending bits are dropped, because 0x40 alone already selects every
            // block.
            this.dirtyFlags = 64;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    /**
     * True while any change is waiting for executeBindings. That pass clears all bits.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only variable id 5, the view model, is accepted. Any other id returns false so the caller
     * can tell it was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((DoseReminderDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * null is accepted. All LiveData slots are then unregistered on the next pass, and the views
     * fall back to empty text, no checked options, grey days and a visible label2.
     */
    public void setViewModel(@Nullable DoseReminderDetailViewModel viewModel) {
        // The field is written before the lock. Bit 32 (0x20), set under the lock, makes the next
        // pass re-register all five LiveData slots against this model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        // 5 is the same variable id that setVariable accepts.
        notifyPropertyChanged(5);
        // Nothing is read from the new model until the scheduled executeBindings runs.
        super.requestRebind();
    }

    /**
     * Runs after requestRebind has scheduled it, in two phases. The read phase fetches the
     * LiveData values into locals, and the write phase pushes them to the views. Each section in
     * both phases is gated by the same mask, so a view is written only with a value read in this
     * pass. Example: a meals change alone (0x10) reads only the meals LiveData and writes only
     * option1, option2 and option8.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take the pending bits and clear them under the lock. A change that arrives during
        // binding sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses the same view model even if setViewModel runs
        // concurrently.
        DoseReminderDetailViewModel viewModel = this.viewModel;
        // These defaults stand for a missing view model or value, and each is applied only when
        // its block's bit is set.
        String viewModelInfo = null;
        boolean checkCount1 = false;
        boolean checkCount2 = false;
        boolean checkCount3 = false;
        boolean checkCount4 = false;
        boolean checkCount5 = false;
        boolean disabled = false;
        // Set from the list size in the day block and written to checkBox under the same 0x68
        // test.
        boolean allDaysSelected = false;
        boolean containsMon = false;
        boolean containsTue = false;
        boolean containsWed = false;
        boolean containsThu = false;
        boolean containsFri = false;
        boolean containsSat = false;
        boolean containsSun = false;
        // Colors and drawables are assigned only inside the 0x68 block and written out only under
        // the same test, so these zero and null defaults never reach the views.
        int monTextColor = 0;
        int tueTextColor = 0;
        int wedTextColor = 0;
        int thuTextColor = 0;
        int friTextColor = 0;
        int satTextColor = 0;
        int sunTextColor = 0;
        Drawable monBackground = null;
        Drawable tueBackground = null;
        Drawable wedBackground = null;
        Drawable thuBackground = null;
        Drawable friBackground = null;
        Drawable satBackground = null;
        Drawable sunBackground = null;
        boolean beforeMeals = false;
        boolean afterMeals = false;
        boolean noMatterMeals = false;

        // Bits of dirtyFlags: 0x1 info text, 0x2 check count, 0x4 enabled, 0x8 days of week, 0x10
        // meals, 0x20 a new view model, 0x40 full invalidate. 0x7f is all seven, so nothing is
        // read unless at least one is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is info, view model or full invalidate. Every block below includes 0x20 and
            // 0x40, so swapping the view model or invalidating re-reads every LiveData.
            if ((dirtyFlags & 0x61L) != 0) {
                MutableLiveData<String> viewModelLabel = null;
                if (viewModel != null) {
                    // getInfo is the same MutableLiveData that editTextListener writes to, so the
                    // name field reads and writes one value.
                    viewModelLabel = viewModel.getInfo();
                }
                // Registration slot 0 must match case 0 in onFieldChange. Passing null drops the
                // observer on the previous LiveData, so an old view model stops driving this
                // binding.
                updateLiveDataRegistration(0, viewModelLabel);
                if (viewModelLabel != null) {
                    // LiveData.getValue returns null until something has been set, and that null
                    // is what setText receives.
                    viewModelInfo = viewModelLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Integer> viewModelCheckCount = null;
                if (viewModel != null) {
                    viewModelCheckCount = viewModel.getCheckCountLive();
                }
                // Slot 1 must stay paired with case 1 in onFieldChange, which leads to
                // onCheckCountChanged and bit 0x2.
                updateLiveDataRegistration(1, viewModelCheckCount);
                // safeUnbox turns a null count into 0, so a missing value leaves all five count
                // options unchecked.
                int viewModelCheckCountGet = ViewDataBinding.safeUnbox(viewModelCheckCount != null ? viewModelCheckCount.getValue() : null);
                // Example: a count of 3 makes only checkCount3 true, which later checks option5
                // and unchecks option3, option4, option6 and option7; a count outside 1 to 5
                // checks none.
                checkCount5 = viewModelCheckCountGet == 5;
                checkCount2 = viewModelCheckCountGet == 2;
                checkCount4 = viewModelCheckCountGet == 4;
                checkCount1 = viewModelCheckCountGet == 1;
                checkCount3 = viewModelCheckCountGet == 3;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.isInfoValidLive();
                }
                // Slot 2 watches isInfoValidLive; its changes reach onEnabledChanged and set bit
                // 0x4.
                updateLiveDataRegistration(2, viewModelEnabled);
                // A null enabled value unboxes to false, so disabled becomes true and label2 is
                // shown.
                disabled = !ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            // One list drives all seven days, so a change to a single day still re-reads the whole
            // list and rewrites every day label.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<List<String>> viewModelDayOfWeek = null;
                if (viewModel != null) {
                    viewModelDayOfWeek = viewModel.getDayOfWeekLive();
                }
                // Slot 3 pairs with case 3 in onFieldChange, which leads to onDaysChanged and bit
                // 0x8.
                updateLiveDataRegistration(3, viewModelDayOfWeek);
                List<String> viewModelDayOfWeekGet = null;
                if (viewModelDayOfWeek != null) {
                    viewModelDayOfWeekGet = viewModelDayOfWeek.getValue();
                }
                // With no list, size stays 0 and every contains flag stays false, so all seven
                // days render grey and unselected.
                int viewModelDayOfWeekSize = 0;
                if (viewModelDayOfWeekGet != null) {
                    viewModelDayOfWeekSize = viewModelDayOfWeekGet.size();
                    // Example: a list holding MON and WED sets only containsMon and containsWed,
                    // so label3 and label8 turn blue, and with a size of 2 the check box is
                    // unchecked.
                    containsWed = viewModelDayOfWeekGet.contains("WED");
                    containsFri = viewModelDayOfWeekGet.contains("FRI");
                    containsSat = viewModelDayOfWeekGet.contains("SAT");
                    containsSun = viewModelDayOfWeekGet.contains("SUN");
                    containsTue = viewModelDayOfWeekGet.contains("TUE");
                    containsThu = viewModelDayOfWeekGet.contains("THU");
                    containsMon = viewModelDayOfWeekGet.contains("MON");
                }
                // Flags for the conditional expressions of each day
                if ((dirtyFlags & 0x68L) != 0) {
                    // These bits are set on the local copy only and are cleared at the start of
                    // the next pass. The day views below are driven by the contains flags and the
                    // 0x68 check.
                    dirtyFlags |= containsWed ? 0x100000L | 0x40000000000L | 0x1000000000000L : 0x80000L | 0x20000000000L | 0x800000000000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= containsFri ? 0x1000L | 0x4000L | 0x40000000L : 0x800L | 0x2000L | 0x20000000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= containsSat ? 0x10000000L | 0x100000000000L | 0x400000000000L : 0x8000000L | 0x80000000000L | 0x200000000000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= containsSun ? 0x4000000L | 0x400000000L | 0x1000000000L : 0x2000000L | 0x200000000L | 0x800000000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= containsTue ? 0x100L | 0x400000L | 0x1000000L : 0x80L | 0x200000L | 0x800000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= containsThu ? 0x400L | 0x10000L | 0x100000000L : 0x200L | 0x8000L | 0x80000000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= containsMon ? 0x40000L | 0x4000000000L | 0x10000000000L : 0x20000L | 0x2000000000L | 0x8000000000L;
                }
                // This looks only at the list size. For example, seven entries where "MON" appears
                // twice still check the all-days box even though one day is missing.
                allDaysSelected = viewModelDayOfWeekSize == 7;
                // Each selected day gets blue text and a blue oval, each other day dark grey text
                // and a grey oval. label1 is Friday, label3 Monday, label4 Saturday, label5
                // Sunday, label6 Thursday, label7 Tuesday and label8 Wednesday, matching the day
                // listeners bound below.
                wedTextColor = ViewDataBinding.getColorFromResource(label8, containsWed ? R.color.commonTextBlue : R.color.commonTextDarkGrey);
                wedBackground = AppCompatResources.getDrawable(label8.getContext(), containsWed ? R.drawable.common_oval_bg_blue : R.drawable.common_oval_bg_grey);
                friBackground = AppCompatResources.getDrawable(label1.getContext(), containsFri ? R.drawable.common_oval_bg_blue : R.drawable.common_oval_bg_grey);
                friTextColor = ViewDataBinding.getColorFromResource(label1, containsFri ? R.color.commonTextBlue : R.color.commonTextDarkGrey);
                satTextColor = ViewDataBinding.getColorFromResource(label4, containsSat ? R.color.commonTextBlue : R.color.commonTextDarkGrey);
                satBackground = AppCompatResources.getDrawable(label4.getContext(), containsSat ? R.drawable.common_oval_bg_blue : R.drawable.common_oval_bg_grey);
                sunTextColor = ViewDataBinding.getColorFromResource(label5, containsSun ? R.color.commonTextBlue : R.color.commonTextDarkGrey);
                sunBackground = AppCompatResources.getDrawable(label5.getContext(), containsSun ? R.drawable.common_oval_bg_blue : R.drawable.common_oval_bg_grey);
                tueBackground = AppCompatResources.getDrawable(label7.getContext(), containsTue ? R.drawable.common_oval_bg_blue : R.drawable.common_oval_bg_grey);
                tueTextColor = ViewDataBinding.getColorFromResource(label7, containsTue ? R.color.commonTextBlue : R.color.commonTextDarkGrey);
                thuTextColor = ViewDataBinding.getColorFromResource(label6, containsThu ? R.color.commonTextBlue : R.color.commonTextDarkGrey);
                thuBackground = AppCompatResources.getDrawable(label6.getContext(), containsThu ? R.drawable.common_oval_bg_blue : R.drawable.common_oval_bg_grey);
                monTextColor = ViewDataBinding.getColorFromResource(label3, containsMon ? R.color.commonTextBlue : R.color.commonTextDarkGrey);
                monBackground = AppCompatResources.getDrawable(label3.getContext(), containsMon ? R.drawable.common_oval_bg_blue : R.drawable.common_oval_bg_grey);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Dose.Meals> viewModelMeals = null;
                if (viewModel != null) {
                    viewModelMeals = viewModel.getMealsLive();
                }
                // Slot 4 pairs with case 4 in onFieldChange, which leads to onMealsChanged and bit
                // 0x10.
                updateLiveDataRegistration(4, viewModelMeals);
                Dose.Meals viewModelMealsGet = null;
                if (viewModelMeals != null) {
                    viewModelMealsGet = viewModelMeals.getValue();
                }
                // A null meals value matches none of the three constants, so no meal option is
                // checked.
                beforeMeals = viewModelMealsGet == Dose.Meals.BEFORE_MEALS;
                afterMeals = viewModelMealsGet == Dose.Meals.AFTER_MEALS;
                // Example: BEFORE_MEALS sets only beforeMeals, which later checks option2 alone.
                noMatterMeals = viewModelMealsGet == Dose.Meals.NO_MATTER;
            }
        }

        // Runs on a new view model or a full invalidate as well as on an info change, so swapping
        // models replaces the shown text with the new model's info.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(nameInput, viewModelInfo);
        }
        // Only a full invalidate binds listeners and the text watcher. setViewModel does not
        // rebind them, because every handler reads this.viewModel when it runs.
        if ((dirtyFlags & 0x40L) != 0) {
            // The last argument is the InverseBindingListener, which the adapter calls on each
            // text change; that call drives the write back into info.
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, editTextListener);
            checkBox.setOnClickListener(clearClickListener);
            // The day labels act as buttons: label1 sends 22, label3 18, label4 23, label5 24,
            // label6 21, label7 19 and label8 20, and each id ends in a toggleDay call.
            label1.setOnClickListener(fridayClickListener);
            // A row layout and its radio button send different ids that reach the same call; for
            // example, beforeMealsLayout sends 1 and option2 sends 2, and both end in
            // setMeals(BEFORE_MEALS).
            beforeMealsLayout.setOnClickListener(beforeMealsClickListener);
            checkCount2Layout.setOnClickListener(checkCount2ClickListener);
            checkCount3Layout.setOnClickListener(checkCount3AltClickListener);
            checkCount4Layout.setOnClickListener(checkCount4ClickListener);
            checkCount5Layout.setOnClickListener(checkCount5AltClickListener);
            afterMealsLayout.setOnClickListener(afterMealsAltClickListener);
            noMatterLayout.setOnClickListener(noMatterMealsAltClickListener);
            checkCount1Layout.setOnClickListener(checkCount1ClickListener);
            label3.setOnClickListener(mondayClickListener);
            // option1 is the after-meals button: it sends 4 and is checked when meals is
            // AFTER_MEALS, so the click and the checked state belong to the same option.
            option1.setOnClickListener(afterMealsClickListener);
            option2.setOnClickListener(beforeMealsAltClickListener);
            // option3 to option7 send 8, 10, 12, 14 and 16, which set counts 1 to 5, the same
            // counts that check them in the 0x62 block.
            option3.setOnClickListener(checkCount1AltClickListener);
            option4.setOnClickListener(checkCount2AltClickListener);
            option5.setOnClickListener(checkCount3ClickListener);
            option6.setOnClickListener(checkCount4AltClickListener);
            option7.setOnClickListener(checkCount5ClickListener);
            option8.setOnClickListener(noMatterMealsClickListener);
            label4.setOnClickListener(saturdayClickListener);
            label5.setOnClickListener(sundayClickListener);
            label6.setOnClickListener(thursdayClickListener);
            label7.setOnClickListener(tuesdayClickListener);
            label8.setOnClickListener(wednesdayClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The check box reflects allDaysSelected, but tapping it calls toggleAllDays through
            // listener 17 and does not set the value directly.
            CompoundButtonBindingAdapter.setChecked(checkBox, allDaysSelected);
            // Each day label takes its background, its text color and its mediumFont argument from
            // the same contains flag, so all three change together.
            ViewBindingAdapter.setBackground(label1, friBackground);
            label1.setTextColor(friTextColor);
            OpalBindingsKt.mediumFont(label1, containsFri);
            ViewBindingAdapter.setBackground(label3, monBackground);
            label3.setTextColor(monTextColor);
            OpalBindingsKt.mediumFont(label3, containsMon);
            ViewBindingAdapter.setBackground(label4, satBackground);
            label4.setTextColor(satTextColor);
            OpalBindingsKt.mediumFont(label4, containsSat);
            ViewBindingAdapter.setBackground(label5, sunBackground);
            label5.setTextColor(sunTextColor);
            OpalBindingsKt.mediumFont(label5, containsSun);
            ViewBindingAdapter.setBackground(label6, thuBackground);
            label6.setTextColor(thuTextColor);
            OpalBindingsKt.mediumFont(label6, containsThu);
            ViewBindingAdapter.setBackground(label7, tueBackground);
            label7.setTextColor(tueTextColor);
            OpalBindingsKt.mediumFont(label7, containsTue);
            ViewBindingAdapter.setBackground(label8, wedBackground);
            label8.setTextColor(wedTextColor);
            OpalBindingsKt.mediumFont(label8, containsWed);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // label2 is visible exactly when the view model reports not enabled, including when
            // that value is null.
            ViewKt.visibleIf(label2, disabled);
        }
        // Example: NO_MATTER checks option8 and unchecks option1 and option2.
        if ((dirtyFlags & 0x70L) != 0) {
            CompoundButtonBindingAdapter.setChecked(option1, afterMeals);
            CompoundButtonBindingAdapter.setChecked(option2, beforeMeals);
            CompoundButtonBindingAdapter.setChecked(option8, noMatterMeals);
        }
        // One of these five is checked only when the count is between 1 and 5.
        if ((dirtyFlags & 0x62L) != 0) {
            CompoundButtonBindingAdapter.setChecked(option3, checkCount1);
            CompoundButtonBindingAdapter.setChecked(option4, checkCount2);
            CompoundButtonBindingAdapter.setChecked(option5, checkCount3);
            CompoundButtonBindingAdapter.setChecked(option6, checkCount4);
            CompoundButtonBindingAdapter.setChecked(option7, checkCount5);
        }
    }

    /**
     * sourceId is the number given to each ViewClickDispatcher in the constructor. Every action is
     * skipped while no view model is set, so early taps are dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Read once, so every case tests and uses the same model.
        DoseReminderDetailViewModel viewModel = this.viewModel;
        boolean viewModelNotNull;

        // Ids are matched one by one with no default, so an id outside 1 to 24 does nothing;
        // paired ids repeat the same body.
        switch(sourceId) {
            // 1 comes from beforeMealsLayout; its partner 2 comes from option2.
            case 1: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setMeals(Dose.Meals.BEFORE_MEALS);
                }
                break;
            }
            // Ids 9 and 10 both select two checks, one for the row layout and one for its radio
            // button.
            case 10: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(2);
                }
                break;
            }
            // 11 comes from checkCount3Layout and 12 from option5; both set 3.
            case 11: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(3);
                }
                break;
            }
            case 12: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(3);
                }
                break;
            }
            // 13 comes from checkCount4Layout and 14 from option6; both set 4.
            case 13: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(4);
                }
                break;
            }
            case 14: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(4);
                }
                break;
            }
            // 15 comes from checkCount5Layout and 16 from option7; both set 5.
            case 15: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(5);
                }
                break;
            }
            case 16: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(5);
                }
                break;
            }
            // Sent by checkBox. The box's checked state is then redrawn from the days list and is
            // checked only at seven entries.
            case 17: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleAllDays();
                }
                break;
            }
            // Day codes must match the strings tested with contains in executeBindings, or the
            // toggled day never shows as selected.
            case 18: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    // Example: tapping label3 sends 18 here, and if the view model then puts MON
                    // in the days list, the next day pass turns label3 blue.
                    viewModel.toggleDay("MON");
                }
                break;
            }
            case 19: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleDay("TUE");
                }
                break;
            }
            case 2: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setMeals(Dose.Meals.BEFORE_MEALS);
                }
                break;
            }
            case 20: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleDay("WED");
                }
                break;
            }
            case 21: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleDay("THU");
                }
                break;
            }
            case 22: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleDay("FRI");
                }
                break;
            }
            case 23: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleDay("SAT");
                }
                break;
            }
            case 24: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleDay("SUN");
                }
                break;
            }
            // 3 comes from afterMealsLayout and 4 from option1.
            case 3: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setMeals(Dose.Meals.AFTER_MEALS);
                }
                break;
            }
            case 4: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setMeals(Dose.Meals.AFTER_MEALS);
                }
                break;
            }
            // 5 comes from noMatterLayout and 6 from option8.
            case 5: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setMeals(Dose.Meals.NO_MATTER);
                }
                break;
            }
            case 6: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setMeals(Dose.Meals.NO_MATTER);
                }
                break;
            }
            // 7 comes from checkCount1Layout and 8 from option3.
            case 7: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(1);
                }
                break;
            }
            case 8: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setCheckCount(1);
                }
                break;
            }
            // 9 comes from checkCount2Layout, and its partner 10 comes from option4.
            case 9: {
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    // Every count case passes a literal from 1 to 5, the same range the 0x62 block
                    // compares against.
                    viewModel.setCheckCount(2);
                }
                break;
            }
        }
    }

}
