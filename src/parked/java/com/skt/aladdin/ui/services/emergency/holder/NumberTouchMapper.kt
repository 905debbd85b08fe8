package com.skt.aladdin.ui.services.emergency.holder

import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import i.a.z.i_2

/**
 * Touch on the number field. The data is the fixed value 0 under the register view id.
 */
internal object NumberTouchMapper : i_2<Unit, ViewHolderData> {
    override fun a(it: Unit): ViewHolderData {
        return ViewHolderData(
            viewResId = R.id.savEmergencyRegister,
            data = 0
        )
    }
}
