/*
 * Pairs each client platform with its fixed code string.
 */
package com.skt.nugumobilebase.common

enum class ClientPlatform(val code: String) {
    ANDROID(code = "MBL_AND"),
    IOS(code = "MBL_IOS")
}
