/*
 * Base binding for a celeb voice row. It stores the name, subtitle, action and image views that a
 * subclass maps, plus the view model and CelebVoice that the subclass binds. The constructor
 * passes the component, root and field count to ViewDataBinding, then keeps the four views as
 * final fields for direct access.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.celeb.CelebViewModel;
import com.skt.aladdin.ui.services.celeb.model.CelebVoice;

/**
 * Base for the celeb voice item layout. It exposes the name, subtitle, action and image views, and
 * holds the view model and CelebVoice item that subclasses bind.
 */
public abstract class CelebHolderVoiceItemBinding extends ViewDataBinding {

    /**
     * Assigned by the subclass's setViewModel and read only on click.
     */
    protected CelebViewModel viewModel;
    public final TextView nameView;
    public final TextView subtitleView;
    public final TextView actionView;
    public final ImageView imageView;

    /**
     * Assigned by setItem; its name, description and thumbnail URL feed the views.
     */
    protected CelebVoice item;

    protected CelebHolderVoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameView,
            TextView subtitleView, TextView actionView, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.imageView = imageView;
    }

}
