package com.skt.aladdin.ui.services.emergency.holder

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Function

/**
 * The event contents are ignored. The full current text of the message field is read instead, so the
 * data is always the whole message.
 */
internal class InputChangeMapper(private val itemView: View) : Function<TextViewAfterTextChangeEvent, ViewHolderData> {
    override fun apply(it: TextViewAfterTextChangeEvent): ViewHolderData {
        val message = itemView.findViewById<AppCompatEditText>(ViewIds.sendMessageEditText).
        text.toString()
        return ViewHolderData(
            holderViewId = R.id.sendMessageEditText,
            holderData = message
        )
    }
}
