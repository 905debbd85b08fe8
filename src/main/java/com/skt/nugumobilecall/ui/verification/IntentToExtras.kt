package com.skt.nugumobilecall.ui.verification

import android.content.Intent
import android.os.Bundle
import io.reactivex.functions.Function

internal object IntentToExtras :
    Function<Intent, Bundle?> {
    /**
     * Returning null here makes RxJava fail the stream rather than end empty.
     */
    override fun apply(intent: Intent): Bundle? {
        return intent.extras
    }
}
