/*
 * Declares the abstract binding for one voice conference group row. It stores the title text view
 * given by the concrete binding in a public final field, and leaves the view model and group
 * fields for subclasses to fill and read.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel;
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup;

public abstract class HolderVoiceConferenceGroupBinding extends ViewDataBinding {

    public final TextView titleView;

    /**
     * localFieldCount is passed straight to ViewDataBinding, and titleView is fixed for the
     * binding's lifetime.
     */
    protected HolderVoiceConferenceGroupBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    /**
     * Subclasses hold the bound view model and group in these fields. This base never reads them.
     */
    protected VoiceConferenceViewModel model;
    protected VoiceConferenceGroup style;
}
