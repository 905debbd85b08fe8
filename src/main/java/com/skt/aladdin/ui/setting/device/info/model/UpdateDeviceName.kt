package com.skt.aladdin.ui.setting.device.info.model

import androidx.annotation.Keep

/*
* 단말 닉네임 변경
* */
@Keep
data class UpdateDeviceName(
    val deviceNickName: String,
    val deviceId: String?,
    val userExternalId: String?,
    val deviceTypeCode: String
)
