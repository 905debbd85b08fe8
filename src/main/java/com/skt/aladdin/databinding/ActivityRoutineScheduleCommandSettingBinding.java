/*
 * Holds the views of the routine schedule layout in public final fields so screens can reach them
 * directly, and declares setViewModel for a subclass to implement. A subclass resolves the views
 * from its layout, passes them to the constructor in a fixed order, and keeps the view model in
 * the protected viewModel field.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel;

/**
 * Base exposing the cancel button, check box and the seven weekday buttons of the routine schedule
 * layout. Subclasses store the view model in viewModel.
 */
public abstract class ActivityRoutineScheduleCommandSettingBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final CheckBox checkBox;
    public final TextView friButton;
    public final TextView monButton;
    public final TextView satButton;
    public final TextView sunButton;
    public final TextView thuButton;
    public final TextView tueButton;
    public final TextView wedButton;

    /**
     * The implementation's click and time handlers read this at event time, so they always use the
     * latest value set.
     */
    protected RoutineCreateViewModel viewModel;

    /**
     * Parameters arrive in the order the subclass casts its mapped array, so swapping two of them
     * would bind a field to the wrong view.
     */
    protected ActivityRoutineScheduleCommandSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, CheckBox checkBox, TextView friButton, TextView monButton, TextView satButton, TextView sunButton, TextView thuButton, TextView tueButton, TextView wedButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton =  cancelButton;this.checkBox =  checkBox;this.friButton =  friButton;this.monButton =  monButton;this.satButton =  satButton;this.sunButton =  sunButton;this.thuButton =  thuButton;this.tueButton =  tueButton;this.wedButton =  wedButton;
    }

    /**
     * Implementations decide whether the value is kept and when the views are rebound.
     */
    public abstract void setViewModel(RoutineCreateViewModel viewModel);

}
