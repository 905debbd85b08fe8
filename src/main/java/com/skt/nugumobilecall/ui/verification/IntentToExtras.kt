package com.skt.nugumobilecall.ui.verification

import android.content.Intent
import android.os.Bundle
import io.reactivex.functions.Function

internal object IntentToExtras :
    Function<Intent, Bundle> {
    /**
     * An intent without extras fails the stream rather than ending it empty.
     */
    override fun apply(intent: Intent): Bundle {
        return intent.extras!!
    }
}
