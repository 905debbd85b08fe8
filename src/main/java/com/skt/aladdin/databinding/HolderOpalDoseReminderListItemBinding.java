/*
 * Abstract row binding that stores the four public row views handed up by its subclass, in the
 * constructor's argument order. That order is not the layout slot order. It forwards
 * bindingComponent, root and the observed-slot count to ViewDataBinding.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel;

/**
 * Base holding the dose reminder list views and two variables, item and itemCallback. No setters
 * are declared here, so subclasses decide how these are assigned.
 */
public abstract class HolderOpalDoseReminderListItemBinding extends ViewDataBinding {

    @NonNull
    public final Button addButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Holds a DoseItem, the row's own data, which is read for its texts and its id.
     */
    protected DoseReminderViewModel.DoseItem itemCallback;

    /**
     * Holds the shared DoseReminderViewModel, which the row's click handlers call into.
     */
    protected DoseReminderViewModel item;

    protected HolderOpalDoseReminderListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button addButton,
        LinearLayout container, android.widget.TextView titleView,
        android.widget.TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
