/*
 * Turns each click on the save button into a ViewHolderData that carries only the save button's
 * id, with no position or payload.
 */
package com.skt.aladdin.ui.services.emergency.holder

import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Function

internal object SaveClickMapper : Function<Any, ViewHolderData> {
    override fun apply(it: Any): ViewHolderData {
        return ViewHolderData(
            holderViewId = R.id.saveButton
        )
    }
}
