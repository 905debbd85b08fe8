/*
 * Shows and edits the alarm volume of the selected device as one list row. On attach it follows
 * two streams: the selected device, for the label, and device status, for visibility, slider
 * range, position and button step. Releasing the slider and tapping the minus and plus buttons all
 * feed one subject. That subject moves the slider at once and, after a one-second pause, sends the
 * device and slider value to holderSubject. onDetach ends the subscriptions held in disposables.
 */
package com.skt.aladdin.ui.services.alarm.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.widget.Slider
import com.skt.aladdin.util.setOnSeekBarChangeListener
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * holderSubject is the channel to the list's owner; this row reports the chosen volume only by
 * emitting ViewHolderData into it.
 */
class AlarmVolumeHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView), RecyclerViewLifecycle {

    /**
     * Cached from the device stream so that the debounced report can pair the volume with the
     * device current at send time.
     */
    private var selectedDevice: UserDevice? = null
    /**
     * How far the minus and plus buttons move the volume; it is replaced by the device's
     * volumeButtonValue, falling back to 1.
     */
    private var volumeStep = 1

    /**
     * Collects the device, status and button subscriptions so onDetach can end them together.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun bind(item: Item<*>) {
    }

    /**
     * Subscribes anew on each attach and wires the slider and both buttons to the shared
     * volumeChanges subject.
     */
    override fun onAttach() {
        DeviceManager.selectedDevice
            .filterMap { it.value }
            .subscribe { device ->
                selectedDevice = device
                // The nickname wins; the connection name is shown only when the nickname is null.
                itemView.findViewById<TextView>(R.id.deviceTextView).text = selectedDevice?.deviceNickName ?: selectedDevice?.getDeviceConnectionName()
            }
            .addTo(disposables)

        DeviceStatusRepository.statusObservable
            .filterMap { it.value }
            .subscribe {
                // The whole volume row is hidden when the status carries no alarm volume.
                val hasAlarmVolume = it.device?.getAlarmVolume() != null
                itemView.findViewById<RelativeLayout>(R.id.alarmVolumeLayout).visibility =
                    if (hasAlarmVolume) View.VISIBLE else View.GONE
                val device = it?.device
                itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).minValue = 0
                // With no device the range collapses to 0..0, while the position below falls back
                // to 1.
                itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).max = device?.getAlarmMaxVolume() ?: 0
                itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).progress = device?.getAlarmVolume() ?: 1
                // Sets the step used by the buttons for later taps.
                volumeStep = device?.volumeButtonValue ?: 1
            }
            .addTo(disposables)

        // One funnel for all three inputs, so a slider release and button taps share the same
        // one-second debounce.
        val volumeChanges = PublishSubject.create<Int>()

        // Moves the slider right away, but reports the settled volume only after a pause of one second.
        volumeChanges
            .filter { itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).isEnabled }
            .doOnNext { itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).progress = it }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map { ViewHolderData(holderPosition = itemViewType, holderViewId = R.id.alarmVolumeLayout,
                holderData = Pair(selectedDevice,
                    itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).getRealProgress())) }
            .subscribe(holderSubject)

        // On release a position of 0 is raised to 1 with a toast before the value is sent.
        itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).setOnSeekBarChangeListener(
            onStopTrackingTouch = {
                if (itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).progress == 0) {
                    Toast.makeText(context, R.string.alarm_min_volume_message, Toast.LENGTH_SHORT).show()
                    itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).progress = 1
                }

                volumeChanges.onNext(itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).getRealProgress())

                AnalyticsTracker.logEvent("alarm_service",
                    ClickEventLabels.getClickTagSetF7Lower())
            })


        itemView.findViewById<ImageView>(R.id.minAlarmVolumeImageView)
            .clicks()
            .subscribe {
                // The minus tap is refused when progress is at or below one step. With step 2,
                // progress 2 only shows the toast, while progress 3 sends real progress minus 2.
                if (itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).progress <= volumeStep) {
                    Toast.makeText(context, R.string.alarm_min_volume_message, Toast.LENGTH_SHORT).show()
                    return@subscribe
                }
                volumeChanges.onNext(itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).getRealProgress() - volumeStep)

                AnalyticsTracker.logEvent("alarm_service",
                    ClickEventLabels.getClickTagAlarmVolume())
            }
            .addTo(disposables)

        // The plus tap sends real progress plus one step, which doOnNext then writes back to the
        // slider.
        itemView.findViewById<ImageView>(R.id.maxAlarmVolumeImageView)
            .clicks()
            .subscribe {
                volumeChanges.onNext(itemView.findViewById<Slider>(R.id.alarmVolumeSeekBar).getRealProgress() + volumeStep)

                AnalyticsTracker.logEvent("alarm_service",
                    ClickEventLabels.getClickTagAlarmVolume())
            }
            .addTo(disposables)
    }

    /**
     * clear disposes the held subscriptions but keeps the container usable for the next onAttach.
     */
    override fun onDetach() = disposables.clear()

    /**
     * Inflates alarm_holder_volume_head without attaching it, leaving the RecyclerView to add the
     * view.
     */
    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): AlarmVolumeHolder = AlarmVolumeHolder(
            inflater.inflate(R.layout.alarm_holder_volume_head, parent, false), holderSubject)
    }
}
