/*
 * Defines the abstract binding base for a pager screen with an add button. It holds the button and
 * the BaseViewPager, handed in once by the subclass constructor. The SmartHomeGroupEditViewModel
 * stays in the protected viewModel field, where the subclass reads it when it binds the button and
 * handles taps.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel;
import com.skt.nugumobilebase.widget.BaseViewPager;

/**
 * Base for a pager screen with an add button, bound to a SmartHomeGroupEditViewModel.
 */
public abstract class SmarthomeGroupSettingActivityBinding extends ViewDataBinding {

    /**
     * The subclass binds its enabled state and click listener; nothing is bound on the pager.
     */
    public final Button addButton;

    public final BaseViewPager pager;

    /**
     * Null until setViewModel stores a model.
     */
    protected SmartHomeGroupEditViewModel viewModel;

    /**
     * localFieldCount is the number of LiveData slots that the subclass observes.
     */
    protected SmarthomeGroupSettingActivityBinding(Object dummy, View view, int localFieldCount, Button addButton2, BaseViewPager pager2) {
        super(dummy, view, localFieldCount);
        this.addButton = addButton2;
        this.pager = pager2;
    }

    /**
     * Each subclass decides how storing the model marks its views dirty and schedules a rebind.
     */
    public abstract void setViewModel(SmartHomeGroupEditViewModel smartHomeGroupEditViewModel);
}
