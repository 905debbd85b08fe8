/*
 * Declares the abstract base for a header row that keeps a single image view, set once by the
 * constructor, and a text value that the implementing class stores and binds.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HolderRecentVoiceConferenceDetailHeaderBinding extends ViewDataBinding {

    /**
     * Holds the value given to HolderRecentVoiceConferenceDetailHeaderBindingImpl.setText; null until then.
     */
    protected String text;

    /**
     * Set once by the constructor, and the subclass takes it from view slot 1.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Only the image view is kept here; the subclass holds its own text view.
     */
    protected HolderRecentVoiceConferenceDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

}
