/*
 * Forwards the device and command text to TextCommandSource and returns its Completable as is, so
 * completion and errors come straight from the source.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.sources.TextCommandSource
import io.reactivex.Completable

class SendCommandUseCaseImpl(private val textCommandRepo: TextCommandSource) : SendCommandUseCase {
    override fun sendCommand(userDevice: UserDevice, command: String): Completable {
        return textCommandRepo.sendCommand(userDevice, command)
    }
}
