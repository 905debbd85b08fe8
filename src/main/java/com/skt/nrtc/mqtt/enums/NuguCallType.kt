package com.skt.nrtc.mqtt.enums

/**
 * The Int is not stored; Jackson writes the constant name.
 */
enum class NuguCallType(value: Int) {
    /**
     * type : "PING"
     */
    PING(0),

    /**
     * type : "PUSH"
     */
    PUSH(1),

    /**
     * type : "MSG"
     */
    MSG(2),

    /**
     * type : "AUTH"
     */
    AUTH(3)
}
