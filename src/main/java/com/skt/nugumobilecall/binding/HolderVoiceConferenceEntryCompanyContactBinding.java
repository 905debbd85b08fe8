/*
 * Abstract base of the data binding for one company-contact row in the voice conference picker.
 * The constructor passes the root and the observed-field count to ViewDataBinding and stores the
 * title text and icon views. The view model and contact fields are left for a subclass to set and
 * bind.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;
import com.skt.nugumobilecall.ui.voiceconference.picker.model.CompanyContact;

public abstract class HolderVoiceConferenceEntryCompanyContactBinding extends ViewDataBinding {

    protected VoiceConferenceContactPickerViewModel pickerViewModel;

    protected CompanyContact pickerModel;

    public final TextView titleText;

    public final ImageView iconImage;

    /**
     * Row views for a company contact in the conference picker, a title and an icon, bound with
     * the picker view model and the contact.
     */
    protected HolderVoiceConferenceEntryCompanyContactBinding(Object _dummy, View root, int localFieldCount, TextView title, ImageView icon) {
        super(_dummy, root, localFieldCount);
        this.titleText = title;
        this.iconImage = icon;
    }

}
