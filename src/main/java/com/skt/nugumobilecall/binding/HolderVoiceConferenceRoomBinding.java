/*
 * Declares the abstract binding for a conference room card. It exposes two view references as
 * public final fields. It holds the room and the view model in protected fields, which the
 * concrete binding writes through its setters and reads both when binding and on a click.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel;
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom;

/**
 * Base for a conference room card that keeps the room in mData and the click handler in mHandler.
 * HolderVoiceConferenceRoomBindingImpl puts the room name, not a count, into countView.
 */
public abstract class HolderVoiceConferenceRoomBinding extends ViewDataBinding {

    @Nullable
    public final TextView countView;
    @Nullable
    public final ImageView arrowView;
    // variables
    @Nullable
    protected VoiceConferenceRoom mData;
    @Nullable
    protected VoiceConferenceViewModel mHandler;

    protected HolderVoiceConferenceRoomBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView textView0, ImageView imageView1) {
        super(bindingComponent, root, localFieldCount);
        // Both views come from the constructor arguments in order: textView0 becomes countView and
        // imageView1 becomes arrowView.
        this.countView = textView0;
        this.arrowView = imageView1;
    }
}
