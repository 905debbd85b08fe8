/*
 * Declares the lifestyle guide screen's public view handles and the mViewModel slot, and leaves
 * setViewModel to the subclass. Each field is assigned once from the constructor argument at its
 * position, and the subclass supplies the views from its mapped bindings array.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.common.widget.TimePickerView;
import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.opal.lifestyleguide.LifestyleGuideViewModel;

/**
 * Base binding for the lifestyle guide settings screen, with start and end time pickers and a
 * login-aware view.
 */
public abstract class ActivityLifestyleGuideBinding extends ViewDataBinding {
    /**
     * The subclass passes the divider1 view here, and passes the divider2, divider4 and divider5
     * views into dividerView, footerView and bottomView.
     */
    public final View headerView;

    public final View dividerView;

    public final View contentView;

    public final View footerView;

    public final View bottomView;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Holds the startTimeLayout argument. The subclass attaches to it the listener that calls
     * toggleSecondOption.
     */
    public final LinearLayout timeLayout;

    /**
     * Receives the start hour, and is shown or hidden by secondOptionLive in the subclass.
     */
    public final TimePickerView startTimePicker;

    /**
     * The subclass binds a fixed service type code to it on the first pass.
     */
    public final LoginAwareView loginView;

    /**
     * Only its text color is bound, and the color follows alarmEnabled.
     */
    public final TextView statusText;

    public final LinearLayout endTimeLayout;

    /**
     * Receives the end hour, and is shown or hidden by firstOptionLive.
     */
    public final TimePickerView endTimePicker;

    /**
     * Set by the subclass's setViewModel and read at bind time and click time, so it may be null.
     */
    protected LifestyleGuideViewModel mViewModel;

    protected ActivityLifestyleGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    View confirmButton, View headerView, View contentView,
                                    View footerView, View contentView2, TextView titleView,
                                    LinearLayout timeLayout, TextView subtitleView,
                                    LinearLayout startTimeLayout, TimePickerView startTimePicker,
                                    LoginAwareView loginViewInSetting, TextView statusText,
                                    LinearLayout endTimeLayout, TimePickerView endTimePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields take their values by argument position, not by parameter name. confirmButton
        // becomes headerView, headerView becomes dividerView, contentView2 becomes bottomView,
        // startTimeLayout becomes timeLayout, and loginViewInSetting becomes loginView.
        this.headerView = confirmButton;
        this.dividerView = headerView;
        this.contentView = contentView;
        this.footerView = footerView;
        this.bottomView = contentView2;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeLayout = startTimeLayout;
        this.startTimePicker = startTimePicker;
        this.loginView = loginViewInSetting;
        this.statusText = statusText;
        this.endTimeLayout = endTimeLayout;
        this.endTimePicker = endTimePicker;
    }

    public abstract void setViewModel(LifestyleGuideViewModel viewModel);

}
