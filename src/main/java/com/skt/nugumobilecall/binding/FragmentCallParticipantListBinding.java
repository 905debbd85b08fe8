/*
 * Declares the abstract data binding for the participant list layout. A subclass constructor hands
 * in the icon, subtitle, title, container and list views, and the subclass's setViewModel fills
 * the shared VoiceConferenceCallViewModel field, which its binding pass and click handling then
 * read. Both inflate methods end in ViewDataBinding.inflateInternal with the
 * fragment_call_participant_list resource, and the three-argument form only supplies the default
 * component.
 */
package com.skt.nugumobilecall.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel;

/**
 * Base for the call screen binding. It exposes the screen's views and the call view model, and the
 * views arrive through the constructor in this parameter order.
 */
public abstract class FragmentCallParticipantListBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView subtitleText;
    public final TextView titleText;
    public final RelativeLayout container;
    public final RecyclerView list;
    /**
     * Null until the subclass's setViewModel runs. The subclass treats null as no view model: it
     * shows a null title and ignores clicks.
     */
    protected VoiceConferenceCallViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed LiveData slots the subclass uses. The subclass
     * passes 1.
     */
    protected FragmentCallParticipantListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView subtitleText, TextView titleText, RelativeLayout container, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.container = container;
        this.list = list;
    }

    public abstract void setViewModel(VoiceConferenceCallViewModel viewModel);

    /**
     * Uses the default DataBindingComponent set through DataBindingUtil.
     */
    public static FragmentCallParticipantListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_call_participant_list with the given component and returns the result as a
     * FragmentCallParticipantListBinding.
     */
    @Deprecated
    public static FragmentCallParticipantListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The type argument makes the result this type. That holds only while the layout resource
        // produces a subclass of FragmentCallParticipantListBinding.
        return ViewDataBinding.<FragmentCallParticipantListBinding>inflateInternal(inflater, com.skt.nugumobilecall.R.layout.fragment_call_participant_list, root, attachToRoot, component);
    }
}
