/*
 * The generated subclass passes every mapped view to the constructor, and the constructor forwards
 * the binding component, the root and the count of watched LiveData slots to ViewDataBinding. It
 * keeps only the views that the subclass later binds, in public final fields. The subclass reads
 * these fields in executeBindings to set text, colors and checked state, and it attaches its click
 * listeners to them.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.common.widget.CustomEditText;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;

/**
 * Base exposing the dose reminder edit form: a name input, three dividers, a check box, eight
 * labels and eight radio options.
 */
public abstract class HolderDoseReminderDetailInfoBinding extends ViewDataBinding {

    /**
     * Two-way field: the subclass sets its text from the info LiveData and copies each edit back
     * into it.
     */
    public final CustomEditText nameInput;
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    /**
     * Checked when the days list has seven entries; tapping it asks the view model to toggle all
     * days.
     */
    public final CheckBox checkBox;
    /**
     * label2 is the one label that is not a day: it is shown while isInfoValidLive is not true.
     * The other labels act as the seven day buttons.
     */
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    /**
     * option1, option2 and option8 choose the meal timing; option3 to option7 choose a check count
     * of 1 to 5.
     */
    public final AppCompatRadioButton option1;
    public final AppCompatRadioButton option2;
    public final AppCompatRadioButton option3;
    public final AppCompatRadioButton option4;
    public final AppCompatRadioButton option5;
    public final AppCompatRadioButton option6;
    public final AppCompatRadioButton option7;
    public final AppCompatRadioButton option8;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;

    /**
     * Written and read by subclasses; the base class never touches it.
     */
    protected DoseReminderDetailViewModel viewModel;

    /**
     * Views arrive in the order of the subclass's super call. Many share a type, so a swapped
     * argument still compiles, and the order must follow that call exactly. Only the views
     * assigned below are kept.
     */
    protected HolderDoseReminderDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText, LinearLayout timeContainer, CustomEditText nameInput, TextView captionText, View firstDivider, View secondDivider, View thirdDivider, Guideline leftGuideline, CheckBox checkBox, TextView label1, TextView placeholderLabel, TextView label2, LinearLayout layout1, TextView label3, AppCompatRadioButton option1, AppCompatRadioButton option2, AppCompatRadioButton option3, AppCompatRadioButton option4, AppCompatRadioButton option5, AppCompatRadioButton option6, AppCompatRadioButton option7, AppCompatRadioButton option8, TextView label4, Guideline rightGuideline, TextView label5, TextView label6, TextView extraLabel, TextView label7, TextView label8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput =  nameInput;this.firstDivider =  firstDivider;this.secondDivider =  secondDivider;this.thirdDivider =  thirdDivider;this.checkBox =  checkBox;this.label1 =  label1;this.label2 =  label2;this.label3 =  label3;this.option1 =  option1;this.option2 =  option2;this.option3 =  option3;this.option4 =  option4;this.option5 =  option5;this.option6 =  option6;this.option7 =  option7;this.option8 =  option8;this.label4 =  label4;this.label5 =  label5;this.label6 =  label6;this.label7 =  label7;this.label8 =  label8;
    }

}
