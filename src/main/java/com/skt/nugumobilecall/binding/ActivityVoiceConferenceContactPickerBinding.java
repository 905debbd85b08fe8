/*
 * Declares the binding type for the voice conference contact picker layout. The constructor
 * receives every mapped view and keeps all but the image as public final fields. setPicker is left
 * to subclasses, which store the model in the protected picker field and read it while binding and
 * in their event callbacks.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilecall.ui.voiceconference.picker.SelectedContactChipGroup;
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;

/**
 * Base for the voice conference contact picker layout; it holds the picker model that subclasses
 * bind from.
 */
public abstract class ActivityVoiceConferenceContactPickerBinding extends ViewDataBinding {

    /**
     * Protected so that the Impl's bind pass and listeners read the current model. It is null
     * until setPicker is called.
     */
    protected VoiceConferenceContactPickerViewModel picker;

    /**
     * This is the view the Impl shows or hides with the selected contacts, not the layout root,
     * which the Impl keeps separately.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button button;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View divider;
    /**
     * Shows the selected contacts and forwards chip removals to the command listener the Impl
     * attaches.
     */
    @NonNull
    public final SelectedContactChipGroup chipGroup;

    /**
     * The imageView argument is not kept. The other views are stored in argument order, and that
     * order must match what subclasses pass.
     */
    protected ActivityVoiceConferenceContactPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout, Button button, AppCompatEditText editText, RecyclerView recyclerView,
        ImageView imageView, TextView textView, ScrollView scrollView, View divider, SelectedContactChipGroup chipGroup
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.button = button;
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.scrollView = scrollView;
        this.divider = divider;
        this.chipGroup = chipGroup;
    }

    /**
     * Subclasses define how the picker model is stored and rebound.
     */
    public abstract void setPicker(@Nullable VoiceConferenceContactPickerViewModel picker);

}
