/*
 * Contract for sending a typed command to a given user device.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import io.reactivex.Completable

interface SendCommandUseCase {
    fun sendCommand(userDevice: UserDevice, command: String): Completable
}
