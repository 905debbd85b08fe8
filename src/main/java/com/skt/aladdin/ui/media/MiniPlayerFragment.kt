/*
 * Shows a compact player bar for the music on the selected device, and lets the user step back,
 * toggle play/pause, skip ahead or open the full media player. Device status comes from
 * DeviceRepository's stream, gated by visibleObservable, and each status update either fills the
 * bar or hides it. Button taps send control requests through MusicListViewModel for the selected
 * device. Errors from those requests come back through one observer that shows a popup or a toast.
 * Every subscription is added to destroySubscriptions, so all are created in onViewCreated and
 * released together.
 */
package com.skt.aladdin.ui.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveErrorType
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observeWhenVisible
import com.skt.nugumobilebase.ui2.processCommonErrorWithNetworkError
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.layout_mini_player.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MiniPlayerFragment : BaseFragment() {

    private val miniPlayerViewModel: MusicListViewModel by viewModel()

    /**
     * Built directly on first access, unlike miniPlayerViewModel, which comes from Koin.
     */
    private val deviceViewModel: DeviceRepository by lazy {
        DeviceRepository()
    }

    private fun logMediaEvent(labels: Array<String>) {
        AnalyticsTracker.logEvent("media_player", labels)
    }

    private fun observeErrors() {
        observe(miniPlayerViewModel.getErrors()) {
            activity?.run {
                // Only the message and the error of the processed result are used; a null result
                // skips all handling.
                processCommonErrorWithNetworkError(it, showToast = false)?.let { (_, msg, error) ->
                    if (error?.resultCode == DirectiveErrorType.RequestCommandFailed.name) {
                        DeviceStatusRepository.observeMusicStatus().subscribeBy(onError = NuguLogger::logException).addTo(destroySubscriptions)
                    }

                    // Alert-type errors get a popup tied to the fragment's context; all other
                    // errors get a short toast.
                    if (NetworkErrorUtil.isAlert(error)) {
                        this@MiniPlayerFragment.context?.let { context ->
                            context.showCommonPopup(msg, null).subscribe()?.addTo(destroySubscriptions)
                        }
                    } else {
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun updateDeviceStatus(status: DeviceStatus) {
        NuguLogger.info("updateDeviceStatus -> $status")

        // Music counts only when present and status.musicOnGoing() is true; otherwise the elvis
        // branch hides the bar.
        status.music?.run {
            if (status.musicOnGoing()) this else null
        }?.run {
            mediaLayout.visibility = View.VISIBLE
            // The title is set only when it differs from the text already shown.
            if (titleTextView.text.toString() != title) titleTextView.text = title
            titleTextView.isSelected = true
            subTitleTextView.text = subTitle
            serviceIconImageView.setImageData(cpImageUrl)
            // A null playback status counts as not playing, so the play icon is shown.
            pauseButton.setImageResource(
                (this.status?.isPlaying == true).pick(
                    R.drawable.ic_controller_icon_mediaplay_pause,
                    R.drawable.controller_icon_mediaplay_play
                )
            )
        } ?: run {
            // INVISIBLE keeps the bar's space in the layout, while GONE would remove it.
            mediaLayout.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_mini_player, container, false)
    }

    /**
     * Both trackers record the screen on every resume, but only while an activity is attached.
     */
    override fun onResume() {
        super.onResume()
        activity?.run {
            AnalyticsTracker.trackScreen(this, "미디어플레이어")
            NogManager.trackScreen("미디어플레이어")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prevButton.setImageResource(R.drawable.ic_controller_icon_mediaplay_rewind_p)
        nextButton.setImageResource(R.drawable.ic_controller_icon_mediaplay_rewind_next)

        // A tap on the whole bar opens MediaPlayerActivity only if music is ongoing, its cpType is
        // not radio or news, and the host is not already that activity. The logged label uses the
        // title, or an empty string if there is none.
        view.singleClick().subscribe {
            view.context?.apply {
                deviceViewModel.deviceStatus?.let {
                    if (!it.musicOnGoing()) return@subscribe
                    when (it.music?.cpType) {
                        CpType.CP_RADIO,
                        CpType.CP_NEWS -> return@subscribe
                        else -> Unit
                    }

                    if (activity !is MediaPlayerActivity) {
                        this@MiniPlayerFragment.startActivity(mediaPlayerIntent())
                        AnalyticsTracker.logEvent("media_player", ClickEventLabels.MINI_PLAYER_OPEN.trackerName(), arrayOf(it.music?.title.orEmpty()))
                    }
                }
            }
        }.addTo(destroySubscriptions)

        // The request goes out only when a device is selected, but the click is logged either way,
        // with a label that depends on the host activity.
        prevButton
            .singleClick().subscribe {
                deviceViewModel.selectedDevice?.let {
                    miniPlayerViewModel.requestControl(Music.Status.PREVIOUS, it)
                }

                if (activity is MediaPlayerActivity) logMediaEvent(ClickEventLabels.mediaPlayerPrevious())
                else logMediaEvent(ClickEventLabels.miniPlayerPrevious())
            }.addTo(destroySubscriptions)

        pauseButton
            .singleClick().subscribe {
                deviceViewModel.selectedDevice?.let {
                    miniPlayerViewModel.togglePlayPause(it)
                }

                if (activity is MediaPlayerActivity) logMediaEvent(ClickEventLabels.mediaPlayerPlayPause())
                else logMediaEvent(ClickEventLabels.miniPlayerPlayPause())
            }.addTo(destroySubscriptions)

        nextButton
            .singleClick().subscribe {
                deviceViewModel.selectedDevice?.let {
                    miniPlayerViewModel.requestControl(Music.Status.NEXT, it)
                }

                if (activity is MediaPlayerActivity) logMediaEvent(ClickEventLabels.mediaPlayerNext())
                else logMediaEvent(ClickEventLabels.miniPlayerNext())
            }.addTo(destroySubscriptions)

        // Emissions with a null value are skipped, so the bar keeps its last state.
        deviceViewModel.observeDeviceStatus().observeWhenVisible(visibleObservable).subscribe {
            it.value?.let {
                updateDeviceStatus(it)
            }
        }.addTo(destroySubscriptions)

        // Subscribed with no handlers, so the stream is only kept running until destroy.
        deviceViewModel.observeSelectedDevice().subscribeBy().addTo(destroySubscriptions)

        // Registered last, after the control buttons that can produce errors are wired up.
        observeErrors()
    }

}
