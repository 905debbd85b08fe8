/*
 * Binds the lifestyle guide screen to a LifestyleGuideViewModel through six observed LiveData:
 * second option, start hour, end hour, alarm enabled, service item and first option. Their change
 * callbacks and setViewModel only OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, re-reads and re-registers each LiveData whose mask matches, and
 * then updates only the views behind the matched masks. Three ViewClickDispatcher instances route
 * clicks on enableSwitch, endTimeLayout and timeLayout into onItemClick, which calls the matching
 * toggle on the view model it reads at click time.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.common.widget.TimePickerView;
import com.skt.aladdin.ui.serviceutil.ServiceBindingsKt;
import com.skt.aladdin.ui.services.common.model.ServiceItem;
import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.opal.lifestyleguide.LifestyleGuideBindingsKt;
import com.skt.aladdin.ui.services.opal.lifestyleguide.LifestyleGuideViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Dirty bits are 0x1 secondOptionLive, 0x2 startHour, 0x4 endHour, 0x8 alarmEnabled, 0x10
 * serviceItem and 0x20 firstOptionLive (local fields 0 to 5), plus 0x40 for the view model and
 * 0x80 for the initial pass.
 */
public class ActivityLifestyleGuideBindingImpl extends ActivityLifestyleGuideBinding implements ViewClickDispatcher.ClickCallback {
    /**
     * There are no included layouts, so every view comes from mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These five views are addressed by id only and land at bindings indices 14 to 18.
        sViewsWithIds.put(com.skt.aladdin.R.id.divider1, 14);
        sViewsWithIds.put(com.skt.aladdin.R.id.enableSwitchLayout, 15);
        sViewsWithIds.put(com.skt.aladdin.R.id.divider2, 16);
        sViewsWithIds.put(com.skt.aladdin.R.id.divider4, 17);
        sViewsWithIds.put(com.skt.aladdin.R.id.divider5, 18);
    }

    public ActivityLifestyleGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 covers bindings indices 0 to 18.
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds)
        );
    }

    /**
     * The value -1 sets every bit, so the binding reports pending work until invalidateAll
     * replaces it with 0x80.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    /**
     * These views are used only by this class. descriptionText shows the start hour, statusText2
     * the end hour, containerLayout the service caution, and enableSwitch the alarm state.
     */
    private final TextView descriptionText;
    private final LinearLayout containerLayout;
    private final SwitchCompat enableSwitch;
    private final TextView statusText2;
    /**
     * Final and built in the constructor; each one carries the number that onItemClick switches
     * on.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;


    @Override
    public void setViewModel(LifestyleGuideViewModel viewModel) {
        // Stored before the bit is set, so a pass that sees 0x40 reads this model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // The view model feeds every section, so 0x40 appears in each per-field mask from 0xc1
            // to 0xe0.
            mDirtyFlags |= 0x40L;
        }

        // 5 is the id setVariable routes to this setter.
        notifyPropertyChanged(5);
        // The rebind is requested after observers of property 5 are notified, and the pass then
        // reloads every section through 0x40.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        if (5 == variableId) {
            // A null passes the cast and detaches every LiveData on the next pass; a value of
            // another type throws ClassCastException.
            setViewModel((LifestyleGuideViewModel)variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x80 falls inside every mask in executeBindings, so all
            // views rebind.
            mDirtyFlags = 0x80L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive during binding set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once, so every section of this pass works from the same model even if setViewModel
        // runs in the meantime.
        LifestyleGuideViewModel viewModel = this.mViewModel;
        // Locals keep null, false or 0 when their section is skipped. The view updates below test
        // the same masks, so a skipped default is never written to a view.
        Boolean viewModelSecondOptionLiveValue = null;
        Integer viewModelStartHourValue = null;
        Integer viewModelEndHourValue = null;
        boolean viewModelAlarmEnabled1 = false;
        String viewModelAlarmEnabledTitle = null;
        int subtitleViewTextColor = 0;
        int statusTextColor = 0;
        int descriptionTextColor = 0;
        int statusText2Color = 0;
        String viewModelServiceItemServiceCaution = null;
        Boolean viewModelFirstOptionLiveValue = null;

        // Each block reloads one LiveData only when its own bit, the view-model bit or the initial
        // bit is set. For example, an endHour change sets 0x4, which passes 0xc4 but not 0xc2, so
        // the start picker is left alone.
        if ((dirtyFlags & 0xffL) != 0) {

            // The second option's value only controls startTimePicker's visibility below.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> viewModelSecondOptionLive = null;

                // With no view model the LiveData stays null. The registration below is then
                // dropped, and the value stays null.
                if (viewModel != null) {
                    // read viewModel.secondOptionLive
                    viewModelSecondOptionLive = viewModel.getSecondOptionLive();
                }
                // Registering under id 0 makes a change arrive at case 0 of onFieldChange; a null
                // LiveData drops the previous observer.
                updateLiveDataRegistration(0, viewModelSecondOptionLive);

                if (viewModelSecondOptionLive != null) {
                    viewModelSecondOptionLiveValue = viewModelSecondOptionLive.getValue();
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Integer> viewModelStartHour = null;

                if (viewModel != null) {
                    // read viewModel.startHour
                    viewModelStartHour = viewModel.getStartHourLive();
                }
                updateLiveDataRegistration(1, viewModelStartHour);

                if (viewModelStartHour != null) {
                    // A LiveData with no value yet gives a null hour, and bindHour receives it as
                    // is.
                    viewModelStartHourValue = viewModelStartHour.getValue();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Integer> viewModelEndHour = null;

                if (viewModel != null) {
                    // read viewModel.endHour
                    viewModelEndHour = viewModel.getEndHourLive();
                }
                updateLiveDataRegistration(2, viewModelEndHour);

                if (viewModelEndHour != null) {
                    viewModelEndHourValue = viewModelEndHour.getValue();
                }
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> viewModelAlarmEnabled = null;

                if (viewModel != null) {
                    // read viewModel.alarmEnabled
                    viewModelAlarmEnabled = viewModel.getAlarmEnabledLive();
                }
                // Registered under id 3, so onChangeSwitch, not onChangeEnabled, handles its
                // changes.
                updateLiveDataRegistration(3, viewModelAlarmEnabled);

                // safeUnbox turns a missing LiveData or a null value into false. Example: with no
                // view model the result is false, so the title is the disabled string, the colors
                // are the Disabled ones and the switch is unchecked.
                viewModelAlarmEnabled1 = ViewDataBinding.safeUnbox(viewModelAlarmEnabled != null ? viewModelAlarmEnabled.getValue() : null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModelAlarmEnabled1) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    }
                }

                // alarmEnabled chooses the title and four text colors together. Enabled uses blue
                // or black, and disabled uses the matching Disabled color.
                statusText2Color = (viewModelAlarmEnabled1) ? ViewDataBinding.getColorFromResource(this.statusText2, com.skt.aladdin.R.color.commonTextBlue) : ViewDataBinding.getColorFromResource(this.statusText2, com.skt.aladdin.R.color.commonTextBlueDisabled);
                // The title is read from titleView's resources. Each color is resolved through
                // getColorFromResource on its own target view, on every pass where 0xc8 matches.
                viewModelAlarmEnabledTitle = this.titleView.getResources().getString(viewModelAlarmEnabled1 ? com.skt.aladdin.R.string.opal_lifestyle_guide_enabled : com.skt.aladdin.R.string.opal_lifestyle_guide_disabled);
                // subtitleView and statusText switch between commonTextBlack and its Disabled
                // color, while descriptionText and statusText2 switch between commonTextBlue and
                // its Disabled color.
                subtitleViewTextColor = (viewModelAlarmEnabled1) ? ViewDataBinding.getColorFromResource(this.subtitleView, com.skt.aladdin.R.color.commonTextBlack) : ViewDataBinding.getColorFromResource(this.subtitleView, com.skt.aladdin.R.color.commonTextBlackDisabled);
                statusTextColor = (viewModelAlarmEnabled1) ? ViewDataBinding.getColorFromResource(this.statusText, com.skt.aladdin.R.color.commonTextBlack) : ViewDataBinding.getColorFromResource(this.statusText, com.skt.aladdin.R.color.commonTextBlackDisabled);
                descriptionTextColor = (viewModelAlarmEnabled1) ? ViewDataBinding.getColorFromResource(this.descriptionText, com.skt.aladdin.R.color.commonTextBlue) : ViewDataBinding.getColorFromResource(this.descriptionText, com.skt.aladdin.R.color.commonTextBlueDisabled);
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<ServiceItem> viewModelServiceItem = null;
                ServiceItem viewModelServiceItemValue = null;

                if (viewModel != null) {
                    // read viewModel.serviceItem
                    viewModelServiceItem = viewModel.getServiceItem();
                }
                updateLiveDataRegistration(4, viewModelServiceItem);

                if (viewModelServiceItem != null) {
                    viewModelServiceItemValue = viewModelServiceItem.getValue();
                }
                // serviceCaution stays null when either the LiveData or its value is null.
                if (viewModelServiceItemValue != null) {
                    viewModelServiceItemServiceCaution = viewModelServiceItemValue.getServiceCaution();
                }
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Boolean> viewModelFirstOptionLive = null;

                if (viewModel != null) {
                    // read viewModel.firstOptionLive
                    viewModelFirstOptionLive = viewModel.getFirstOptionLive();
                }
                updateLiveDataRegistration(5, viewModelFirstOptionLive);

                if (viewModelFirstOptionLive != null) {
                    // firstOptionLive is registered last, under id 5, matching case 5 and bit
                    // 0x20.
                    viewModelFirstOptionLiveValue = viewModelFirstOptionLive.getValue();
                }
            }
        }

        // firstOptionLive shows or hides both contentView and endTimePicker.
        if ((dirtyFlags & 0xe0L) != 0) {
            // Both views get the same Boolean, possibly null, in one step.
            ViewKt.visibleIf(this.contentView, viewModelFirstOptionLiveValue);
            ViewKt.visibleIf(this.endTimePicker, viewModelFirstOptionLiveValue);
        }

        if ((dirtyFlags & 0xc8L) != 0) {
            // TextViewBindingAdapter.setText and CompoundButtonBindingAdapter.setChecked leave a
            // view alone when it already holds the value, so an unchanged alarm state does not
            // re-set the switch.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelAlarmEnabledTitle);
            this.subtitleView.setTextColor(subtitleViewTextColor);
            this.descriptionText.setTextColor(descriptionTextColor);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, viewModelAlarmEnabled1);
            this.statusText2.setTextColor(statusText2Color);
            this.statusText.setTextColor(statusTextColor);
        }

        // Click listeners and the fixed service type code are set only on the initial pass. The
        // handler reads viewModel at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            // timeLayout gets mCallback3, enableSwitch gets mCallback1 and endTimeLayout gets
            // mCallback2. These pairs must match the cases in onItemClick.
            this.timeLayout.setOnClickListener(this.mCallback3);
            // The code is a constant, so it is bound once rather than on every view model change.
            ServiceBindingsKt.bindServiceTypeCode(this.loginView, "SVC_OPAL_LIFESTYLE");
            this.enableSwitch.setOnClickListener(this.mCallback1);
            this.endTimeLayout.setOnClickListener(this.mCallback2);
        }

        // startHour drives both the start picker and the label on descriptionText.
        if ((dirtyFlags & 0xc2L) != 0) {
            LifestyleGuideBindingsKt.bindHour(this.startTimePicker, viewModelStartHourValue);
            LifestyleGuideBindingsKt.bindHour(this.descriptionText, viewModelStartHourValue);
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            // Both 0xc2 and 0xc1 can touch startTimePicker in one pass: its hour is set first,
            // then its visibility.
            ViewKt.visibleIf(this.startTimePicker, viewModelSecondOptionLiveValue);
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            // A null caution is passed to serviceCautionText as is.
            ServiceBindingsKt.serviceCautionText(this.containerLayout, viewModelServiceItemServiceCaution);
        }

        // endHour drives both the label on statusText2 and the end picker.
        if ((dirtyFlags & 0xc4L) != 0) {
            // bindHour is given the boxed Integer, so a missing end hour reaches it as null.
            LifestyleGuideBindingsKt.bindHour(this.statusText2, viewModelEndHourValue);
            LifestyleGuideBindingsKt.bindHour(this.endTimePicker, viewModelEndHourValue);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Read at click time, so a click after setViewModel(null) does nothing.
        LifestyleGuideViewModel viewModel0 = this.mViewModel;
        boolean flag1 = false;
        // Source 1 is enableSwitch, 2 is endTimeLayout and 3 is timeLayout. A null view model or
        // an unknown id makes the click a no-op.
        switch(sourceId)
        {
            case 1:
            {


                // flag1 is simply viewModel0 != null, and each case uses the same test.
                flag1 = ((viewModel0 != null ? 1 : 0) != 0);
                if (flag1) {
                    viewModel0.toggleAlarm();
                }
                break;
            }
            case 2:
            {


                flag1 = ((viewModel0 != null ? 1 : 0) != 0);
                if (flag1) {
                    viewModel0.toggleFirstOption();
                }
                break;
            }
            case 3:
            {


                flag1 = ((viewModel0 != null ? 1 : 0) != 0);
                if (flag1) {
                    viewModel0.toggleSecondOption();
                }
                break;
            }
        }
    }
    /**
     * Reached for local field 1 (startHour) and sets 0x2. Only fieldId 0 counts; any other id
     * returns false.
     */
    private boolean onChangeCount(LiveData<Integer> count, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 0x2L;
            // Returning true after the bit is set makes the base class schedule a pass, and that
            // pass will see 0x2.
            return true;
        }
    }

    /**
     * Reached for local field 3 (alarmEnabled) and sets 0x8.
     */
    private boolean onChangeSwitch(LiveData<Boolean> switch_, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Example: an alarmEnabled change sets 0x8. Of the section masks, 0x8 matches only
            // 0xc8, so only the title, the colors and the switch are rebound.
            mDirtyFlags |= 0x8L;
            return true;
        }
    }

    /**
     * Reached for local field 4 (serviceItem) and sets 0x10.
     */
    private boolean onChangeServiceItem(LiveData<ServiceItem> serviceItem, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Example: a new ServiceItem sets 0x10, which matches only 0xd0, so only
            // containerLayout's caution text is rebound.
            mDirtyFlags |= 0x10L;
            return true;
        }
    }

    /**
     * Reached for local field 0 (secondOptionLive) and sets 0x1.
     */
    private boolean onChangeEnabled(LiveData<Boolean> enabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Example: a second-option change sets 0x1, which matches only 0xc1, so only
            // startTimePicker's visibility is recomputed.
            mDirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Reached for local field 5 (firstOptionLive) and sets 0x20.
     */
    private boolean onChangeVisible(LiveData<Boolean> visible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // 0x20 matches only 0xe0, so the visibility of contentView and endTimePicker is the
            // only thing updated.
            mDirtyFlags |= 0x20L;
            return true;
        }
    }

    /**
     * Reached for local field 2 (endHour) and sets 0x4.
     */
    private boolean onChangeRank(LiveData<Integer> rank, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            mDirtyFlags |= 0x4L;
            return true;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the indices passed to P in executeBindings. The bit each one
        // sets is the bit that section's mask tests.
        switch (localFieldId) {
            case 0: {
                // The object is the LiveData registered under that id, so these unchecked casts
                // hold.
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeCount((LiveData<Integer>) object, fieldId);
            }
            case 2: {
                return onChangeRank((LiveData<Integer>) object, fieldId);
            }
            case 3: {
                return onChangeSwitch((LiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onChangeServiceItem((LiveData<ServiceItem>) object, fieldId);
            }
            case 5: {
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
            }
        }
        // Ids outside 0 to 5 are ignored.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each cast must match the view type at that index; a mismatch throws ClassCastException when
     * the binding is built.
     */
    private ActivityLifestyleGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count and covers ids 0 to 5.
        super(
            bindingComponent,
            root,
            6,
                (View) bindings[14],
                (View) bindings[16],
                (View) bindings[7],
                (View) bindings[17],
                (View) bindings[18],
                (TextView) bindings[2],
                (LinearLayout) bindings[15],
                (TextView) bindings[10],
                (LinearLayout) bindings[9],
                (TimePickerView) bindings[12],
                (LoginAwareView) bindings[1],
                (TextView) bindings[5],
                (LinearLayout) bindings[4],
                (TimePickerView) bindings[8]
        );
        // Tags are cleared now that mapBindings has used them; setRootTag below then stores this
        // binding on the root.
        this.contentView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeLayout.setTag(null);
        this.startTimePicker.setTag(null);
        this.loginView.setTag(null);
        // Views the base class does not expose are held here, cast from fixed bindings indices.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (TextView) bindings[11];
        this.descriptionText.setTag(null);
        this.containerLayout = (LinearLayout) bindings[13];
        this.containerLayout.setTag(null);
        // enableSwitch is both bound to alarmEnabled and clicked to call toggleAlarm.
        this.enableSwitch = (SwitchCompat) bindings[3];
        this.enableSwitch.setTag(null);
        this.statusText2 = (TextView) bindings[6];
        this.statusText2.setTag(null);
        this.statusText.setTag(null);
        this.endTimeLayout.setTag(null);
        this.endTimePicker.setTag(null);

        setRootTag(root);
        // The dispatchers exist before markDirty, since the 0x80 pass installs them as listeners.
        this.mCallback3 = new ViewClickDispatcher(this, 3);
        this.mCallback1 = new ViewClickDispatcher(this, 1);
        this.mCallback2 = new ViewClickDispatcher(this, 2);
        // invalidateAll sets 0x80, so the first pass registers all six LiveData and installs the
        // listeners.
        invalidateAll();
    }

}
