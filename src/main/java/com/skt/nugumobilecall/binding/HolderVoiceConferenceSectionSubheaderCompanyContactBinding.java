/*
 * Abstract base for the company-contact subheader binding. It holds the TextView that the subclass
 * passes in and the mText string that the subclass's setText stores and executeBindings writes
 * into it.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base holding one TextView and the String in mText meant for it.
 */
public abstract class HolderVoiceConferenceSectionSubheaderCompanyContactBinding extends ViewDataBinding {

    public final TextView textView;
    protected java.lang.String mText;

    protected HolderVoiceConferenceSectionSubheaderCompanyContactBinding(Object _vcInstance, View _root, int _localFieldCount, TextView textView) {
        super(_vcInstance, _root, _localFieldCount);
        this.textView = textView;
    }

}
