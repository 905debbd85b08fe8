/*
 * Abstract base for the call-log section row. Its constructor only forwards the binding component,
 * root and local field count to ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HolderCallLogSectionBinding extends ViewDataBinding {

    /**
     * The text view argument is not kept in a field.
     */
    protected HolderCallLogSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
