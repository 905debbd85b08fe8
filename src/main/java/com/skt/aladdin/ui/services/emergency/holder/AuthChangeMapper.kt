/*
 * Maps each SMS authentication result into data for the sender register view. It pairs the flag
 * with the phone number read from the SmsAuthView at the moment the result arrives.
 */
package com.skt.aladdin.ui.services.emergency.holder

import android.view.View
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationSender
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.smsauth.SmsAuthView
import io.reactivex.functions.Function

internal class AuthChangeMapper(private val itemView: View) : Function<Boolean, ViewHolderData> {
    override fun apply(it: Boolean): ViewHolderData {
        val phoneNumber = itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).phoneNumber
        // NumberTouchMapper emits under this same view id with 0 as its data, so a consumer tells
        // the two apart by the type of the data.
        return ViewHolderData(
            holderViewId = R.id.savEmergencyRegister,
            holderData = EmergencyNotificationSender(
                senderPhoneNumber = phoneNumber,
                isPhoneAuthSuccess = it
            )
        )
    }
}
