/*
 * Lists every row kind the device-info settings list can show and pairs each kind with the factory
 * that builds its view holder. DeviceInfoItem adds these kinds to its data set and returns
 * values() as its creators, so a new constant here becomes available to that adapter. The data
 * each row holds is chosen by DeviceInfoItem, not here.
 */
package com.skt.aladdin.ui.setting.device.info.detail

import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.device.info.holder.AppVersionHolder
import com.skt.aladdin.ui.setting.device.info.holder.BluetoothHolder
import com.skt.aladdin.ui.setting.device.info.holder.DeviceNameHolder
import com.skt.aladdin.ui.setting.device.info.holder.DisconnectHolder
import com.skt.aladdin.ui.setting.device.info.holder.FailSoundSwitchHolder
import com.skt.aladdin.ui.setting.device.info.holder.HomeThemeHolder
import com.skt.aladdin.ui.setting.device.info.holder.HotspotHolder
import com.skt.aladdin.ui.setting.device.info.holder.LicenceHolder
import com.skt.aladdin.ui.setting.device.info.holder.LocationHolder
import com.skt.aladdin.ui.setting.device.info.holder.OpenSdkGuideHolder
import com.skt.aladdin.ui.setting.device.info.holder.ResponseSoundSwitchHolder
import com.skt.aladdin.ui.setting.device.info.holder.RightArrowHolder
import com.skt.aladdin.ui.setting.device.info.holder.SerialNumberHolder
import com.skt.aladdin.ui.setting.device.info.holder.TwoLineOnOffHolder
import com.skt.aladdin.ui.setting.device.info.holder.VersionHolder
import com.skt.aladdin.ui.setting.device.info.holder.VoiceSettingHolder
import com.skt.aladdin.ui.setting.device.info.holder.WakeUpSoundHolder
import com.skt.aladdin.ui.setting.device.info.holder.WakeUpWordHolder
import com.skt.aladdin.ui.setting.device.info.holder.WifiHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class DeviceInfoKind(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    /**
     * No constant passes a viewType, so each one takes ItemKinds.IdGenerator.next() when the enum
     * is initialised instead of a fixed number.
     */
    DEVICE_INFO_BLUETOOTH(BluetoothHolder.BluetoothHolderFactory()),
    /**
     * Added last in every layout DeviceInfoItem builds.
     */
    DEVICE_INFO_DISCONNECT(DisconnectHolder.DisconnectHolderFactory()),
    DEVICE_INFO_HOTSPOT(HotspotHolder.HotspotHolderFactory()),
    DEVICE_INFO_LICENCE(LicenceHolder.LicenceHolderFactory()),
    DEVICE_INFO_LOCATION(LocationHolder.LocationHolderFactory()),
    DEVICE_INFO_NUGU_VOICE(VoiceSettingHolder.VoiceSettingHolderFactory()),
    /**
     * Holds a DeviceNameHolder.NameParameter, which updateNickname copies with a new name.
     */
    DEVICE_INFO_NAME(DeviceNameHolder.Factory()),
    /**
     * The three sound switch kinds and OTA TTS hold Boolean data in DeviceInfoItem.
     */
    DEVICE_INFO_RESPONSE_FAIL_SOUND(FailSoundSwitchHolder.FailSoundSwitchHolderFactory()),
    DEVICE_INFO_RESPONSE_SOUND(ResponseSoundSwitchHolder.ResponseSoundSwitchHolderFactory()),
    DEVICE_INFO_OTA_TTS(TwoLineOnOffHolder.Factory()),
    DEVICE_INFO_SERIAL_NUMBER(SerialNumberHolder.SerialNumberHolderFactory()),
    DEVICE_INFO_VERSION_NUMBER(VersionHolder.VersionHolderFactory()),
    DEVICE_INFO_WAKE_UP_SOUND(WakeUpSoundHolder.Factory()),
    DEVICE_INFO_WAKE_UP_WORD(WakeUpWordHolder.Factory()),
    DEVICE_INFO_WIFI(WifiHolder.Factory()),
    /**
     * Shown in place of live settings when a device with Wi-Fi is disconnected, and by
     * showNeedConnect.
     */
    DEVICE_INFO_NEED_CONNECT(RightArrowHolder.Factory()),
    DEVICE_INFO_HOME_THEME(HomeThemeHolder.HomeThemeHolderFactory()),
    /**
     * Has a layout but no data; DeviceInfoItem adds it through addDividerIfNeeded, and only after
     * a group that added rows.
     */
    DEVICE_INFO_DIVIDER(SimpleViewHolder.SimpleFactory(R.layout.holder_setting_device_info_divider)),
    /**
     * Holds the selected UserDevice itself rather than a settings value.
     */
    DEVICE_INFO_OPEN_SDK_GUIDE(OpenSdkGuideHolder.Factory()),
    /**
     * Added only in non-release builds.
     */
    QA_DEVICE_APP_VERSION(AppVersionHolder.Factory()),
}
