/*
 * Holds the join screen's views for the generated binding subclass, which finds them in the
 * inflated layout and passes them to this constructor. The join button and the two edit fields are
 * public final fields. The view model is set later through setViewModel and read by the subclass
 * on each rebind.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the join screen binding. It exposes the join button and the two edit fields and holds
 * the JoinVoiceConferenceViewModel.
 */
public abstract class ActivityVoiceConferenceJoinBinding extends ViewDataBinding {

    /**
     * The concrete binding's super call must pass the views in this order.
     */
    protected ActivityVoiceConferenceJoinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.Button joinButton
        , androidx.appcompat.widget.AppCompatEditText roomNameEdit
        , androidx.appcompat.widget.AppCompatEditText joinCodeEdit
    ) {
        // _localFieldCount is the number of LiveData slots the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.joinButton = joinButton;
        this.roomNameEdit = roomNameEdit;
        this.joinCodeEdit = joinCodeEdit;
    }
    public final android.widget.Button joinButton;
    public final androidx.appcompat.widget.AppCompatEditText roomNameEdit;
    public final androidx.appcompat.widget.AppCompatEditText joinCodeEdit;
    protected com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel viewModel;
    public abstract void setViewModel(com.skt.nugumobilecall.ui.voiceconference.join.JoinVoiceConferenceViewModel viewModel);
}
