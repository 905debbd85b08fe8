/*
 * Declares the binding type for the empty-device holder in group detail. The inflate methods
 * return a concrete subclass built from the smarthome_holder_group_detail_device_empty layout.
 * Callers then give it a GroupDetailViewModel through setViewModel.
 */
package com.skt.aladdin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.smarthome.GroupDetailViewModel;

/**
 * Binding for the empty-device holder in group detail. The view model is null until set.
 */
public abstract class SmarthomeHolderGroupDetailDeviceEmptyBinding extends ViewDataBinding {

    /**
     * The subclass's setViewModel writes this field and its click handler reads it, so subclasses
     * must be able to reach it.
     */
    @Nullable
    protected GroupDetailViewModel viewModel;

    protected SmarthomeHolderGroupDetailDeviceEmptyBinding(
        @NonNull final Object bindingComponent,
        @NonNull final View root,
        final int localFieldCount,
        @NonNull final TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Convenience overload that gives the same result as the four-argument form called with the
     * default component.
     */
    @NonNull
    public static SmarthomeHolderGroupDetailDeviceEmptyBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup container,
        final boolean attachToRoot
    ) {
        // Uses the app-wide default binding component.
        return inflate(
            inflater,
            container,
            attachToRoot,
            DataBindingUtil.getDefaultComponent()
        );
    }

    /**
     * Always inflates the one fixed layout resource. With attachToRoot true the new root is added
     * to container, as LayoutInflater.inflate does.
     */
    @Deprecated
    @NonNull
    public static SmarthomeHolderGroupDetailDeviceEmptyBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup container,
        final boolean attachToRoot,
        @Nullable final Object bindingComponent
    ) {
        // The cast holds only while this layout resource is generated as a subclass of this type.
        return (SmarthomeHolderGroupDetailDeviceEmptyBinding) ViewDataBinding.inflateInternal(
            inflater,
            R.layout.smarthome_holder_group_detail_device_empty,
            container,
            attachToRoot,
            bindingComponent
        );
    }

    /**
     * Implementations store the model and schedule a rebind. Null is accepted, and in the shown
     * subclass it turns clicks into no-ops.
     */
    public abstract void setViewModel(@Nullable GroupDetailViewModel viewModel);

}
