/*
 * Declares the abstract base binding for the call-history header, with no view fields or
 * variables. Its constructor hands the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Has no views or variables of its own and only passes the local field count on.
 */
public abstract class HolderRecentVoiceConferenceDetailCallHistoryHeaderBinding extends ViewDataBinding {

    protected HolderRecentVoiceConferenceDetailCallHistoryHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
