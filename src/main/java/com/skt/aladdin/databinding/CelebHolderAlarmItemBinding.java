/*
 * Base binding for the celeb alarm row. It stores the title, subtitle and icon views that a
 * subclass takes from its bindings array. mItem holds a CelebViewModel and mItemHandler a
 * CelebAlarm; the subclass's setters fill them, and its executeBindings and click handler read
 * them.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.celeb.CelebViewModel;
import com.skt.aladdin.ui.services.celeb.model.CelebAlarm;

/**
 * Holds the three views of a celeb item as final fields. mItem and mItemHandler are protected so a
 * subclass can store and bind them.
 */
public abstract class CelebHolderAlarmItemBinding extends ViewDataBinding {
    protected CelebViewModel mItem;
    protected CelebAlarm mItemHandler;

    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;


    protected CelebHolderAlarmItemBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, ImageView iconImage) {
        // localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }
}
