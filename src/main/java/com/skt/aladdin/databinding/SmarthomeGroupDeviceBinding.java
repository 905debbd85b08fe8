/*
 * Binds the smarthome_group_device layout to a SmartHomeGroupDevice item and a
 * GroupDetailViewModel, exposing its six views and leaving the variable setters to a concrete
 * subclass.
 */
package com.skt.aladdin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.smarthome.GroupDetailViewModel;
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice;

public abstract class SmarthomeGroupDeviceBinding extends ViewDataBinding {

    public final ImageView iconView; public final ImageView checkIcon; public final TextView nameText; public final ImageView statusIcon; public final TextView countText; public final ImageView arrowIcon;
    /**
     * These hold the bound variables; the abstract setters below are what store and apply them.
     */
    protected SmartHomeGroupDevice item; protected GroupDetailViewModel viewModel;

    public abstract void setItem(SmartHomeGroupDevice item); public abstract void setViewModel(GroupDetailViewModel viewModel);

    protected SmarthomeGroupDeviceBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, ImageView checkIcon, TextView nameText, ImageView statusIcon, TextView countText, ImageView arrowIcon) {
        // localFieldCount is how many observable local fields the base binding tracks for this
        // layout.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView; this.checkIcon = checkIcon; this.nameText = nameText; this.statusIcon = statusIcon; this.countText = countText; this.arrowIcon = arrowIcon;
    }

    public static SmarthomeGroupDeviceBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default binding component, which may be null if none was set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SmarthomeGroupDeviceBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // With no parent and attachToParent false, the returned root is detached, so the caller
        // must add it to a container.
        return (SmarthomeGroupDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smarthome_group_device, null, false, bindingComponent);
    }
}
