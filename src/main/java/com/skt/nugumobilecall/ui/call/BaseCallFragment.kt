/*
 * Shared base for call screens that ends or declines a call, switches the audio output and fills
 * in the audio-mode button. endCall and resumeCall first start watching the view model's call
 * scene and only then send the user action. The screen then shuts the call service and removes its
 * task once the scene reaches NONE or the watcher times out. showAudioDeviceMenu toggles directly
 * between two routes and asks the user only when three or more exist.
 */
package com.skt.nugumobilecall.ui.call

import android.content.Intent
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.firstSingle
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.audio.AudioRouteManager
import com.skt.nugumobilecall.call.audio.BluetoothAudioManager
import com.skt.nugumobilecall.call.nuguCallServiceFinishIntent
import com.skt.nugumobilecall.call.state.AudioRoute
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.ui.call.model.Peer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * 통화 화면 Fragment들이 공통으로 사용하는 기능(통화 종료, 오디오 장치 선택, 프로필 표시 판별 등)을 모은 부모 Fragment이다.
 */
abstract class BaseCallFragment : BaseFragment() {

    /**
     * Built lazily on first use, so each fragment instance holds its own CallActionViewModel.
     */
    protected val viewModel: CallActionViewModel by lazy {
        CallActionViewModel()
    }

    private fun audioDeviceIconRes(audioDevice: AudioRoute): Int {
        return if (audioDevice == AudioRoute.BLUETOOTH) {
            R.drawable.audioBluetoothIcon
        } else {
            R.drawable.audioDefaultIcon
        }
    }

    private fun bluetoothDeviceName(): String {
        // Falls back to the generic Bluetooth label when no device is connected or the device
        // reports no name.
        return BluetoothAudioManager.connectedDevice()?.name ?: getString(R.string.audio_device_bluetooth)
    }


    private fun audioDeviceTitle(audioDevice: AudioRoute): String {
        return if (audioDevice == AudioRoute.BLUETOOTH) {
            bluetoothDeviceName()
        } else {
            // A route without a string resource id gets an empty title.
            audioDevice.code?.let { getString(it) } ?: ""
        }
    }

    private fun finishActivityAndService() {
        // When the view is already gone, neither the finish intent nor the task removal happens.
        this.view?.context?.apply {
            startService(nuguCallServiceFinishIntent())
            activity?.finishAndRemoveTask()
        }
    }

    // 통화 상태가 NONE이 되면(또는 대기 시간이 지나면) Activity와 서비스를 종료한다.
    private fun subscribeCallEnd() {
        // Disposes everything held in destroySubscriptions, not just an earlier watcher, before
        // the new one is added.
        destroySubscriptions.clear()

        sendRecentCallsInvalidated()

        // Subscribed before the view model call in endCall and resumeCall, so a NONE produced by
        // that call is not missed.
        viewModel.observeCallScene()
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .firstSingle {
                it == CallUiState.NONE
            }.observeOn(AndroidSchedulers.mainThread())
            .doFinally(::finishActivityAndService)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroySubscriptions)
    }

    /**
     * Called only after a choice in the list dialog, not after the two-route toggle.
     */
    protected open fun onAudioDeviceChanged(audioDevice: AudioRoute) {}

    protected fun endCall() {
        subscribeCallEnd()
        viewModel.endCallByUser()
    }

    protected fun isConfRoom(peer: Peer): Boolean = peer.participantContactIds != null

    protected fun isDevice(peer: Peer): Boolean = peer.did != null

    /**
     * Open so subclasses can replace it. It does nothing when the fragment has no context.
     */
    protected open fun sendRecentCallsInvalidated() {
       context?.apply {
           LocalBroadcastManager.getInstance(this)
               .sendBroadcast(Intent("com.skt.nugumobilecall.action.ACTION_RECENT_CALLS_INVALIDATED"))
       }
    }

    /**
     * Uses the same order as endCall: the watcher is armed first, then declineCall is sent.
     */
    protected fun resumeCall() {
        subscribeCallEnd()
        viewModel.declineCall()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun showAudioDeviceMenu() {
        this.view?.context?.let { context ->
            val audioRoutesManager = AudioRouteManager
            val devices = audioRoutesManager.availableRoutes().toList()
            // With zero or one route there is nothing to switch to.
            if (devices.size == 0 || devices.size == 1) {
                return
            } else if (devices.size == 2) {
                val currentDevice = audioRoutesManager.currentRoute()
                // Example: routes [EARPIECE, SPEAKER_PHONE] with EARPIECE current selects
                // SPEAKER_PHONE.
                val toChange = devices.first { it != currentDevice }
                audioRoutesManager.selectRoute(toChange)
            } else {
                val titles = devices.map { audioDeviceTitle(it) }
                // The chosen index maps back to devices by position, and the dialog subscription
                // lives in pauseSubscriptions.
                context.showListDialog(titles).doOnSuccess { index: Int ->
                    audioRoutesManager.selectRoute(devices[index])
                    onAudioDeviceChanged(devices[index])
                }.subscribeBy(onError = NuguLogger::logException).addTo(pauseSubscriptions)
            }
        }
    }

    /**
     * Returns non-null only when an analytics event was logged, which happens for EARPIECE,
     * SPEAKER_PHONE or BLUETOOTH.
     */
    protected fun bindAudioModeButton(audioModeButton: Button, audioDevice: AudioRoute, isVideoCall: Boolean): Unit? {
        audioModeButton.isSelected = audioDevice == AudioRoute.SPEAKER_PHONE
        // Only Bluetooth shows the device name. Every other route, including the earpiece, shows
        // the speaker label.
        audioModeButton.text = if (audioDevice == AudioRoute.BLUETOOTH) {
            audioDeviceTitle(audioDevice)
        } else {
            getString(R.string.audioModeSpeaker)
        }
        audioModeButton.setDrawables(top = audioDeviceIconRes(audioDevice))

        // Each known route has a video and a voice label pair, and isVideoCall picks between them.
        val callClickLogData:  Array<String>? = when (audioDevice) {
            AudioRoute.EARPIECE -> isVideoCall.pick(ClickEventLabels.earpieceVideoCall, ClickEventLabels.earpieceVoiceCall)
            AudioRoute.SPEAKER_PHONE -> isVideoCall.pick(ClickEventLabels.speakerPhoneVideoCall, ClickEventLabels.speakerPhoneVoiceCall)
            AudioRoute.BLUETOOTH -> isVideoCall.pick(ClickEventLabels.bluetoothVideoCall, ClickEventLabels.bluetoothVoiceCall)
            else -> null
        }
        return callClickLogData?.let { AnalyticsTracker.logEvent("nugucall_service", it) }
    }
}
