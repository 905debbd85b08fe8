/*
 * Rx error consumer that logs each throwable it receives as a warning and does nothing else.
 */
package com.skt.aladdin.ui.setting.device.theme.edit

import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        NuguLogger.warnException(t)
    }
}
