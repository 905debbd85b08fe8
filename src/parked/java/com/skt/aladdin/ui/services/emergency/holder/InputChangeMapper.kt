package com.skt.aladdin.ui.services.emergency.holder

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import g.e.a.d.l_2
import io.reactivex.functions.Function

/**
 * The l_2 contents are ignored. The full current text of the message field is read instead, so the
 * data is always the whole message.
 */
internal class InputChangeMapper(private val itemView: View) : Function<l_2, ViewHolderData> {
    override fun apply(it: l_2): ViewHolderData {
        val message = itemView.findViewById<AppCompatEditText>(ViewIds.sendMessageEditText).
        text.toString()
        return ViewHolderData(
            viewResId = R.id.sendMessageEditText,
            holderData = message
        )
    }
}
