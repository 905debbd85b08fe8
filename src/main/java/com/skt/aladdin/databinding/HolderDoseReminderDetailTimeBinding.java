/*
 * Abstract binding for one dosage time row. The constructor stores the divider and title views
 * passed in by a generated subclass. The two protected fields stay null until that subclass's
 * setters assign them before a rebind.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;

/**
 * Base for dose reminder rows. It exposes the divider and title views and holds the view model and
 * label that subclass setters fill in.
 */
public abstract class HolderDoseReminderDetailTimeBinding extends ViewDataBinding {

    public final View divider;

    public final TextView titleText;

    protected DoseReminderDetailViewModel doseReminderViewModel;

    protected String label;

    protected HolderDoseReminderDetailTimeBinding(Object dummy, View view, int localFieldCount, View divider2, TextView titleText2) {
        super(dummy, view, localFieldCount);
        this.divider = divider2;
        this.titleText = titleText2;
    }
}
