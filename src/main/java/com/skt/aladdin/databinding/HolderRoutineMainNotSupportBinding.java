/*
 * Abstract base binding for the routine row that has no supported content. It adds no views or
 * fields and only forwards the component, root and observed-field count to ViewDataBinding.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts with no variables and no observed data.
 */
public abstract class HolderRoutineMainNotSupportBinding extends ViewDataBinding {

    protected HolderRoutineMainNotSupportBinding(
        @NonNull final Object bindingComponent,
        @NonNull final View root,
        final int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
