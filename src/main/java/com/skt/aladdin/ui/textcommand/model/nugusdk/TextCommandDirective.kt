/*
 * Holds the text-and-token payload type, nested in an otherwise empty class.
 */
package com.skt.aladdin.ui.textcommand.model.nugusdk

import androidx.annotation.Keep

class TextCommandDirective {
    @Keep
    data class TextCommandPayload(
        val text: String,
        val token: String
    )
}
