/*
 * Abstract binding base for a contact row that shows a device. It holds the row's avatar, name,
 * check image, container and icon views, passed in by the concrete binding, and the contact and
 * view model that binding writes into them.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.home.contactlist.ContactListViewModel;
import com.skt.nugumobilecall.ui.home.contacts.model.DeviceContact;

/**
 * Holds two bindable variables: the row's DeviceContact and the ContactListViewModel. The concrete
 * binding applies them to the row's views.
 */
public abstract class HolderContactsDeviceEntryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView checkImage;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView iconImage;
    @Bindable
    protected DeviceContact device;
    @Bindable
    protected ContactListViewModel viewModel;
    protected HolderContactsDeviceEntryBinding(Object component, View view, int i, ImageView avatarImage,
                                 TextView nameText, ImageView checkImage, FrameLayout container, ImageView iconImage) {
        // i is passed on to ViewDataBinding as the local field count.
        super(component, view, i);
        // The views are final and set only here; the subclass clears their binding tags after this
        // constructor returns.
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.checkImage = checkImage;
        this.container = container;
        this.iconImage = iconImage;
    }
}
