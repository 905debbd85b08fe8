/*
 * Sends a list of songs to a user's device for playback and reports the outcome through LiveData
 * and the base view model's error subject. When the device uses the SDK, the songs become tracks
 * in a media directive sent through the device gateway. Otherwise the CP type is mapped to a music
 * source and the songs go to the music network API. Both paths give one reactive result, which is
 * wrapped in a progress dialog and subscribed once. The subscription is tied to the view model's
 * destroy disposables.
 */
package com.skt.aladdin.ui.cptype

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.media.nugusdk.CommandType
import com.skt.aladdin.ui.media.nugusdk.MediaDirective
import com.skt.aladdin.ui.services.common.MusicSource
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.aladdin.ui.services.music.network.MusicNetworkApi
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo

class PlayMusicViewModel(
    private val musicApi: MusicNetworkApi,
    private val deviceGatewayApi: DeviceGatewayClient
) : BaseViewModel() {
    /**
     * Created only on first access; it is set once for each successful play request, so observers
     * get Unit on each success.
     */
    private val doneSignal by lazy { MutableLiveData<Unit>() }

    val doneLiveData: LiveData<Unit>
        get() = doneSignal

    fun playSongs(
        device: UserDevice,
        cpType: CpType,
        playServiceId: String,
        menuId: String,
        songs: List<MusicSongData.Song>
    ) {

        // Both branches must yield the same reactive type, because the chain below applies
        // doOnSuccess and subscribeBy to either one.
        val observable = when (device.isUseNuguSDK()) {
            true -> {
                // Each song becomes one track in list order, with its songId as the token; a null
                // songId becomes an empty token.
                val tracks = mutableListOf<MediaDirective.Payload.Track>()
                songs.forEach {
                    tracks.add(
                        MediaDirective.Payload.Track(
                            token = it.songId ?: "",
                            song = it
                        )
                    )
                }
                // The CP type travels as an extra payload parameter, so the receiving side can
                // tell the source even though no menu id is sent on this path.
                val playloadParam = hashMapOf<String, Any?>("cpType" to cpType.value)
                val payload = MediaDirective.Payload(
                    playServiceId,
                    null,
                    tracks,
                    playloadParam
                )
                deviceGatewayApi.sendDirectiveWithResult(
                    device.deviceId,
                    CommandType.RequestPlayCommand.value,
                    "AudioPlayer",
                    null,
                    "1.2",
                    payload
                )
            }
            else -> {
                // Only the three listed CP types map to a music source; any other type, or a null
                // source value, gives an empty type string that is still passed to
                // requestPlayTracks.
                val type = when(cpType) {
                    CpType.CP_MLN -> MusicSource.MELON
                    CpType.CP_MUSIC_MATE -> MusicSource.FLO
                    CpType.CP_BUGS -> MusicSource.BUGS
                    else -> null
                }?.value ?: ""

                musicApi.requestPlayTracks(type, menuId, songs)
            }
        }

        // signal completion on success, report errors to the error event subject,
        // and dispose together with the view model
        observable
            .bindProgressDialog(this)
            .doOnSuccess { doneSignal.setValue(Unit) }
            .subscribeBy({ errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
}
