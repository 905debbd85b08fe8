/*
 * Declares the data-binding contract for a single radio-button row: it keeps the bound RadioButton
 * plus protected model and option slots, while concrete subclasses supply the setters that store
 * values and refresh the view.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.moodlight.settings.DetailItem;
import com.skt.aladdin.ui.device.model.MoodLightViewModel2;

public abstract class RadioOptionBaseBinding extends ViewDataBinding {

    public final RadioButton radioButton;

    protected MoodLightViewModel2 model;
    protected DetailItem option;

    /**
     * The root view and local field count go straight to ViewDataBinding.
     */
    protected RadioOptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton radioButton
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

    public abstract void setOption(DetailItem option);

    public abstract void setModel(MoodLightViewModel2 model);

}
