package com.skt.aladdin.ui.services.emergency.holder

import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import i.a.z.i_2

/**
 * Stateless and shared. The click value is ignored and no position is sent.
 */
internal object SaveClickMapper : i_2<Any, ViewHolderData> {
    override fun a(it: Any): ViewHolderData {
        return ViewHolderData(
            viewResId = R.id.saveButton
        )
    }
}
