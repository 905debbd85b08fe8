/*
 * Implements UtteranceSource by forwarding each call unchanged to one of three injected sources.
 * It adds no caching, mapping or error handling of its own.
 */
package com.skt.aladdin.ui.utterance

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.sources.DeviceStatusUpdater
import com.skt.aladdin.ui.sources.PocUtteranceSource
import com.skt.aladdin.ui.sources.ServiceItemSource
import io.reactivex.Single

class DefaultUtteranceSource(
    private val statusRepo: DeviceStatusUpdater,
    private val pocUtteranceRepository: PocUtteranceSource,
    private val alarmServiceRepository: ServiceItemSource
) : UtteranceSource {

    /**
     * Despite its name, this emits one ServiceItem from alarmServiceRepository, not a stream.
     */
    override fun observeServices(): Single<ServiceItem> {
        return alarmServiceRepository.getServiceItem()
    }

    override fun getDeviceStatusText(
        userDevice : UserDevice,
        bluetoothEnabled: Boolean?,
        deviceBluetoothConnected: Boolean?,
        inActiveTask: Boolean?,
        remainTime: Int?,
        musicPlayIndex: Int?
    ): Single<String> {
        // All nullable flags pass through as-is; how nulls are treated is left to statusRepo.
        return statusRepo.updateDeviceStatus(
            userDevice,
            bluetoothEnabled,
            deviceBluetoothConnected,
            inActiveTask,
            remainTime,
            musicPlayIndex
        )
    }

    /**
     * The pocId goes straight through; an empty list or an error comes from
     * pocUtteranceRepository.
     */
    override fun getUtterances(pocId: String): Single<List<PocUtterance.PocUtteranceData>> {
        return pocUtteranceRepository.getUtterances(pocId)
    }
}
