package com.skt.aladdin.ui.device

import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.util.isSameNonBlank
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.holder.ValueHolder
import io.reactivex.Observable
import io.reactivex.Single

// 도메인 기능: 연결 가능한 장치 구독, 기기 등록 여부 확인, 선택된 장치 추적
// Domain: Connectable device observation, device registration check, selected device tracking
class DeviceRepository {

    /**
     * Written only as a side effect of the stream from observeSelectedDevice, so it stays null
     * until that stream is subscribed and emits. It is reset to null whenever an emitted holder
     * carries no value.
     */
    var selectedDevice: UserDevice? = null

    /**
     * Filled the same way by observeDeviceStatus: null until that stream emits, and null again
     * when the holder is empty.
     */
    var deviceStatus: DeviceStatus? = null

    // 연결 가능한 장치만 필터링(Wi-Fi 연결 필요 장치 제외)하여 구독 형태로 전달
    // Filter only connectable devices (exclude Wi-Fi setup required devices) and deliver as subscription
    fun observeConnectableDevices(): Observable<List<UserDevice>> =
        // 연결 가능한 장치만 필터링(Wi-Fi 연결이 필요한 장치 제외)
        // Filter only connectable devices (exclude Wi-Fi setup required devices)
        DeviceManager
            .deviceList
            .map(ConnectableDeviceFilter.Companion::filterConnectableDevices)

    // 현재 장치의 타입 코드가 있고, 장치 목록에 현재 장치와 일치하는 장치가 없으면 true
    // True when the current device has a type code and no device in the list matches the current device
    fun isDeviceRegistered(): Single<Boolean> {
        // The three values are read once, when isDeviceRegistered is called, not when the returned
        // Single is subscribed. A Single kept and resubscribed later keeps matching against these
        // same values.
        val deviceType = DeviceInfo2.getPocId()
        val deviceId = DeviceInfo2.getAppVersion()
        val userExternalId = DeviceInfo2.getUserId()
        val matcher = DeviceMatcher(deviceType, deviceId, userExternalId)
        
        return DeviceManager
            .fetchDeviceList()
            .map(matcher::containsMatchingDevice)
    }

    // 전체 장치 리스트의 변화를 구독 형태로 전달
    // Deliver changes to the full device list in subscription form
    fun observeDeviceList(): Observable<List<UserDevice>> =
        DeviceManager.deviceList

    // 디바이스 상태를 구독 형태로 전달
    // Deliver device status as subscription
    fun observeDeviceStatus(): Observable<ValueHolder<DeviceStatus>> =
        // 디바이스 상태를 스트림으로 전달하고, 수신 시 로컬 상태 동기화
        // Stream device status and sync local state on receive
        DeviceStatusRepository.statusObservable.doOnNext { deviceStatus = it.value }

    // 특정 deviceId를 가진 장치 스냅샷을 구독 형태로 전달
    // Deliver snapshots of a device by deviceId in subscription form
    fun observeDeviceById(deviceId: String?): Observable<ValueHolder<UserDevice>> =
        // 특정 deviceId를 가진 장치의 스냅샷을 구독 형태로 전달
        // Deliver snapshot of a device with specific deviceId as subscription
        DeviceManager
            .deviceList
            .map(DeviceFinder(deviceId)::findDeviceById)

    // 디바이스 상태에서 음악이 재생 중인지 구독 형태로 전달
    // Deliver whether music is ongoing according to the device status in subscription form
    fun observeMusicOngoing(): Observable<Boolean> =
        // 음악 온고 상태를 구독 형태로 전달
        // Deliver music ongoing state in subscription form
        observeDeviceStatus()
            .map(MusicOngoingMapper.Companion::isMusicOngoing)

    // DeviceManager에서 장치 목록을 단건 스트림으로 전달
    // Deliver the device list from DeviceManager as a single stream item
    fun observeRegisteredDevices(): Single<List<UserDevice>> =
        DeviceManager.fetchDeviceList()

    // 장치의 deviceId와 userExternalId를 DeviceManager에 전달
    // Pass the device's deviceId and userExternalId to DeviceManager
    fun removeDevice(device: UserDevice) {
        DeviceManager.selectByPocId(device.deviceId, device.userExternalId)
    }

    // DeviceManager의 선택된 장치를 구독 형태로 전달하고, 수신 시 selectedDevice에 저장
    // Deliver DeviceManager's selected device as subscription and store it in selectedDevice on receive
    fun observeSelectedDevice(): Observable<ValueHolder<UserDevice>> =
        DeviceManager.selectedDevice.doOnNext { selectedDevice = it.value }
    private class ConnectableDeviceFilter {
        companion object {
            // 리스트에서 needToConnectWifi가 false인 장치만 남김
            // Keep only devices with needToConnectWifi==false from the list
            fun filterConnectableDevices(deviceList: List<UserDevice>): List<UserDevice> =
                deviceList.filter { !it.needToConnectWifi }
        }
    }

    private class DeviceMatcher(private val deviceTypeCode: String?, private val deviceId: String?, private val userExternalId: String?) {
        // 디바이스 타입이 없으면 false, 그 외에는 일치 조건(디바이스 타입, 디바이스 ID, 사용자 외부 ID)을 모두 만족하는 장치가 없으면 true
        // False without a device type; otherwise true when no device meets all match conditions (device type, device ID, user external ID)
        fun containsMatchingDevice(deviceList: List<UserDevice>): Boolean {
            if (deviceTypeCode == null) return false
            return deviceList.none {
                // Plain == comparison, so null equals null. A null deviceId or userExternalId
                // matches a device whose field is also null.
                deviceId == it.deviceId &&
                        userExternalId == it.userExternalId &&
                        deviceTypeCode == it.deviceTypeCode
            }
        }
    }

    private class DeviceFinder(private val deviceId: String?) {
        // 리스트에서 deviceId가 같은 항목을 찾아 스냅샷으로 전달
        // Find item with same deviceId from list and deliver as snapshot
        fun findDeviceById(userDeviceList: List<UserDevice>): ValueHolder<UserDevice> =
            ValueHolder(userDeviceList.firstOrNull { deviceId.isSameNonBlank(it.deviceId) })
    }

    private class MusicOngoingMapper {
        companion object {
            // ValueHolder 중 musicOnGoing() 가 true 인지 여부를 판단해 반환
            // Determine whether musicOnGoing() is true in ValueHolder and return
            fun isMusicOngoing(statusHolder: ValueHolder<DeviceStatus>): Boolean =
                statusHolder.value?.musicOnGoing() == true
        }
    }

}
