/*
 * Declares the view fields of a call log row and a bindable CallLogItem, which a subclass fills
 * and draws into those views. The constructor only forwards the component, root and observed-field
 * count to ViewDataBinding, then stores the three text views once as final fields.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.common.model.CallLogItem;

/**
 * Binding for one call log row. It exposes the date, number and duration text views and the
 * bindable CallLogItem for that row.
 */
public abstract class HolderT114CallLogBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView durationText;
    @Bindable
    protected CallLogItem item;
    protected HolderT114CallLogBinding(Object component, View view, int i, TextView dateText,
                                 TextView numberText, TextView durationText) {
        super(component, view, i);
        this.dateText = dateText;
        this.numberText = numberText;
        this.durationText = durationText;
    }
}
