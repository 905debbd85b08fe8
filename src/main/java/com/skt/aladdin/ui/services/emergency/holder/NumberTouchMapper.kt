/*
 * Turns each event from the SmsAuthView's number touch stream into data under the sender register
 * view id, with 0 as the payload and no number or auth result.
 */
package com.skt.aladdin.ui.services.emergency.holder

import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Function

internal object NumberTouchMapper : Function<Unit, ViewHolderData> {
    override fun apply(it: Unit): ViewHolderData {
        return ViewHolderData(
            holderViewId = R.id.savEmergencyRegister,
            holderData = 0
        )
    }
}
