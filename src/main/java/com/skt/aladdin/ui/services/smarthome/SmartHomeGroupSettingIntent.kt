/*
 * Builds the intent for the group setting screen, passing the mode by its enum name and an
 * optional group id.
 */
package com.skt.aladdin.ui.services.smarthome

import android.content.Context
import android.content.Intent

fun Context.smartHomeGroupSettingIntent(mode: SmartHomeGroupEditViewModel.Mode, groupId: Long? = null): Intent =
    Intent(this, SmartHomeGroupSettingActivity::class.java)
        .putExtra("extra_mode", mode.name)
        .putExtra("extra_group_id", groupId)
