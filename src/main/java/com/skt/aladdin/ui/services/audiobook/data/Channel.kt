/*
 * Enumerates channel codes; each constant stores its upper-case code string in a value typed Any.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

/**
 * 채널 값
 */
@Keep
enum class Channel(val value: Any) {
    cH0NGDVC("CH0NGDVC"),

    /**
     * 안드로이드
     */
    cH0NGAND("CH0NGAND"),

    /**
     * IOS
     */
    cH0NGIOS("CH0NGIOS")
}
