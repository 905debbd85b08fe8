/*
 * Abstract base for the group header row binding. Its protected constructor forwards the binding
 * component, the root and the local field count unchanged.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding with no view fields or variables beyond its root.
 */
public abstract class HolderRoutineSmarthomeActionsGroupHeaderBinding extends ViewDataBinding {
    protected HolderRoutineSmarthomeActionsGroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
