/*
 * Declares the views and data that a routine list row binding works with. Five view references are
 * fixed once in the constructor, and two protected slots, the routine item and the view model,
 * stay mutable so the concrete binding can fill them and read them when it binds views or handles
 * taps.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;

/**
 * Base for a routine row with a swipe layout, an enable switch and an action button. Subclasses
 * set the routine item and the view model.
 */
public abstract class HolderRoutineMainListItemBinding extends ViewDataBinding {

    public final Button actionButton;

    public final LinearLayout contentLayout;

    public final SwitchCompat enableSwitch;

    public final LinearLayout sideLayout;

    /**
     * Root view of the row. The concrete binding opens or closes it by comparing the selected
     * routine id with the item id.
     */
    public final SwipeRevealLayout swipeLayout;

    /**
     * Null until a setter stores it. The Impl reads it together with viewModel on every binding
     * pass and every tap.
     */
    protected RoutineItem routineItem;

    /**
     * With this left null, the Impl ignores every tap and binds visibility as if the routine were
     * not enabled.
     */
    protected RoutineMainViewModel viewModel;

    /**
     * Parameter order differs from field order: the side layout comes before the switch, so
     * callers must pass them in that order.
     */
    protected HolderRoutineMainListItemBinding(Object dummy, View view, int localFieldCount, Button actionButton2, LinearLayout contentLayout2, LinearLayout sideLayout2, SwitchCompat enableSwitch2, SwipeRevealLayout swipeLayout2) {
        super(dummy, view, localFieldCount);
        // Each argument is stored in the field of the same role, whatever position it had in the
        // parameter list.
        this.actionButton = actionButton2;
        this.contentLayout = contentLayout2;
        this.sideLayout = sideLayout2;
        this.enableSwitch = enableSwitch2;
        this.swipeLayout = swipeLayout2;
    }
}
