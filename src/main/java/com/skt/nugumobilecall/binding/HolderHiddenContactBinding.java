/*
 * Declares the abstract binding for a hidden-contact row. It keeps the four row views as public
 * fields and the view model and contact as protected state, which the subclass sets, reads while
 * binding and reads again when the button is clicked.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.friend.hidden.HiddenContactListViewModel;
import com.skt.nugumobilecall.ui.friend.hidden.model.HiddenContact;

public abstract class HolderHiddenContactBinding extends ViewDataBinding {

    /**
     * Read at click time by the subclass to call unhideContact; while null, clicks are ignored.
     */
    protected HiddenContactListViewModel hiddenViewModel;

    protected HiddenContact hiddenState;

    public final TextView titleText;

    public final ImageView avatarImage;

    public final ImageView closeImage;

    public final Button unhideButton;

    /**
     * Views are assigned by position: phone fills avatarImage and image fills unhideButton. The
     * row is bound with the hidden-list view model and one hidden contact.
     */
    protected HolderHiddenContactBinding(Object _dummy, View root, int localFieldCount, TextView title, ImageView phone, ImageView close, Button image) {
        super(_dummy, root, localFieldCount);
        this.titleText = title;
        this.avatarImage = phone;
        this.closeImage = close;
        this.unhideButton = image;
    }

}
