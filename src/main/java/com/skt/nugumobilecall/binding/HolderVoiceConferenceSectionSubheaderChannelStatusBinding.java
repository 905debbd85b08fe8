/*
 * Abstract base for the channel-status subheader binding. It exposes the title TextView and keeps
 * the SectionHeader that the subclass's setItem stores and its executeBindings reads to fill that
 * view.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.detail.participant.SectionHeader;

public abstract class HolderVoiceConferenceSectionSubheaderChannelStatusBinding extends ViewDataBinding {

    protected SectionHeader viewModel;

    public final TextView titleText;

    /**
     * The text argument becomes titleText. The bound model is a SectionHeader.
     */
    protected HolderVoiceConferenceSectionSubheaderChannelStatusBinding(Object _dummy, View root, int localFieldCount, TextView text) {
        super(_dummy, root, localFieldCount);
        this.titleText = text;
    }

}
