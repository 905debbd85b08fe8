/*
 * Abstract data binding base for the group detail header. It holds three mapped views in public
 * fields plus a bindable view model, while a concrete subclass maps the views and supplies the
 * binding logic.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel;

/**
 * Base binding for the voice conference detail screen. It exposes the title, status image and time
 * views plus a bindable view model.
 */
public abstract class HolderGroupDetailHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView timeText;
    @Bindable
    protected VoiceConferenceDetailViewModel viewModel;

    protected HolderGroupDetailHeaderBinding(Object component, View view, int i, TextView titleText, ImageView statusImage, TextView timeText) {
        // i is the number of observable fields that the concrete binding tracks.
        super(component, view, i);
        this.titleText = titleText;
        this.statusImage = statusImage;
        this.timeText = timeText;
    }
}
