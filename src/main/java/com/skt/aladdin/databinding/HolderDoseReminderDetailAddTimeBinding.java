/*
 * Holds the view model field of the add-time row binding: the subclass writes it in setViewModel
 * and reads it on each click, and the constructor only forwards the component, root and field
 * count to ViewDataBinding.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;

/**
 * Base for the dose reminder bindings. It holds the view model that subclasses set and read.
 */
public abstract class HolderDoseReminderDetailAddTimeBinding extends ViewDataBinding {

    protected DoseReminderDetailViewModel viewModel;

    protected HolderDoseReminderDetailAddTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addIcon) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
