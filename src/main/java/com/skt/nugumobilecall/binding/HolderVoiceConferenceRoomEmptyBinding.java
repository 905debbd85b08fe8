/*
 * Abstract binding base that adds nothing to ViewDataBinding: subclasses supply the root view and
 * the count of observed fields, and both go to the parent unchanged.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HolderVoiceConferenceRoomEmptyBinding extends ViewDataBinding {

    /**
     * Has no views or variables of its own and only passes the local field count on.
     */
    protected HolderVoiceConferenceRoomEmptyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
