/*
 * Declares the binding for a section row. The subclass passes the title TextView, which is exposed
 * as textView, and stores the ContactSection it binds in viewModel.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.contact.di.list.model.ContactSection;

/**
 * Holds the title view of a single-text row, with a ContactSection as its bound model.
 */
public abstract class HolderContactsFriendSectionBinding extends ViewDataBinding {

    protected ContactSection viewModel;

    public final TextView textView;

    protected HolderContactsFriendSectionBinding(Object _dummy, View root, int localFieldCount, TextView title) {
        super(_dummy, root, localFieldCount);
        this.textView = title;
    }

}
