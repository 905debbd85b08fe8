/*
 * Abstract base for the empty call-log row that only forwards the binding component, root and
 * local field count to ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HolderCallLogEmptyBinding extends ViewDataBinding {

    /**
     * The TextView argument is accepted but not stored.
     */
    protected HolderCallLogEmptyBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView textView) {
        super(bindingComponent, root, localFieldCount);
    }
}
