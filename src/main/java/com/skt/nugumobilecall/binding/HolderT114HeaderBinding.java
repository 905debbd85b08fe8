/*
 * Holds the views of a restaurant card and two inputs that a subclass renders. A T114Entry
 * supplies the texts, images and tags, and a T114ViewModel receives the card's clicks. The
 * constructor forwards the component, root and observed-field count to ViewDataBinding, then keeps
 * each view reference in a final field, so the view set is fixed once built.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.skt.nugumobilecall.ui.home.contacts.T114ViewModel;
import com.skt.nugumobilecall.ui.home.t114.entry.T114Entry;

/**
 * Base for a restaurant entry card. It exposes the card's text, image and tag views and holds the
 * T114ViewModel and one T114Entry for subclasses.
 */
public abstract class HolderT114HeaderBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView addressText;
    public final TextView addressLandLotText;
    public final TextView phoneText;
    public final TextView hoursText;
    public final TextView closeDaysText;
    public final TextView categoryText;
    /**
     * The subclass attaches the callback with id 1 to this button, and that callback calls
     * onDialClicked on the presenter.
     */
    public final Button diningCodeButton;
    public final ImageView thumbnail;
    public final TextView parkingText;
    /**
     * A plain View, so the subclass binds only its visibility, which follows the category text.
     */
    public final View divider;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView infoText;
    public final TextView extraText;
    public final TextView footerText;
    public final ImageView iconImage;
    /**
     * Filled by the subclass from the entry's tag list through HomeBindingsKt.bindT114Tags. It
     * receives null when there is no entry.
     */
    public final FlexboxLayout tagLayout;
    /**
     * Typed T114ViewModel. The subclass uses it only in handleClick, as the presenter that click
     * callbacks call.
     */
    protected T114ViewModel mViewModel;
    /**
     * Typed T114Entry. The subclass reads every displayed value from it, and a null entry clears
     * the texts.
     */
    protected T114Entry mItemViewModel;

    /**
     * The guideline argument is not stored, so no field reaches it. Every other view is kept as
     * passed, in parameter order.
     */
    protected HolderT114HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, TextView addressText, TextView addressLandLotText, TextView phoneText, TextView hoursText, TextView closeDaysText, TextView categoryText, Button diningCodeButton, ImageView thumbnail, TextView parkingText, View divider, Guideline guideline, TextView titleText, TextView subtitleText, TextView labelText, TextView infoText, TextView extraText, TextView footerText, ImageView iconImage, FlexboxLayout tagLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.addressText = addressText;
        this.addressLandLotText = addressLandLotText;
        this.phoneText = phoneText;
        this.hoursText = hoursText;
        this.closeDaysText = closeDaysText;
        this.categoryText = categoryText;
        this.diningCodeButton = diningCodeButton;
        this.thumbnail = thumbnail;
        this.parkingText = parkingText;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.infoText = infoText;
        this.extraText = extraText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.tagLayout = tagLayout;
    }
}
