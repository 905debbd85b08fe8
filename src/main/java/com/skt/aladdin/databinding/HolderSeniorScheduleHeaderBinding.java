/*
 * Abstract binding for the schedule header that holds the title text and login view as public
 * final fields, filled by a subclass from the inflated layout, and a bindable viewModel field that
 * the subclass assigns when its variable is set.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;

public abstract class HolderSeniorScheduleHeaderBinding extends ViewDataBinding {

    @Bindable
    protected SeniorScheduleViewModel viewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LoginAwareView loginView;

    protected HolderSeniorScheduleHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextView textView, LoginAwareView loginAwareView) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = textView;
        this.loginView = loginAwareView;
    }
}
