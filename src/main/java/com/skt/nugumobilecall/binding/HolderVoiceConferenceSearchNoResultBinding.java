/*
 * Abstract binding base that exposes the layout's root, a CommonEmptyView, as a public final field
 * and forwards the binding component, root and observed-field count to ViewDataBinding.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;

/**
 * Base for a layout whose root is a CommonEmptyView.
 */
public abstract class HolderVoiceConferenceSearchNoResultBinding extends ViewDataBinding {

    /**
     * Non-null and assigned once in the constructor from the view array the subclass passes in.
     */
    @NonNull
    public final CommonEmptyView emptyView;

    protected HolderVoiceConferenceSearchNoResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CommonEmptyView emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // HolderVoiceConferenceSearchNoResultBindingImpl passes bindings slot 0, the root, as this view.
        this.emptyView = emptyView;
    }

}
