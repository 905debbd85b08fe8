/*
 * Binds one alarm row of a recycler list and turns its clicks and toggles into ViewHolderData
 * events pushed into a shared PublishSubject, which the list's owner reads. bind copies an
 * AlarmListItem into the text views, the status icon and the on/off switch. onAttach subscribes to
 * the selected device to switch the row between its normal and edit layouts, and onDetach drops
 * those subscriptions. The listeners set up in init read the bound item, so bind must run before
 * any of them fire. Factory inflates the row layout and creates the holder.
 */
package com.skt.aladdin.ui.services.alarm.holder

import com.skt.nugumobilebase.ui2.singleClick
import io.reactivex.rxkotlin.subscribeBy
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.alarm.activity.AlarmActivity
import com.skt.aladdin.ui.services.alarm.data.AlarmListItem
import com.skt.aladdin.ui.services.alarm.data.RequestPutAlarmStatus
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.toYesNo
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class AlarmHolder(itemView: View, val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView), RecyclerViewLifecycle {

    /**
     * Set by bind. The listeners and refreshEditingUI read it, so triggering them before the first
     * bind throws.
     */
    private lateinit var data: AlarmListItem
    // suppresses the switch listener while the switch is set from code
    private var _binding = false
    /**
     * Holds only the subscriptions made in onAttach and the popup subscription.
     */
    private val disposables by lazy { io.reactivex.disposables.CompositeDisposable() }
    /**
     * Last device delivered by DeviceManager.selectedDevice; while it is null, refreshEditingUI
     * takes the non-SDK branch.
     */
    private var device : UserDevice? = null

    init {
        // Subscribing holderSubject directly forwards each mapped click; these subscriptions are
        // not in disposables and last as long as the holder. adapterPosition is read at click
        // time, so the event carries the row's current position.
        itemView.findViewById<LinearLayout>(ViewIds.swipeDeleteLayout).singleClick().map {
            ViewHolderData(adapterPosition, itemViewType, R.id.swipeDeleteLayout, data)
        }.subscribe(holderSubject)

        itemView.findViewById<ConstraintLayout>(ViewIds.alarmLayout).singleClick().map {
            ViewHolderData(holderPosition = adapterPosition, holderViewId = R.id.alarmLayout, holderData = data)
        }.subscribe(holderSubject)

        itemView.findViewById<SwitchCompat>(ViewIds.alarmOnOffSwitch).setOnCheckedChangeListener { buttonView, isChecked -> run {
            if(_binding) return@setOnCheckedChangeListener
            // In stored edit mode the toggle is reverted and a popup with the stored maximum alarm
            // count is shown instead of sending a status change.
            if(AlarmActivity.isStoredEditMode) {
                itemView.findViewById<SwitchCompat>(ViewIds.alarmOnOffSwitch).isChecked = !isChecked
                context.showCommonPopup(getFormattedString(R.string.alarm_max_count_message, AlarmActivity.storedMaxAlarmCount))
                    .subscribeBy(onError = NuguLogger::logException).addTo(disposables)
                return@setOnCheckedChangeListener
            }
            // Raising _binding around the write below keeps this handler from reacting to its own
            // change.
            _binding = true
            // the copy is discarded; the new state is sent with RequestPutAlarmStatus below
            data.copy(isEnabled = isChecked)
            itemView.findViewById<SwitchCompat>(ViewIds.alarmOnOffSwitch).isChecked=isChecked
            // Emits the bound item paired with the new status; isChecked is sent as yes or no,
            // together with the selected device's id.
            holderSubject.onNext(ViewHolderData(adapterPosition, itemViewType, R.id.alarmOnOffSwitch, data to RequestPutAlarmStatus(isChecked.toYesNo(), DeviceInfo2.getAppVersion()) ))
            _binding = false
            (arrayOf<View>(itemView.findViewById(ViewIds.ampmTextView),itemView.findViewById(ViewIds.alarmTimeTextView),itemView.findViewById(ViewIds.repeatDay),itemView.findViewById(ViewIds.alarmSoundTextView)).setViewsEnabled(isChecked))
            }
        }

        itemView.findViewById<AppCompatCheckBox>(ViewIds.selectCheckBox).setOnCheckedChangeListener { changeView, isChecked ->
            holderSubject.onNext(ViewHolderData(adapterPosition, itemViewType, R.id.selectCheckBox, data.apply { isSelected = isChecked }))
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? AlarmListItem)?.let { boundData ->
            data = boundData
            itemView.findViewById<TextView>(ViewIds.ampmTextView).text = data.amPm
            itemView.findViewById<TextView>(ViewIds.alarmTimeTextView).text = data.hourMinute
            itemView.findViewById<TextView>(ViewIds.repeatDay).run {
                // Enabled here, then overwritten below with the switch state. An empty repeatType
                // collapses the view with GONE instead of leaving a blank line.
                isEnabled = true
                text = data.repeatType
                visibility = if (data.repeatType.isNotEmpty()) View.VISIBLE else View.GONE
            }
            itemView.findViewById<TextView>(ViewIds.alarmSoundTextView).text = data.description
            // The icon goes into the right-hand slot. For other states getStatusIcon returns null,
            // which clears an icon left over from a recycled row.
            itemView.findViewById<TextView>(ViewIds.alarmSoundTextView).setCompoundDrawablesWithIntrinsicBounds(null, null, getStatusIcon(data.voiceTicketState), null)
            // Raised around this programmatic set so the switch listener does not emit a status
            // change just because the row was bound.
            _binding = true
            itemView.findViewById<SwitchCompat>(ViewIds.alarmOnOffSwitch).isChecked = data.isEnabled
            _binding = false

            (arrayOf<View>(itemView.findViewById(ViewIds.ampmTextView),
                itemView.findViewById(ViewIds.alarmTimeTextView),
                itemView.findViewById(ViewIds.repeatDay),
                itemView.findViewById(ViewIds.alarmSoundTextView)).
            setViewsEnabled(itemView.findViewById<SwitchCompat>(ViewIds.alarmOnOffSwitch).isChecked))
        }
    }

    /**
     * Maps EXPIRED and NOT_SUPPORTED to their icons; any other state, including null, gives no
     * icon.
     */
    private fun getStatusIcon(state: AlarmListItem.VoiceTicketState?): Drawable? {
        return when (state) {
            AlarmListItem.VoiceTicketState.EXPIRED ->
                 ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.connection_icon_help_red, null)
            AlarmListItem.VoiceTicketState.NOT_SUPPORTED ->
                 ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.connection_icon_unsupported, null)
            else -> null
        }
    }

    private fun refreshEditingUI(){
        // SDK devices use the select checkbox in edit mode. Other devices, and a null device, use
        // the delete image, which opens the swipe layout.
        if(device?.isUseNuguSDK() == true) {
            // True only on a change of edit mode, when the shown control's visibility no longer
            // matches data.isEditing.
            if(data.isEditing != (itemView.findViewById<AppCompatCheckBox>(ViewIds.selectCheckBox).visibility == View.VISIBLE) ) {
                // Closing without animation resets a row that was left swiped open when the mode
                // flips.
                itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).close(false)
            }
            itemView.findViewById<AppCompatCheckBox>(ViewIds.selectCheckBox).visibility = if(data.isEditing) View.VISIBLE else View.GONE
            if(itemView.findViewById<AppCompatCheckBox>(ViewIds.selectCheckBox).visibility == View.VISIBLE) {
                // Setting isChecked from code fires the select-box listener, which emits a
                // selection event whenever the value changes.
                itemView.findViewById<AppCompatCheckBox>(ViewIds.selectCheckBox).isChecked = data.isSelected
            }
        } else {
            if(data.isEditing != (itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).visibility == View.VISIBLE)) {
                itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).close(false)
            }
            itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).visibility = if(data.isEditing) View.VISIBLE else View.GONE
        }
        // Edit mode hides the switch and disables the row click, so only selection or delete
        // remain active.
        itemView.findViewById<SwitchCompat>(ViewIds.alarmOnOffSwitch).visibility = if(data.isEditing) View.GONE else View.VISIBLE
        itemView.findViewById<ConstraintLayout>(ViewIds.alarmLayout).isEnabled = !data.isEditing
    }

    override fun onAttach() {
        // Each device emission re-runs refreshEditingUI, which reads data.
        DeviceManager.selectedDevice.filterMap { it.value }.subscribe{
            device = it
            refreshEditingUI()
        }.addTo(disposables)

        // Tapping the delete image opens the swipe layout with animation to reveal the delete
        // area.
        itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).singleClick().subscribe {
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).open(true)
        }.addTo(disposables)
    }

    override fun onDetach() {
        // clear rather than dispose, so the next onAttach can add subscriptions to the same
        // container.
        disposables.clear()
    }

    /**
     * Applies one enabled state to each view in the array.
     */
    private fun Array<View>.setViewsEnabled(isEnabled: Boolean) {
        for (view in this) {
            view.isEnabled = isEnabled
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return AlarmHolder(inflater.inflate(R.layout.alarm_holder_alarm, parent, false), holderSubject)
        }
    }
}
