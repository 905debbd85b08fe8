package com.skt.aladdin.ui.services.smarthome

import android.content.Context
import android.content.Intent

/**
 * [SmartHomeGroupDetailActivity] 실행을 위한 Intent 를 제공해준다.
 * @param groupId 대상 그룹 아이디
 */
fun Context.smartHomeGroupDetailIntent(
    groupId: Long
): Intent = Intent(this, SmartHomeGroupDetailActivity::class.java)
    .putExtra("group_id", groupId)
