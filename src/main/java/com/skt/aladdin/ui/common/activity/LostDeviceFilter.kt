/*
 * Passes only intents whose action is DEVICE_STATUS_LOST_DEVICE; a null action fails.
 */
package com.skt.aladdin.ui.common.activity

import android.content.Intent
import io.reactivex.functions.Predicate

internal object LostDeviceFilter : Predicate<Intent> {
    override fun test(intent: Intent): Boolean {
        return "DEVICE_STATUS_LOST_DEVICE" == intent.action
    }
}
