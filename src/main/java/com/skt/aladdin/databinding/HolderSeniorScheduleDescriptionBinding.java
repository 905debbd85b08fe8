/*
 * Base binding for the senior schedule description layout. It holds the view model that the
 * generated subclass reads on each binding pass, and it passes construction straight to
 * ViewDataBinding.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;

/**
 * Holds the senior schedule view model for subclasses. It is null until a subclass sets it.
 */
public abstract class HolderSeniorScheduleDescriptionBinding extends ViewDataBinding {

    @Nullable
    protected SeniorScheduleViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass registers; the Impl passes 2.
     */
    protected HolderSeniorScheduleDescriptionBinding(
        @NonNull final Object bindingComponent,
        @NonNull final View root,
        final int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
