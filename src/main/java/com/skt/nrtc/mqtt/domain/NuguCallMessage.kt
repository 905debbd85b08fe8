/*
 * Carries one call message and converts it to and from UTF-8 JSON with Jackson; the byte-array
 * constructor can read back what toByteArray writes.
 */
package com.skt.nrtc.mqtt.domain

import com.fasterxml.jackson.databind.ObjectMapper
import com.skt.nrtc.mqtt.enums.NuguCallType

class NuguCallMessage(
    var type: NuguCallType = NuguCallType.PING,
    var sender: String = "",
    var user: String = "",
    var data: String = ""
) {
    private val objectMapper = ObjectMapper()

    /**
     * Jackson first parses the bytes into a temporary instance, and its four fields are then
     * copied onto this one.
     */
    constructor(input: ByteArray) : this() {
        val message = objectMapper.readValue(String(input, Charsets.UTF_8), NuguCallMessage::class.java)
        type = message.type
        user = message.user
        sender = message.sender
        data = message.data
    }

    fun toByteArray(): ByteArray {
        return objectMapper.writeValueAsString(this).toByteArray(Charsets.UTF_8)
    }

    override fun toString(): String {
        return "{type : ${type.name}, user : $user, sender : $sender, data : $data}"
    }
}
