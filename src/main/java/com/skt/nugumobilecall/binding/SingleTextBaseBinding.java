package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {

    /**
     * The TextView argument is accepted but not stored.
     */
    protected SingleTextBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView textView) {
        super(bindingComponent, root, localFieldCount);
    }
}
