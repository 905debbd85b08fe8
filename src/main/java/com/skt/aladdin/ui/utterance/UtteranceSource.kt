/*
 * Contract for the data an utterance screen reads: a service item, device status text, and
 * utterances for a given pocId. Each comes as a one-shot Single.
 */
package com.skt.aladdin.ui.utterance

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.common.model.ServiceItem
import io.reactivex.Single

interface UtteranceSource {

    fun observeServices(): Single<ServiceItem>

    fun getDeviceStatusText(userDevice: UserDevice, bluetoothEnabled : Boolean?, deviceBluetoothConnected: Boolean?, inActiveTask : Boolean?, remainTime : Int?, musicPlayIndex : Int?): Single<String>

    fun getUtterances(pocId: String): Single<List<PocUtterance.PocUtteranceData>>

}
