/*
 * Declares the text command operations: listing commands, setting a favorite flag, a per-id call
 * returning a raw response body, and sending a command to a device as a Completable.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.textcommand.model.TextCommands
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody

interface TextCommandSource {
    fun getTextCommands(): Single<TextCommands>
    fun updateTextCommand(commandId: String, value: Boolean): Single<ResponseBody>
    fun getTextCommand(textCommandId: String): Single<ResponseBody>
    fun sendCommand(userDevice: UserDevice, command: String): Completable
}
