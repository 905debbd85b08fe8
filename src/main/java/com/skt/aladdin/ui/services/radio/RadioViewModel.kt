/*
 * Holds the radio screen's state: the channel list loaded from RadioRepository, and one event
 * stream of (action, channel name) pairs for favourite and play outcomes. Every network action
 * runs the same chain. It shows a progress dialog bound to this view model, writes to LiveData on
 * success, sends errors to errorEventSubject, and adds the subscription to destroyDisposables.
 * Playback queries compare channels against selectedMusic inherited from ServiceCommonViewModel.
 */
package com.skt.aladdin.ui.services.radio

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.media.nugusdk.CommandType
import com.skt.aladdin.ui.media.nugusdk.MediaDirective
import com.skt.aladdin.ui.services.common.ServiceCommonViewModel
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.radio.data.RadioChannel
import com.skt.aladdin.ui.services.radio.network.RadioRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.ui2.bindProgressDialog

import io.reactivex.rxkotlin.addTo

class RadioViewModel(private val radioApi: RadioRepository,private val deviceGatewayApi: DeviceGatewayClient) : ServiceCommonViewModel("SVC_RADIO") {

    /**
     * Tags which operation produced a favoriteEvents value. PLAY_CHANNEL results travel on the
     * same stream as the favourite changes.
     */
    enum class RadioAction {
        INSERT, REMOVE, PLAY_CHANNEL
    }

    /**
     * The LiveData is created only when first accessed, through the delegated property below.
     */
    private val channelListLazy = lazy { MutableLiveData<List<RadioChannel>>() }
    private val channelListLiveData: MutableLiveData<List<RadioChannel>> by channelListLazy

    private val favoriteEventLazy = lazy { MutableLiveData<Pair<RadioAction, String>>() }
    private val favoriteEventLiveData: MutableLiveData<Pair<RadioAction, String>> by favoriteEventLazy

    val channelList: LiveData<List<RadioChannel>> get() = channelListLiveData

    val favoriteEvents: LiveData<Pair<RadioAction, String>> get() = favoriteEventLiveData

    fun fetchChannels() {
                radioApi.fetchRadioChannels()
                    .bindProgressDialog(this)
                    .doOnSuccess { channelListLiveData.setValue(it) }
                    .subscribeBy(onError = errorEventSubject::postEvent)
                    .addTo(destroyDisposables)
    }

    fun insertFavorite(channel: RadioChannel) {
                // A channel with a null radioChannelId is sent as an empty string rather than
                // being skipped.
                radioApi.insertFavorite(hashMapOf("radioChannelId" to (channel.radioChannelId ?: "")))
                    .bindProgressDialog(this)
                    .doOnSuccess { favoriteEventLiveData.setValue(Pair(RadioAction.INSERT, channel.radioName)) }
                    .subscribeBy(onError = errorEventSubject::postEvent)
                    .addTo(destroyDisposables)
    }

    fun removeFavorite(channel: RadioChannel) {
                radioApi.removeFavorite(channel.radioChannelId ?: "")
                    .bindProgressDialog(this)
                    .doOnSuccess { favoriteEventLiveData.setValue(Pair(RadioAction.REMOVE, channel.radioName)) }
                    .subscribeBy(onError = errorEventSubject::postEvent)
                    .addTo(destroyDisposables)
    }

    /**
     * Compares only the channel id with playSongId and ignores cpType. Data that is not a
     * RadioChannel yields false.
     */
    fun isPlayingChannel(data: Any) =
        (data as? RadioChannel)?.let { it.radioChannelId == selectedMusic?.playSongId } ?: false

    /**
     * This is not the negation of isPlayingChannel: for data that is not a RadioChannel, both
     * methods return false.
     */
    fun isNotPlayingChannel(data: Any) =
        (data as? RadioChannel)?.let {
            selectedMusic?.cpType != CpType.CP_RADIO || selectedMusic?.playSongId != it.radioChannelId
        } ?: false

    fun isRadioCp() = selectedMusic?.cpType == CpType.CP_RADIO

    /**
     * When radio is the current cp but status is null, playback counts as playing.
     */
    fun isRadioPlaying() = isRadioCp() && (selectedMusic?.status?.isPlaying ?: true)

    fun playChannel(device: UserDevice, playServiceId: String, channel: RadioChannel) {
        val deviceId = device.deviceId
        // NUGU SDK devices get an AudioPlayer play directive through the gateway; other devices go
        // through radioApi with deviceId and channel id. Both branches must yield a Single that
        // supports the shared chain below.
        val disposable = if(device.isUseNuguSDK()){
            // Carries one track, the channel id or "" if it is missing, plus a cpType extra
            // marking the request as radio.
            val payload = MediaDirective.Payload(
                playServiceId,
                null,
                listOf(MediaDirective.Payload.Track(channel.radioChannelId ?: "")),
                hashMapOf("cpType" to CpType.CP_RADIO.value)
            )
            deviceGatewayApi.sendDirectiveWithResult(deviceId, CommandType.RequestPlayCommand.value, "AudioPlayer", null,  "1.2",payload)
        }else{
            radioApi.playChannel(
                hashMapOf("deviceId" to deviceId, "radioChannelId" to (channel.radioChannelId ?: ""))
            )
        }
                // Success from either branch emits PLAY_CHANNEL with the channel name on
                // favoriteEvents.
                disposable.bindProgressDialog(this@RadioViewModel)
                    .doOnSuccess { favoriteEventLiveData.setValue(Pair(RadioAction.PLAY_CHANNEL, channel.radioName)) }
                    .subscribeBy(onError = errorEventSubject::postEvent)
                    .addTo(destroyDisposables)
    }

    /** The channel list is shown: load the radio service's item and follow it with the selected device. */
    fun onChannelsLoaded() {
        ServiceManager.loadService("SVC_RADIO", destroyDisposables)
        observeServiceAndDevice()
    }
}
