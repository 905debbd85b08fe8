/*
 * Extension functions that fill picker views from contact data, and each one does nothing when
 * given null. The image functions style a contact's picture and its frame, and the last one hands
 * the selected list to the chip group.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker

import android.widget.FrameLayout
import android.widget.ImageView
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.voiceconference.picker.model.CompanyContact
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import org.jetbrains.anko.dip

fun ImageView.bindVoiceConferenceDeviceImage(data: CompanyContact?) {
    data?.apply {
        // A contact with no image shows the person placeholder, drawn at 42dp.
        this@bindVoiceConferenceDeviceImage.setDeviceImage(
            image ?: R.drawable.icon_placeholder_person,
            context.dip(42f),
            true
        )
        this@bindVoiceConferenceDeviceImage.contentDescription = context.getString(R.string.ui2_k_employee)
    }
}

fun FrameLayout.bindVoiceConferenceDeviceImageLayout(data: CompanyContact?) {
    data?.apply {
        val widthPercentPx =
            (image == null).pick(context.dip(1), context.dip(6))
        this@bindVoiceConferenceDeviceImageLayout.setPadding(
            widthPercentPx,
            widthPercentPx,
            widthPercentPx,
            widthPercentPx
        )
    }
}

internal fun SelectedContactChipGroup.bindVoiceConferenceSelectedList(data: List<SelectedContact>?) {
    data?.apply {
        // A null list leaves the current chips in place, while an empty list clears them through
        // setItems.
        this@bindVoiceConferenceSelectedList.setItems(data)
    }
}
