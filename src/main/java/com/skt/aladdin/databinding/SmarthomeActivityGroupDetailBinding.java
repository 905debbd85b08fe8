/*
 * Defines the abstract binding base for a smart home group detail layout. It exposes six views,
 * passed in once by the subclass constructor, and a protected viewModel field. That field stays
 * null until the subclass's setViewModel stores a GroupDetailViewModel, which the subclass then
 * reads when binding views and handling taps.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.smarthome.GroupDetailViewModel;

/**
 * Base exposing the views of a smart home group detail layout. Subclasses write viewModel in
 * setViewModel and read it during bindings and clicks.
 */
public abstract class SmarthomeActivityGroupDetailBinding extends ViewDataBinding {

    /**
     * deviceListLayout and divider are mapped by id only; the subclass binds no expressions on
     * them.
     */
    public final LinearLayout deviceListLayout;
    public final View divider;
    public final ImageView iconView;
    public final TextView titleText;
    public final ImageView firstIcon;
    public final ImageView secondIcon;

    /**
     * Stays null until setViewModel runs, and setViewModel may itself store null.
     */
    protected GroupDetailViewModel viewModel;

    /**
     * _localFieldCount is the number of LiveData slots that the subclass observes.
     */
    protected SmarthomeActivityGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout deviceListLayout, View divider, ImageView iconView, TextView titleText, ImageView firstIcon, ImageView secondIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceListLayout =  deviceListLayout;this.divider =  divider;this.iconView =  iconView;this.titleText =  titleText;this.firstIcon =  firstIcon;this.secondIcon =  secondIcon;
    }

    /**
     * The value may be null; in that case, subclass click handlers do nothing.
     */
    public abstract void setViewModel(GroupDetailViewModel viewModel);

}
