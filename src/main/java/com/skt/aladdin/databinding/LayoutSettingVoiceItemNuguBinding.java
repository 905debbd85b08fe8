/*
 * Defines the abstract data-binding base for one voice option row. It holds the title text, radio
 * button and description text views, plus the two bound variables: a NuguVoiceItem and the
 * VoiceSettingViewModel. Callers get an instance from inflate, which inflates
 * layout_setting_voice_item_nugu and casts the result. They then pass the model and the item
 * through the abstract setters. LayoutSettingVoiceItemNuguBindingImpl implements those setters to
 * mark views dirty and schedule a rebind.
 */
package com.skt.aladdin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel;
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceItem;

/**
 * The three views are final and assigned once here. mItem and mViewModel are left for
 * implementations of the abstract setters to fill.
 */
public abstract class LayoutSettingVoiceItemNuguBinding extends ViewDataBinding {
    /**
     * Passes the component, root and observed-field count to ViewDataBinding. The three views come
     * from the mapped bindings array that the subclass constructor casts.
     */
    protected LayoutSettingVoiceItemNuguBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, AppCompatRadioButton radioButton, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.radioButton = radioButton;
        this.descriptionText = descriptionText;

    }


    public final TextView titleText;
    public final AppCompatRadioButton radioButton;
    public final TextView descriptionText;

    /**
     * Both stay null until the matching setter runs; the subclass reads them during bindings and
     * again at click time.
     */
    protected NuguVoiceItem mItem;
    protected VoiceSettingViewModel mViewModel;

    /**
     * Overload for callers without a binding component.
     */
    public static LayoutSettingVoiceItemNuguBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component set on DataBindingUtil, or null when none was
        // set; either way it is forwarded unchanged.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Used by callers that pass their own component; it is marked deprecated, so the
     * three-argument overload is the preferred entry.
     */
    @Deprecated
    public static LayoutSettingVoiceItemNuguBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while layout_setting_voice_item_nugu yields a
        // LayoutSettingVoiceItemNuguBinding; any other binding type throws ClassCastException here.
        return (LayoutSettingVoiceItemNuguBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_voice_item_nugu, root, attachToRoot, component);
    }

    /**
     * The subclass's setVariable routes variable id 5 here and id 3 to setVoiceItem.
     */
    public abstract void setVoiceViewModel(VoiceSettingViewModel viewModel);

    public abstract void setVoiceItem(NuguVoiceItem item);


}
