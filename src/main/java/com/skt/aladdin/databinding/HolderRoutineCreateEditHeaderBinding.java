/*
 * Declares the header binding's public messageView and the protected view model field that its
 * implementation reads. The constructor forwards binding setup to ViewDataBinding and stores the
 * message view.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;

/**
 * Base binding that exposes only messageView. The implementation fills its text from the view
 * model's command.
 */
public abstract class HolderRoutineCreateEditHeaderBinding extends ViewDataBinding {
    public final TextView messageView;

    /**
     * Null until setViewModel runs; the implementation reads it both during binding and when
     * settingLayout is clicked.
     */
    protected RoutineCreateViewModel mViewModel;

    protected HolderRoutineCreateEditHeaderBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
    }
}
