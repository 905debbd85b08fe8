/*
 * Maps each built-in media kind to the string identifier it is sent as.
 */
package com.skt.aladdin.ui.media.nugusdk

enum class BuiltinMediaType(val value: String) {
    MUSIC("nugu.builtin.music"), // 음악
    RADIO("nugu.builtin.radio"), // 라디오
    AUDIOBOOK("nugu.builtin.audiobook"), // 오디오북
    PODBBANG("nugu.builtin.podppang") // 팟빵
}
