package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel;

/**
 * Base exposing the button, check box, titles and labels of the routine command creation layout.
 * Subclasses store the view model in viewModel.
 */
public abstract class CreateCommandBaseBinding extends ViewDataBinding {

    public final Button button;
    public final CheckBox checkBox;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;

    protected RoutineCreateViewModel viewModel;

    protected CreateCommandBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, CheckBox checkBox, TextView titleText, TextView subtitleText, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button =  button;this.checkBox =  checkBox;this.titleText =  titleText;this.subtitleText =  subtitleText;this.label1 =  label1;this.label2 =  label2;this.label3 =  label3;this.label4 =  label4;this.label5 =  label5;
    }

    /**
     * Implementations decide whether the value is kept and when the views are rebound.
     */
    public abstract void setViewModel(RoutineCreateViewModel viewModel);

}
