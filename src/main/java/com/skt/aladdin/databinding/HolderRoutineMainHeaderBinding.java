/*
 * Abstract parent that receives the title TextView and the LoginAwareView, already cast from the
 * mapped layout, and exposes them as final fields. The subclass sets the protected viewModel and
 * reads both views when it binds the title click and the login view.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;

/**
 * Base exposing the title and login views of a routine main item. Subclasses store the view model
 * in viewModel.
 */
public abstract class HolderRoutineMainHeaderBinding extends ViewDataBinding {

    public final TextView titleText;
    public final LoginAwareView loginView;

    protected RoutineMainViewModel viewModel;

    protected HolderRoutineMainHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, LoginAwareView loginView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText =  titleText;this.loginView =  loginView;
    }

}
