/*
 * Pairs a UserDevice with a mutable flag that marks it as selected.
 */
package com.skt.aladdin.ui.setting.device.devicelist.model

import com.skt.aladdin.model.network.setting.device.UserDevice

data class DeviceSelection(var isSelected:Boolean, val deviceInfo: UserDevice)
