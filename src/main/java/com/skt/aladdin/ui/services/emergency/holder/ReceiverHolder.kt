/*
 * Shows one emergency notification receiver as a list row. The factory inflates the row and passes
 * in the shared subject. The constructor wires clicks on the text and on the clear button into
 * that subject, each tagged with the row's current adapter position and the id of the clicked
 * view. bind fills the text with the receiver's name and formatted number, or blanks the row and
 * hides the clear button when either is missing.
 */
package com.skt.aladdin.ui.services.emergency.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationReceiver
import com.skt.nugumobilebase.ui2.toCellPhoneNumber
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class ReceiverHolder(itemView: View, private val subject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    /**
     * This is set on each bind that receives receiver data; reading it before the first such bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var receiver: EmergencyNotificationReceiver

    class ReceiverHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {

            val view = inflater.inflate(R.layout.emergency_holder_receiver, parent, false)
            return ReceiverHolder(view, holderSubject)
        }
    }

    /**
     * adapterPosition is called inside a() when a click happens, not at construction, so the value sent
     * follows whatever this holder was last bound to.
     */
    init {
        itemView.findViewById<TextView>(ViewIds.receiverTextView).also {
            it.clicks().map(object : Function<Any, ViewHolderData>{
                override fun apply(it: Any): ViewHolderData {
                    // A click that arrives during a layout change can report
                    // RecyclerView.NO_POSITION, which is -1.
                    return ViewHolderData(
                        holderPosition = adapterPosition,
                        holderViewId = R.id.receiverTextView
                    )
                }
            }).subscribe(subject)
        }

        itemView.findViewById<ImageButton>(ViewIds.receiverClearButton).also {
            it.clicks().map(object : Function<Any, ViewHolderData>{
                override fun apply(it: Any): ViewHolderData {
                    // This has the same shape as the text click and only the view id differs,
                    // which is how a consumer tells a tap on the row from a tap on clear.
                    return ViewHolderData(
                        holderPosition = adapterPosition,
                        holderViewId = R.id.receiverClearButton
                    )
                }
            }).subscribe(subject)
        }
    }

    /**
     * Data of any other type leaves the row as it was last bound, so a recycled holder keeps the
     * previous receiver's text.
     */
    override fun bind(item: Item<*>) {
        (item.data as? EmergencyNotificationReceiver)?.let { notificationReceiver ->
            receiver = notificationReceiver

            // A null or empty value in either field counts as no receiver, so a name with an empty
            // number still shows a blank row with no clear button.
            if (receiver.receiverName.isNullOrEmpty() ||
                receiver.receiverPhoneNumber.isNullOrEmpty()) {
                itemView.findViewById<TextView>(ViewIds.receiverTextView).also {
                    it.text = ""
                }

                itemView.findViewById<ImageButton>(ViewIds.receiverClearButton).also {
                    it.visibility = View.GONE
                }

            } else {

                itemView.findViewById<TextView>(ViewIds.receiverTextView).also {
                    // The ?: "" fallbacks only satisfy nullability, because both fields were
                    // checked above; the number passes through toCellPhoneNumber before it is
                    // placed in the string resource.
                    it.text = getFormattedString(
                        R.string.emergency_name_and_number,
                        receiver.receiverName ?: "",
                        receiver.receiverPhoneNumber?.toCellPhoneNumber() ?: ""
                    )
                }

                itemView.findViewById<ImageButton>(ViewIds.receiverClearButton).also {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }
}
