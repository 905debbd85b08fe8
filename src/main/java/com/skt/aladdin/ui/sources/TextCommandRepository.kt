/*
 * Implements TextCommandSource on top of the text command API and the device gateway. Listing and
 * favorite updates are delegated directly to the API. Sending a command is routed by device type:
 * NUGU SDK devices get a gateway directive, and other devices go through the API.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.textcommand.model.TextCommands
import com.skt.aladdin.ui.textcommand.model.nugusdk.TextCommandDirective.TextCommandPayload
import com.skt.aladdin.ui.textcommand.network.TextCommandRepository as TextCommandApi
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.directive.DeviceDirectiveData
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody

class TextCommandRepository(private val textCommandApi: TextCommandApi,
                            private val deviceGatewayApi: DeviceGatewayClient) : TextCommandSource {
    override fun getTextCommands(): Single<TextCommands> {
        return textCommandApi.getTextCommands()
    }

    override fun updateTextCommand(commandId: String, value: Boolean): Single<ResponseBody> {
        return textCommandApi.setTextCommandFavorite(commandId, value)
    }

    override fun getTextCommand(textCommandId: String): Single<ResponseBody> {
        return textCommandApi.deleteTextCommand(textCommandId)
    }

    /**
     * NUGU SDK devices get a TextSource directive in the Text namespace, carrying the command and
     * an app id derived from the device id. ignoreElement drops the directive's result, so only
     * completion or error reaches the caller. Other devices use putTextCommand, which takes the
     * command text only, not the device.
     */
    override fun sendCommand(userDevice: UserDevice, command: String): Completable {
        return if (userDevice.isUseNuguSDK()) {
            deviceGatewayApi.sendDirective(userDevice.deviceId,
                    "TextSource", "Text",
                    version = "1.0",
                    payload = TextCommandPayload(command, DeviceDirectiveData.createAppId(userDevice.deviceId))).ignoreElement()
        } else {
            textCommandApi.putTextCommand(command)
        }
    }
}
