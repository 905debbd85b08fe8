/*
 * Declares the abstract binding for the ticket row layout. It gives two static inflate helpers
 * that route through ViewDataBinding.inflateInternal, so callers get whichever implementation
 * matches that layout. The ticket and the view model are stored here, but they are set only
 * through the abstract setters.
 */
package com.skt.aladdin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel;
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceCategory;

/**
 * Base binding for a ticket row. It holds the ticket and the view model that receives a click on
 * the row.
 */
public abstract class LayoutSettingVoiceGoTicketBinding extends ViewDataBinding {
    protected NuguVoiceCategory mTicket;

    protected VoiceSettingViewModel mVoiceItem;

    /**
     * The TextView argument is not stored in a field, so callers reach the text view only through
     * the root view.
     */
    protected LayoutSettingVoiceGoTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implemented by the subclass, which also marks the binding dirty and requests a rebind.
     */
    public abstract void setTicket(NuguVoiceCategory ticket);

    public abstract void setVoiceItem(VoiceSettingViewModel voiceItem);

    /**
     * Uses the default component set through DataBindingUtil. The four-argument form is the one
     * that does the inflating.
     */
    public static LayoutSettingVoiceGoTicketBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated, yet the three-argument form still calls it with the default component.
     */
    @Deprecated
    public static LayoutSettingVoiceGoTicketBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot,
                                               Object component) {
        // The layout id decides which generated implementation is created. Passing a different
        // layout here would yield a different binding type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_voice_go_ticket,
                root, attachToRoot, component);
    }
}
