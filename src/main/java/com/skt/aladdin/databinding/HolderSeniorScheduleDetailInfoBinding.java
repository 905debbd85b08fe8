/*
 * Declares the views of the senior schedule detail form that the binding exposes publicly, and
 * holds the detail view model. The generated subclass casts each view from the mapped bindings
 * array, passes them through this constructor, and reads viewModel on every binding pass. The base
 * class itself binds nothing.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.common.widget.CustomEditText;
import com.skt.aladdin.ui.common.widget.DatePickerView;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleDetailViewModel;

/**
 * Base for the senior schedule detail form. It exposes the input field, the date picker, the three
 * radio buttons with their dividers and containers, and the summary text. It also holds the detail
 * view model that subclasses set.
 */
public abstract class HolderSeniorScheduleDetailInfoBinding extends ViewDataBinding {

    /**
     * Text is bound both ways: the subclass writes the view model's text into this field and
     * watches it to write edits back.
     */
    @NonNull
    public final CustomEditText inputField;
    @NonNull
    public final TextView labelText;
    /**
     * The subclass sets a date key and a today value on it, and picker changes come back through
     * its date-change listener.
     */
    @NonNull
    public final DatePickerView datePicker;
    /**
     * Its visibility follows the view model's auto-adjust value, and thirdDivider follows the same
     * value.
     */
    @NonNull
    public final LinearLayout dateContainer;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;
    /**
     * The three radios stand for DAILY, NOT_REPEAT and WEEKLY in that order, and their checked
     * state comes from the repeat type.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioFirst;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioSecond;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioThird;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final TextView summaryText;

    /**
     * Written by the subclass's setViewModel and may be null; every subclass callback checks it
     * before use.
     */
    protected SeniorScheduleDetailViewModel viewModel;

    protected HolderSeniorScheduleDetailInfoBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull CustomEditText inputField
            , @NonNull TextView labelText
            , @NonNull DatePickerView datePicker
            , @NonNull LinearLayout dateContainer
            , @NonNull View firstDivider
            , @NonNull View secondDivider
            , @NonNull View thirdDivider
            , @NonNull Guideline guidelineFirst
            , @NonNull TextView radioFirstLabel
            , @NonNull LinearLayout firstRow
            , @NonNull androidx.appcompat.widget.AppCompatRadioButton radioFirst
            , @NonNull androidx.appcompat.widget.AppCompatRadioButton radioSecond
            , @NonNull androidx.appcompat.widget.AppCompatRadioButton radioThird
            , @NonNull TextView radioSecondLabel
            , @NonNull Guideline guidelineSecond
            , @NonNull TextView radioThirdLabel
            , @NonNull LinearLayout optionsContainer
            , @NonNull TextView summaryText
    ) {
        // localFieldCount is the number of observables the subclass tracks and is passed through
        // unchanged.
        super(bindingComponent, root, localFieldCount);

        // Only twelve views are stored. The two guidelines, the three radio labels and firstRow
        // are accepted as parameters but not kept.
        this.inputField = inputField;
        this.labelText = labelText;
        this.datePicker = datePicker;
        this.dateContainer = dateContainer;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.optionsContainer = optionsContainer;
        this.summaryText = summaryText;
    }
}
