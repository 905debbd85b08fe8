/*
 * Declares the confirm button, edit field and warning text of the routine voice command screen,
 * plus the RoutineCreateViewModel that the subclass stores through setCommand. The protected
 * constructor takes the three mapped views in that order and forwards the observed-field count to
 * ViewDataBinding.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel;

/**
 * Base for the routine command input. The button, edit field and warning text are fixed at
 * construction, and subclasses decide which of them bind to the command.
 */
public abstract class ActivityRoutineVoiceCommandSettingBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText voiceCommandEditView;

    @NonNull
    public final android.widget.TextView voiceCommandWarningTextView;

    /**
     * Set only through setCommand. The subclass reads it when the confirm button is clicked, and
     * it may be null before a command is set.
     */
    protected RoutineCreateViewModel command;

    protected ActivityRoutineVoiceCommandSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        androidx.appcompat.widget.AppCompatEditText editText,
        android.widget.TextView warningView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = button;
        this.voiceCommandEditView = editText;
        this.voiceCommandWarningTextView = warningView;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setCommand(@Nullable RoutineCreateViewModel command);
}
