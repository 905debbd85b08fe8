/*
 * Abstract base for a selectable device row. Its public final fields hold the row's six child
 * views. Its protected fields hold the two bound variables, the SmartHomeGroupEditViewModel and
 * the SmartHomeGroupDevice item. The subclass's setters write those two, and its executeBindings
 * and click handler read them.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel;
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice;

/**
 * Base for a device row in smart home group editing. It exposes the checkbox, icons and texts, and
 * holds two variables: the group edit view model and the row's device item.
 */
public abstract class SmarthomeHolderGroupDeviceBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the views the subclass maps.
     */
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView arrowIcon;

    /**
     * Null until set. The subclass treats null as no selection and ignores clicks.
     */
    protected SmartHomeGroupEditViewModel viewModel;
    protected SmartHomeGroupDevice item;

    /**
     * Only forwards the component, root and local field count, then stores the views. It binds
     * nothing itself.
     */
    protected SmarthomeHolderGroupDeviceBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull AppCompatCheckBox checkBox
            , @NonNull ImageView iconImage
            , @NonNull TextView nameText
            , @NonNull ImageView statusIcon
            , @NonNull TextView descriptionText
            , @NonNull ImageView arrowIcon
    ) {
        super(bindingComponent, root, localFieldCount);

        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.descriptionText = descriptionText;
        this.arrowIcon = arrowIcon;
    }
}
