/*
 * Declares the senior schedule detail binding: the two buttons and the list that a subclass fills
 * at construction, plus the view model it binds. The component, root and local field count go to
 * ViewDataBinding. The three views are kept as final fields so callers can reach them directly.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleDetailViewModel;

/**
 * Base binding for a screen with a list and a two-button row. Subclasses set the button and list
 * fields, and the view model drives the buttons' state.
 */
public abstract class ActivitySeniorScheduleDetailBinding extends ViewDataBinding {
    public final Button leftButton;

    public final RecyclerView recyclerView;

    public final Button rightButton;

    /**
     * Stored by the subclass's setViewModel and read both when binding and when rightButton is
     * clicked.
     */
    protected SeniorScheduleDetailViewModel mViewModel;

    protected ActivitySeniorScheduleDetailBinding(Object _bindingComponent, View _root,
                                     int _localFieldCount, LinearLayout buttonLayout,
                                     Button leftButton, RecyclerView recyclerView,
                                     Button rightButton) {
        // The local field count tells ViewDataBinding how many observed fields to track; the
        // subclass passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.recyclerView = recyclerView;
        this.rightButton = rightButton;
    }

    /**
     * Replacing the view model makes the next rebind read both button LiveData values again.
     */
    public abstract void setViewModel(SeniorScheduleDetailViewModel viewModel);
}
