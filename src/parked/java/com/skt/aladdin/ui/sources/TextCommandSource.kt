package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.textcommand.model.TextCommands
import i.a.b
import i.a.s
import l.j0

interface TextCommandSource {
    fun getTextCommands(): s<TextCommands>
    fun updateTextCommand(commandId: String, value: Boolean): s<j0>
    /**
     * TextCommandRepository serves this call with deleteTextCommand on the given id.
     */
    fun getTextCommand(textCommandId: String): s<j0>
    /**
     * The route for the text depends on whether the device uses the NUGU SDK.
     */
    fun sendCommand(userDevice: UserDevice, command: String): b
}
