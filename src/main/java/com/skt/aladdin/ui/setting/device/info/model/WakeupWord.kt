package com.skt.aladdin.ui.setting.device.info.model

import androidx.annotation.Keep

/*
* 호출어 정보
* */
@Keep
data class WakeupWord(
    val defaultYesno: String? = null,
    val useYesno: String? = null,
    val wakeupName: String,
    val wakeupWord: String
)
