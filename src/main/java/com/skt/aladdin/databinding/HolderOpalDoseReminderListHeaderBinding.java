/*
 * Abstract binding base for the list header that keeps only the FrameLayout container and a
 * @Bindable viewModel slot. All other header views and all binding logic are left to the subclass.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel;

public abstract class HolderOpalDoseReminderListHeaderBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    /**
     * Assigned by the subclass's setItem, which is reached through variable id 5.
     */
    @Bindable
    protected DoseReminderViewModel viewModel;

    protected HolderOpalDoseReminderListHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextView textView, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);

        this.container = frameLayout;
    }
}
