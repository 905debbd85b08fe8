/*
 * Declares the abstract base for a participant row. It holds the Participant item and forwards the
 * constructor arguments to ViewDataBinding, whose third parameter is the local field count.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.history.item.Participant;

/**
 * Holds the history item that subclasses read when they rebind.
 */
public abstract class HolderRecentVoiceConferenceDetailParticipantBinding extends ViewDataBinding {
    protected Participant item;

    protected HolderRecentVoiceConferenceDetailParticipantBinding(Object component, View view, int rebindFlag) {
        super(component, view, rebindFlag);
    }
}
