/*
 * Declares the abstract binding for a celeb voice row. The six child views are kept in public
 * final fields set once by the constructor. The row item and the view model are held here for the
 * subclass, and the inflate helpers create the matching implementation from the celeb layout id.
 */
package com.skt.aladdin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel;
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceItem;

/**
 * Base binding for a celeb voice row with name, description, thumbnail, duration and status views
 * plus a selection radio button.
 */
public abstract class LayoutSettingVoiceItemCelebBinding extends ViewDataBinding {
    public final TextView nameView;

    public final TextView descriptionView;

    public final AppCompatRadioButton selectionButton;

    public final ImageView thumbnailView;

    public final TextView durationView;

    public final TextView statusView;

    /**
     * The item being shown and the view model that receives actions from the row. The subclass
     * sets both through the abstract setters.
     */
    protected NuguVoiceItem mCelebItem;

    protected VoiceSettingViewModel mVoiceItem;

    /**
     * The subclass picks each view argument out of its mapped bindings array. The local field
     * count sets how many observable slots it may register.
     */
    protected LayoutSettingVoiceItemCelebBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView nameView, TextView descriptionView, AppCompatRadioButton selectionButton,
                                 ImageView thumbnailView, TextView durationView, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.descriptionView = descriptionView;
        this.selectionButton = selectionButton;
        this.thumbnailView = thumbnailView;
        this.durationView = durationView;
        this.statusView = statusView;
    }

    /**
     * Implemented by the subclass, which marks the binding dirty and requests a rebind.
     */
    public abstract void setCelebItem(NuguVoiceItem celebItem);

    public abstract void setVoiceItem(VoiceSettingViewModel voiceItem);

    /**
     * Uses the default component set through DataBindingUtil and delegates to the four-argument
     * form.
     */
    public static LayoutSettingVoiceItemCelebBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        // With the default component, both inflate forms follow the same path and return the same
        // implementation type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated, yet the three-argument form still calls it.
     */
    @Deprecated
    public static LayoutSettingVoiceItemCelebBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot,
                                                Object component) {
        // The layout id decides which generated implementation is created.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_voice_item_celeb,
                root, attachToRoot, component);
    }
}
