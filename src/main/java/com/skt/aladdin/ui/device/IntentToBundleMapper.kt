/*
 * Unwraps an intent's extras; an intent without extras throws NullPointerException from the !!
 * operator.
 */
package com.skt.aladdin.ui.device

import android.content.Intent
import android.os.Bundle
import io.reactivex.functions.Function

object IntentToBundleMapper : Function<Intent, Bundle> {
    override fun apply(it: Intent): Bundle {
        return it.extras!!
    }
}
