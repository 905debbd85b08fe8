/*
 * Abstract base of a personal-contact row binding. The constructor stores seven views that the
 * subclass maps from the inflated layout and exposes them as public final fields. The protected
 * view model and contact are written by the subclass setters and read when the row is bound and
 * when it is clicked. localFieldCount tells ViewDataBinding how many observables the subclass
 * registers.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a picker row: avatar, name, number and four action images. It holds a UserContact and
 * the picker view model. The constructor takes the views in field order.
 */
public abstract class HolderVoiceConferenceEntryPeronalContactBinding extends ViewDataBinding {

    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView numberText;
    public final ImageView checkImage;
    public final ImageView thumbImage;
    public final ImageView removeImage;
    public final ImageView moreImage;
    protected com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel mViewModel;
    protected com.skt.nugumobilecall.ui.voiceconference.picker.model.UserContact mModel;

    /**
     * Each view argument must be the one the subclass mapped for that role, because the
     * constructor only assigns the views and never checks them.
     */
    protected HolderVoiceConferenceEntryPeronalContactBinding(Object _vcInstance, View _root, int _localFieldCount, ImageView avatarImage, TextView nameText, TextView numberText, ImageView checkImage, ImageView thumbImage, ImageView removeImage, ImageView moreImage) {
        super(_vcInstance, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.numberText = numberText;
        this.checkImage = checkImage;
        this.thumbImage = thumbImage;
        this.removeImage = removeImage;
        this.moreImage = moreImage;
    }

}
