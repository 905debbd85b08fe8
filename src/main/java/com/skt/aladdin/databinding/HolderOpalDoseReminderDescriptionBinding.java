/*
 * Abstract base for the dose reminder list binding. Its constructor only forwards the binding
 * component, root view and observed-field count to ViewDataBinding, and the generated subclass
 * assigns viewModel in its setter.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel;

/**
 * Holds the dose reminder view model that subclasses read in their bindings. It is null until set.
 */
public abstract class HolderOpalDoseReminderDescriptionBinding extends ViewDataBinding {

    @Nullable
    protected DoseReminderViewModel viewModel;

    protected HolderOpalDoseReminderDescriptionBinding(
        @NonNull final Object bindingComponent,
        @NonNull final View root,
        final int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
