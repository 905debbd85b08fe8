/*
 * Declares typed handles for the contacts screen views, plus the inflate calls that produce them.
 * The three-argument inflate passes the default binding component on. The four-argument form
 * inflates LayoutIds.fragmentContacts through ViewDataBinding.inflateInternal and casts the
 * result. A concrete subclass receives every mapped view through the protected constructor and
 * supplies setModel.
 */
package com.skt.nugumobilecall.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView;
import com.skt.nugumobilecall.LayoutIds;
import com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel;

/**
 * Base for the contacts screen binding. It exposes the header, footer, both buttons and the
 * fast-scroll list.
 */
public abstract class FragmentVoiceConferenceBinding extends ViewDataBinding {

    public final View headerView;
    public final Button leftButton;
    public final Button rightButton;
    public final BaseIndexFastScrollRecyclerView contactList;
    public final View footerView;

    /**
     * Several parameters share a type (View, Button), so a subclass must pass the views in exactly
     * this order, or the fields end up pointing at the wrong views.
     */
    protected FragmentVoiceConferenceBinding(Object bindingComponent, View root, int localFieldCount
            , View headerView, LinearLayout layout, CommonEmptyView emptyView, Button leftButton
            , Button rightButton, BaseIndexFastScrollRecyclerView contactList, View footerView){
        // localFieldCount tells the base class how many observable slots this binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.contactList = contactList;
        this.footerView = footerView;
    }

    /**
     * Uses the default binding component.
     */
    public static FragmentVoiceConferenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachRoot) {
        return inflate(inflater, root, attachRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVoiceConferenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachRoot, Object bindingComponent) {
        // The cast holds only if LayoutIds.fragmentContacts inflates to a FragmentVoiceConferenceBinding.
        // Any other binding type throws ClassCastException.
        return (FragmentVoiceConferenceBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentContacts, root, attachRoot, bindingComponent);
    }

    /**
     * Abstract, so the inflated subclass defines how a new model is applied to the views.
     */
    public abstract void setModel(VoiceConferenceViewModel model);

    /**
     * This is the view model a subclass stores in setModel.
     */
    protected VoiceConferenceViewModel model;
}
