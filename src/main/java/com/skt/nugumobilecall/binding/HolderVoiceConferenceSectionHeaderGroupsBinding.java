/*
 * Abstract binding base with no fields of its own. Its only constructor forwards the binding
 * component, root view and count of observed fields to ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Declares no views or variables. Only the root view and the local field count reach the parent.
 */
public abstract class HolderVoiceConferenceSectionHeaderGroupsBinding extends ViewDataBinding {

    protected HolderVoiceConferenceSectionHeaderGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
