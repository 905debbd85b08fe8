/*
 * Abstract base for the rooms section header binding. It adds nothing to ViewDataBinding and only
 * forwards the component, root and observed-field count.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding with no named views. Only the root and the field count reach the base class.
 */
public abstract class HolderVoiceConferenceSectionHeaderRoomsBinding extends ViewDataBinding {
    protected HolderVoiceConferenceSectionHeaderRoomsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
