/*
 * Turns each click on the add-receiver button into a ViewHolderData that carries only that
 * button's id, with no position or payload.
 */
package com.skt.aladdin.ui.services.emergency.holder

import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Function

internal object AddReceiverClickMapper : Function<Any, ViewHolderData> {
    override fun apply(it: Any): ViewHolderData {
        return ViewHolderData(
            holderViewId = R.id.addReceiverButton
        )
    }
}
