/*
 * Abstract base for the header binding; it only forwards the binding component, the root and the
 * observed-field count to ViewDataBinding, and the subclass does all the binding.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with no variables or view fields; it only passes the local field count on.
 */
public abstract class HolderRoutineSmarthomeEditHeaderBinding extends ViewDataBinding {

    protected HolderRoutineSmarthomeEditHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
