/*
 * Declares the abstract binding for the conference detail screen. The header RelativeLayout and
 * member RecyclerView are public final fields for the screen to use directly. The view model sits
 * in a protected field that the concrete binding fills in setViewModel and reads on each bind and
 * click.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the conference detail screen with a root RelativeLayout and the member list. Subclasses
 * store the model in setViewModel.
 */
public abstract class ActivityGroupDetailBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final RecyclerView memberList;
    protected com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel mViewModel;

    /**
     * Both views come from the subclass's bindings array. _localFieldCount goes straight to
     * ViewDataBinding and fixes how many LiveData slots the subclass may register.
     */
    protected ActivityGroupDetailBinding(Object _vcInstance, View _root, int _localFieldCount, RelativeLayout rootLayout, RecyclerView memberList) {
        super(_vcInstance, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.memberList = memberList;
    }
    public abstract void setViewModel(com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel ViewModel);

}
