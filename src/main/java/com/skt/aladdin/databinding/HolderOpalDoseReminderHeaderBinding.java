/*
 * Abstract binding base whose constructor forwards bindingComponent, root and the observed-field
 * count to ViewDataBinding and keeps the two views that the subclass pulls out of its bindings
 * array. It has no binding logic of its own. The viewModel slot stays null until the subclass
 * setter assigns it, and the subclass's click handler reads it at click time.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel;

/**
 * Base for the dose reminder layout. It exposes the title text and the login-aware view, and holds
 * the view model that subclasses set.
 */
public abstract class HolderOpalDoseReminderHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LoginAwareView loginView;

    protected DoseReminderViewModel viewModel;

    protected HolderOpalDoseReminderHeaderBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull TextView titleText
            , @NonNull LoginAwareView loginView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.loginView = loginView;
    }
}
