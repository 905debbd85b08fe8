/*
 * Shows a device's name in a row that can switch between viewing and editing, and sends the edited
 * name upstream through holderSubject. The edit button drives a small state machine held in
 * editing, setEditMode applies that state to the views, and a TextWatcher caps the text at 20
 * characters. bind must supply a NameParameter before either button does anything. Between
 * onAttach and onDetach, a text-change subscription keeps the delete icon and the button label in
 * step with the text; onDetach clears it together with any open limit popup.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import com.skt.nugumobilebase.ui2.showCommonPopup
import io.reactivex.rxkotlin.subscribeBy
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class DeviceNameHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView),
    RecyclerViewLifecycle {

    /**
     * name is written back into the field whenever edit mode ends, and defaultNickName is only
     * used as the hint shown when the field is empty.
     */
    data class NameParameter(val name: String, val defaultNickName: String)

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Set only by bind; both click handlers return early until it exists, because
     * setEditMode(false) reads it.
     */
    private lateinit var nameParameter: NameParameter

    private var editing: Boolean = false

    init {
        itemView.findViewById<Button>(ViewIds.editBtn).setOnClickListener {
            if (!::nameParameter.isInitialized) return@setOnClickListener

            // Second press while editing: blank text cancels and restores the saved name. Text of
            // at most 20 characters is sent trimmed, with this row's view type. editing stays true
            // afterwards; only the blank branch or a later bind turns it off here.
            if (editing) {
                if (itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).text.isNullOrBlank()) {
                    setEditMode(false)
                    return@setOnClickListener
                }

                if (itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).text.toString().length <= 20) {
                    holderSubject.onNext(ViewHolderData(holderData = itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).text.toString().trim(), holderViewType = itemViewType))
                }
            } else {
                setEditMode(true)
            }

            // The blank branch returns before this, so only entering edit mode and submit presses
            // are logged.
            AnalyticsTracker.logEvent(
                "setting_device_detailpage",
                ClickEventLabels.SettingDeviceDetail.nameChangeClick()
            )
        }

        itemView.findViewById<ImageView>(ViewIds.deleteBtn).setOnClickListener {
            if (!::nameParameter.isInitialized) return@setOnClickListener

            itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).setText("")
            // Puts the cursor at the end of the now empty text, position 0.
            itemView.findViewById<EditText>(ViewIds.deviceName).setSelection(itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).text?.length ?: 0)
        }

        itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Deleting inside afterTextChanged calls the watcher again, but the text then has
                // exactly 20 characters and the check fails, so it runs once. Example: pasting to
                // reach 25 characters removes positions 20 to 24.
                if (s != null && s.length > 20) {
                    s.delete(20, s.length)
                    itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).setSelection(20)
                    showNameLimitDialog()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setEditMode(w: Boolean) {
        editing = w

        itemView.findViewById<EditText>(ViewIds.deviceName).isEnabled = editing
        itemView.findViewById<ImageView>(ViewIds.deleteBtn).visibility = if (editing) View.VISIBLE else View.GONE
        itemView.findViewById<Button>(ViewIds.editBtn).text =
            editing.pick(getString(R.string.common_complete), getString(R.string.common_change))

        // Entering puts the cursor at the end and raises the keyboard. Leaving resets the text to
        // the saved name, so unsent edits are discarded; the reset also fires the text watchers.
        if (w) {
            itemView.findViewById<EditText>(ViewIds.deviceName).setSelection(itemView.findViewById<AppCompatEditText>(ViewIds.deviceName).text?.length ?: 0)
            Analytics.showKeyboard(itemView.findViewById<AppCompatEditText>(ViewIds.deviceName))
        } else {
            itemView.findViewById<EditText>(ViewIds.deviceName).setText(nameParameter.name)
        }
    }

    private fun showNameLimitDialog() {
        // The subscription is held in disposables, so detaching the row drops the keyboard
        // callback for a popup that is still open.
        context.showCommonPopup(
            R.string.setting_device_info_name_max_over,
            null,
            R.string.common_confirm
        ).subscribeBy(
            onSuccess = {
                Analytics.showKeyboard(itemView.findViewById<AppCompatEditText>(ViewIds.deviceName), true)
            }
        ).addTo(disposables)
    }

    override fun bind(item: Item<*>) {
        (item.data as? NameParameter)?.let {
            nameParameter = it

            itemView.findViewById<EditText>(ViewIds.deviceName).hint = nameParameter.defaultNickName
            setEditMode(false)
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DeviceNameHolder {
            return DeviceNameHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_name,
                    parent,
                    false
                ),
                holderSubject
            )
        }
    }

    override fun onAttach() {
        // RxBinding emits the current text on subscribe, so the icon and label are set right away.
        // While editing, blank text hides delete and labels the button Cancel, matching the click
        // handler's blank branch.
        itemView.findViewById<AppCompatEditText>(ViewIds.deviceName)
            .textChanges()
            .subscribe {
                itemView.findViewById<ImageView>(ViewIds.deleteBtn).visibility = if (editing && !it.isNullOrBlank()) View.VISIBLE else View.GONE

                itemView.findViewById<Button>(ViewIds.editBtn).text = if (editing) {
                    if (it.isNullOrBlank()) getString(R.string.common_cancel) else getString(R.string.common_complete)
                } else {
                    getString(R.string.common_change)
                }
            }
            .addTo(disposables)
    }

    override fun onDetach() {
        // clear rather than dispose, so the same CompositeDisposable still accepts subscriptions
        // when the row is attached again.
        disposables.clear()
    }
}
