/*
 * Builds the device-detail settings list as an adapter whose rows are DeviceInfoKind entries, fed
 * by DeviceInfoViewModel's observed streams. A new deviceInfo value clears the data set and
 * rebuilds it in one of three layouts: disconnected, connected or guide. It then calls
 * notifyDataSetChanged. The other streams patch a single existing row in place with
 * notifyItemChanged. Those patches look their row up by kind and do nothing when it is absent, so
 * they only take effect once a rebuild has added that row. Callers can also read switch state with
 * isEnabled and replace rows directly with showNeedConnect or updateHotspotName.
 */
package com.skt.aladdin.ui.setting.device.info.detail

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.setting.device.info.DeviceInfoViewModel
import com.skt.aladdin.ui.setting.device.info.detail.DeviceInfoKind.*
import com.skt.aladdin.ui.setting.device.info.holder.AppVersionHolder
import com.skt.aladdin.ui.setting.device.info.holder.DeviceNameHolder
import com.skt.aladdin.ui.setting.device.info.holder.VersionHolder
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class DeviceInfoItem(
    delegation: ViewModelHolder<DeviceInfoViewModel>
) : LifecycleAdapter<DeviceInfoKind, DeviceInfoViewModel>(delegation) {

    init {
        with(delegation.viewModel) {
            // deviceInfo carries the selected device and its settings info, which are destructured
            // here; a null value leaves the current list untouched.
            observe(deviceInfo) { value -> value ?: return@observe; val (selected, info) = value;
                // Only a local device that is not NuguAuto gets the connected or disconnected
                // layout; every non-local device, and any NuguAuto device, falls through to the
                // guide layout.
                if (selected.isLocalDevice() && !selected.isNuguAuto()) {
                    if (info.isDisconnected) {
                        showDisconnectedInfo(info)
                    } else {
                        showConnectedInfo(selected, info)
                    }
                } else {
                    showNuguAutoInfo(selected, info)
                }
            }

            observe(nickname) { it?.let(::updateNickname) }

            // beepSettings names the row kind together with its new state, so this one observer
            // can update any switch row by kind.
            observe(beepSettings) { value -> value ?: return@observe; val (kind, on) = value; updateBeep(kind, on) }

            // The locationText value is written into the wake-up word row, then logged as a
            // detail-page analytics event with that text as its only parameter.
            observe(locationText) { it ?: return@observe;
                updateWakeUpWord(it)
                AnalyticsTracker.logEvent(
                    "setting_device_detailpage",
                    ClickEventLabels.refTag056,
                    arrayOf(it)
                )
            }

            // message feeds the location row.
            observe(message) { it ?: return@observe;
                it?.let {
                    updateLocation(it)
                }
            }

            // Any non-null error replaces the whole list with the single disconnect row.
            observe(errorSubject) { it ?: return@observe;
                showDisconnected()
            }

            observe(otaTts) { it ?: return@observe; updateOtaTts(it) }
        }
    }

    private fun updateWakeUpWord(it: String) {
        // The index is negative when no row of this kind exists, for example before the connected
        // layout is built, and then nothing changes.
        val index = dataSet.indexOfKind(DEVICE_INFO_WAKE_UP_WORD)
        if (index >= 0) {
            dataSet.updateData(index, it)
            notifyItemChanged(index)
        }
    }

    // Adds a divider when items were added since the last divider; returns the new item count.
    private fun addDividerIfNeeded(currentItemCount: Int): Int {
        return if (dataSet.size() > currentItemCount) {
            dataSet.addKind(DEVICE_INFO_DIVIDER)
            dataSet.size()
        } else {
            currentItemCount
        }
    }

    private fun showDisconnectedInfo(info: SettingDeviceInfo) {
        dataSet.clear()
        with(info) {
            // Only membership matters: each find just tests whether that feature is in the list.
            val items = getAvailableFeatures()
            items.find { it == SettingDeviceInfo.DeviceFeature.NICKNAME }
                ?.let {
                    dataSet.addItem(
                        DEVICE_INFO_NAME,
                        DeviceNameHolder.NameParameter(deviceNickName ?: "", defaultNickName ?: "")
                    )
                }
            var currentItemCount = addDividerIfNeeded(0)

            // Only a device with the WIFI feature is offered the need-connect row; the disconnect
            // row after it is added in every case.
            items.find { it == SettingDeviceInfo.DeviceFeature.WIFI }
                ?.let { dataSet.addKind(DEVICE_INFO_NEED_CONNECT) }
            currentItemCount = addDividerIfNeeded(currentItemCount)

            dataSet.addKind(DEVICE_INFO_DISCONNECT)
        }

        notifyDataSetChanged()
    }

    /**
     * Drops every row, settings rows included, so only the disconnect row remains.
     */
    private fun showDisconnected() {
        dataSet.clear()
        dataSet.addKind(DEVICE_INFO_DISCONNECT)

        notifyDataSetChanged()
    }

    private fun showConnectedInfo(
        selected: UserDevice,
        info: SettingDeviceInfo
    ) {
        dataSet.clear()
        with(info) {
            // Rows come in groups, each closed by a divider only if the group added something:
            // name and location; home theme and voice; wake-up and sound switches; Wi-Fi and
            // hotspot; then the identity rows, which end with the disconnect row.
            val items = getAvailableFeatures()
            items.find { it == SettingDeviceInfo.DeviceFeature.NICKNAME }
                ?.let {
                    dataSet.addItem(
                        DEVICE_INFO_NAME,
                        DeviceNameHolder.NameParameter(deviceNickName ?: "", defaultNickName ?: "")
                    )
                }

            items.find { it == SettingDeviceInfo.DeviceFeature.LOCATION }
                ?.let { dataSet.addItem(DEVICE_INFO_LOCATION, deviceLocationValue ?: "") }
            // Example: with NICKNAME and LOCATION available the size goes from 0 to 2, so a
            // divider is added and 3 is returned. If the next group adds nothing, the size stays 3
            // and no second divider follows, so dividers never stack or open the list.
            var currentItemCount = addDividerIfNeeded(0)

            items.find { it == SettingDeviceInfo.DeviceFeature.HOME_THEME }
                ?.let { dataSet.addKind(DEVICE_INFO_HOME_THEME) }
            // The voice row depends on nuguVoiceSetting being non-null, not on the feature list.
            info.nuguVoiceSetting?.let {
                dataSet.addItem(DEVICE_INFO_NUGU_VOICE, it)
            }
            currentItemCount = addDividerIfNeeded(currentItemCount)

            items.find { it == SettingDeviceInfo.DeviceFeature.WAKEUP_WORD }
                ?.let { dataSet.addItem(DEVICE_INFO_WAKE_UP_WORD, wakeupName ?: "") }
            // The sound switch rows hold Boolean data, which isEnabled reads back and updateBeep
            // replaces.
            items.find { it == SettingDeviceInfo.DeviceFeature.WAKEUP_SOUND }
                ?.let {
                    dataSet.addItem(
                        DEVICE_INFO_WAKE_UP_SOUND,
                        wakeupBeepYesno.isYes()
                    )
                }
            items.find { it == SettingDeviceInfo.DeviceFeature.RESPONSE_SOUND }
                ?.let {
                    dataSet.addItem(
                        DEVICE_INFO_RESPONSE_SOUND,
                        responseSuccessBeepYesno.isYes()
                    )
                }
            items.find { it == SettingDeviceInfo.DeviceFeature.RESPONSE_FAIL_SOUND }
                ?.let {
                    dataSet.addItem(
                        DEVICE_INFO_RESPONSE_FAIL_SOUND,
                        responseFailBeepYesno.isYes()
                    )
                }

            items.find { it == SettingDeviceInfo.DeviceFeature.OTA_TTS }
                ?.let {
                    dataSet.addItem(
                        DEVICE_INFO_OTA_TTS,
                        otaTtsYesno.isYes(true)
                    )
                }

            currentItemCount = addDividerIfNeeded(currentItemCount)

            items.find { it == SettingDeviceInfo.DeviceFeature.WIFI }
                ?.let { dataSet.addItem(DEVICE_INFO_WIFI, deviceWifiSsid ?: "") }
            items.find { it == SettingDeviceInfo.DeviceFeature.HOTSPOT }
                ?.let { dataSet.addItem(DEVICE_INFO_HOTSPOT, hotspotSsid ?: "") }

            currentItemCount = addDividerIfNeeded(currentItemCount)

            // The serial, version and licence rows are gated per device by DeviceInfoPolicy.
            if (DeviceInfoPolicy.isSerialNumberShown(selected)) {
                dataSet.addItem(DEVICE_INFO_SERIAL_NUMBER, deviceUniqueId ?: "")
            }
            if (DeviceInfoPolicy.isVersionShown(selected)) {
                dataSet.addItem(
                    DEVICE_INFO_VERSION_NUMBER,
                    VersionHolder.Parameter(
                        currentVersionNumber = deviceVersionNumber,
                        releaseVersionNumber = firmwareVersionNumber,
                        deviceAppVersion = deviceApplicationVersion
                    )
                )
            }

            // The QA app-version row appears in every non-release build type, with empty strings
            // for missing versions.
            if (BuildEnvironment.buildType != BuildEnvironment.BuildType.RELEASE) {
                dataSet.addItem(
                    QA_DEVICE_APP_VERSION,
                    AppVersionHolder.Parameter(
                        deviceAppVersion = deviceApplicationVersion ?: "",
                        deviceSdkVersion = deviceSdkVersion ?: ""
                    )
                )
            }

            if (DeviceInfoPolicy.isLicenceShown(selected)) {
                dataSet.addKind(DEVICE_INFO_LICENCE)
            }
            dataSet.addKind(DEVICE_INFO_DISCONNECT)
        }

        notifyDataSetChanged()
    }

    private fun showNuguAutoInfo(
        selected: UserDevice,
        info: SettingDeviceInfo
    ) {
        dataSet.clear()
        // The guide row takes the selected device itself as its data; apart from the optional
        // voice row, this layout shows no settings rows.
        dataSet.addItem(DEVICE_INFO_OPEN_SDK_GUIDE, selected)
        info.nuguVoiceSetting?.let {
            dataSet.addItem(DEVICE_INFO_NUGU_VOICE, it)
        }
        dataSet.addKind(DEVICE_INFO_DISCONNECT)

        notifyDataSetChanged()
    }

    private fun updateLocation(it: String) {
        val index = dataSet.indexOfKind(DEVICE_INFO_LOCATION)
        if (index >= 0) {
            val old = dataSet.getData(index)
            // The String check skips the replace when the row holds data of another type.
            if (old is String) {
                dataSet.updateData(index, it)
                notifyItemChanged(index)
            }
        }
    }

    private fun updateNickname(it: String) {
        val index = dataSet.indexOfKind(DEVICE_INFO_NAME)
        if (index >= 0) {
            val old = dataSet.getData(index)
            if (old is DeviceNameHolder.NameParameter) {
                // copy keeps the default nickname and replaces only the displayed name.
                dataSet.updateData(index, old.copy(name = it))
                notifyItemChanged(index)
            }
        }
    }

    private fun updateBeep(kind: DeviceInfoKind, on: Boolean?) {
        val index = dataSet.indexOfKind(kind)
        // A null state leaves the switch as it was.
        if (index > 0 && on != null) {
            dataSet.updateData(index, on)
            notifyItemChanged(index)
        }
    }

    private fun updateOtaTts(on: Boolean) {
        val index = dataSet.indexOfKind(DEVICE_INFO_OTA_TTS)
        if (index > 0) {
            dataSet.updateData(index, on)
            notifyItemChanged(index)
        }
    }

    /**
     * Every DeviceInfoKind constant is returned, so each kind this adapter adds is among the
     * creators.
     */
    override fun createCreators(): Array<out ItemKinds> = DeviceInfoKind.values()

    fun isEnabled(kind: ItemKinds): Boolean {
        // Only Boolean row data counts. A missing row, or a row holding other data such as a
        // String, gives false; for example, isEnabled(DEVICE_INFO_WIFI) is false.
        val item = dataSet.findDataByKind(kind)
        return (item as? Boolean) ?: false
    }

    fun showNeedConnect() {
        // Replaces whatever layout is showing with the need-connect and disconnect rows,
        // independently of the observers.
        dataSet.clear()
        dataSet.addKind(DEVICE_INFO_NEED_CONNECT)
        dataSet.addKind(DEVICE_INFO_DISCONNECT)
        notifyDataSetChanged()
    }

    fun updateHotspotName(hotspotName: String) {
        val index = dataSet.indexOfKind(DEVICE_INFO_HOTSPOT)
        // Unlike updateLocation, this writes the new name without checking the type of the row's
        // current data.
        if( index >= 0) {
            dataSet.updateData(index,hotspotName)
            notifyItemChanged(index)
        }
    }
}
