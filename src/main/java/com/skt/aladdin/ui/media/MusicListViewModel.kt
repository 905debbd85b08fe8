/*
 * Loads a content provider's recent playlist and sends play and transport commands to a user's
 * device. Loaded playlists go to playlist, then the current song's position goes to index; control
 * successes signal through result, and failures are posted to errorEventSubject. Each command
 * takes one of two routes, chosen by device.isUseNuguSDK(): an AudioPlayer directive sent through
 * the device gateway, or a call on the playlist API. Toggling, and the non-SDK control route, read
 * the last known music from DeviceStatusRepository, considering only its next emitted status.
 * Every subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.media.model.RecentMusicPlaylist
import com.skt.aladdin.ui.media.model.Song
import com.skt.aladdin.ui.media.network.MusicPlaylistClient
import com.skt.aladdin.ui.media.nugusdk.CommandType
import com.skt.aladdin.ui.media.nugusdk.MediaDirective
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class MusicListViewModel(
    private val musicListApi: MusicPlaylistClient,
    private val deviceGatewayApi: DeviceGatewayClient
) : BaseViewModel() {

    private val playlistLiveData by lazy { MutableLiveData<RecentMusicPlaylist>() }
    private val indexLiveData by lazy { MutableLiveData<Int>() }
    /**
     * Receives Unit after each successful requestControl call, whichever route it took.
     */
    private val resultValue by lazy { MutableLiveData<Unit>() }

    val index: LiveData<Int> get() = indexLiveData
    val playlist: LiveData<RecentMusicPlaylist> get() = playlistLiveData
    val result: LiveData<Unit> get() = resultValue

    // Music of the most recent status of the selected device
    private fun getLastMusic() =
        DeviceStatusRepository.statusObservable
            .take(1)
            .filterMap { it.value?.music }
            .firstOrError()

    /**
     * The provider type's value is sent as a string.
     */
    fun requestMusicList(cpType: ServiceConst.CpType) {
        musicListApi.getMusicList(cpType.value.toString())
            .bindProgressDialog(this)
            .doOnSuccess {
                // Copies playlist-level fields onto the song objects, so each Song carries its
                // playback state and provider type.
                it.currentSong?.playStatus = it.playStatus
                it.songs?.forEach { song -> song.playCpType = it.playCpType }
                playlistLiveData.value = it
            }
            .doAfterSuccess {
                // Runs after the playlist is published, so observers see the new playlist before
                // its index. The index is set only when currentSong equals an entry in songs. If
                // no entry matches, index keeps its earlier value.
                it.currentSong?.let { currentSong ->
                    it.songs?.indexOf(currentSong)
                        ?.takeIf { index -> index != -1 }
                        ?.let { index -> indexLiveData.value = index }
                }
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Builds the request from the playlist held at call time. Before any playlist has loaded, the
     * service id is empty, the token is null and the provider type is null, so the else branch
     * attaches the whole song.
     */
    fun requestPlay(device: UserDevice, song: Song) {
        val recentPlaylist = playlist.value
        (if (device.isUseNuguSDK()) {
            deviceGatewayApi.sendDirectiveWithResult(
                device.deviceId,
                CommandType.RequestPlayCommand.value,
                "AudioPlayer",
                null,
                "1.2",
                MediaDirective.Payload(
                    recentPlaylist?.playServiceId ?: "",
                    recentPlaylist?.playlistToken,
                    when (recentPlaylist?.playCpType) {
                        // Track ids join both ids with a hyphen, so songId 12 and songSubId 3 give
                        // "12-3". A null id appears as the text "null" through the string
                        // template.
                        ServiceConst.CpType.CP_AUDIEN, ServiceConst.CpType.CP_PODCAST ->
                            listOf(MediaDirective.Payload.Track("${song.songId}-${song.songSubId}"))
                        ServiceConst.CpType.CP_RADIO, ServiceConst.CpType.CP_NEWS ->
                            listOf(MediaDirective.Payload.Track(song.songId ?: ""))
                        else -> listOf(MediaDirective.Payload.Track(song.songId ?: "", song))
                    },
                    hashMapOf("cpType" to recentPlaylist?.playCpType?.value)
                )
            )
        } else {
            // The non-SDK route passes the raw ids and provider type, with no directive payload.
            musicListApi.requestPlayList(song.songId, song.songSubId, recentPlaylist?.playCpType)
        }).subscribeBy(onError = {
            errorEventSubject.postEvent(it)
        }).addTo(destroyDisposables)
    }

    /**
     * Statuses other than the four listed map to an empty command name, which is still sent.
     */
    fun requestControl(status: Music.Status, device: UserDevice) {
        (if (device.isUseNuguSDK()) {
            deviceGatewayApi.sendDirectiveWithResult(
                device.deviceId,
                when (status) {
                    Music.Status.PAUSE -> CommandType.RequestPauseCommand
                    Music.Status.RESUME -> CommandType.RequestResumeCommand
                    Music.Status.PREVIOUS -> CommandType.RequestPreviousCommand
                    Music.Status.NEXT -> CommandType.RequestNextCommand
                    else -> null
                }?.value ?: "",
                "AudioPlayer",
                null,
                "1.2",
                Any()
            )
        } else {
            // Without the SDK, the provider type comes from the device's last known music. A null
            // cpType throws inside flatMap, so it reaches onError.
            getLastMusic().flatMap {
                it.cpType!!.let { cpType ->
                    musicListApi.requestMusicStatus(cpType, status)
                }
            }
        }).doOnSuccess {
            resultValue.value = Unit
        }.subscribeBy(onError = {
            errorEventSubject.postEvent(it)
        }).addTo(destroyDisposables)
    }

    /**
     * Reads the last known status: if it is playing, a pause is sent; otherwise, including an
     * unknown status, a resume is sent.
     */
    fun togglePlayPause(device: UserDevice) {
        getLastMusic().flatMap {
            if (device.isUseNuguSDK()) {
                deviceGatewayApi.sendDirectiveWithResult(
                    device.deviceId,
                    if (it.status?.isPlaying == true) CommandType.RequestPauseCommand.value
                    else CommandType.RequestResumeCommand.value,
                    "AudioPlayer",
                    null,
                    "1.2",
                    Any()
                )
            } else {
                // Applies the same isPlaying test as the SDK branch, choosing PAUSE or RESUME for
                // the playlist API.
                val nextStatus = (it.status?.isPlaying == true).pick(
                    Music.Status.PAUSE,
                    Music.Status.RESUME
                )
                it.cpType!!.let { cpType ->
                    musicListApi.requestMusicStatus(cpType, nextStatus)
                }
            }
        }.subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
}
