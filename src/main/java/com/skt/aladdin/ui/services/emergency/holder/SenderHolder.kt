/*
 * Shows the emergency sender form: an SmsAuthView for the sender's number and an editable message
 * field. The constructor configures the auth view and feeds the shared subject from its auth
 * result stream, its number touch stream, touches on the message field and debounced message
 * edits. It also attaches three analytics listeners. bind takes a Triple of sender, message and
 * device status, fills in the number and message, and turns input on or off from the status.
 */
package com.skt.aladdin.ui.services.emergency.holder

import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.device.SmsAuthManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import com.skt.nugumobilebase.widget.smsauth.SmsAuthView
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationSender
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.PublishSubject

class SenderHolder(itemView: View, val subject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    class SenderHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): SenderHolder {

            val view = inflater.inflate(R.layout.emergency_holder_sender, parent, false)
            return SenderHolder(view, holderSubject)
        }
    }

    init {
        val serviceStatus = ServiceItem.DeviceStatus.AVAILABLE

        // The auth view is configured with the SVC_NOTIFICATION service type code, with delivery
        // off, and with a new SmsAuthManager for each holder.
        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView)
            .serviceTypeCode = "SVC_NOTIFICATION"

        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).delivery = false
        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).smsAuthViewModel = SmsAuthManager()

        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).also {
            // AuthChangeMapper reads the number from this same view as each auth result arrives.
            it.authChangeObservable.map(AuthChangeMapper(itemView)).subscribe(subject)
        }

        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).also {
            it.numberTouchObservable.map(NumberTouchMapper).subscribe(subject)
        }

        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).also {
            it.numberChangeListener = NumberChangeListener
        }

        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).also {
            it.authRequestListener = AuthRequestListener
        }

        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).also {
            it.authConfirmListener = AuthConfirmListener
        }

        itemView.findViewById<AppCompatEditText>(ViewIds.sendMessageEditText).also {
            it.setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Only the finger-up of a gesture emits, so there is one event per tap rather
                    // than one per move; actionMasked ignores the pointer-index bits of
                    // multi-touch.
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        subject.onNext(
                            ViewHolderData(
                                holderViewId = R.id.sendMessageEditText,
                                holderData = 0
                            )
                        )
                    }
                    // Returning false leaves the touch unconsumed, so the EditText still takes
                    // focus and places the cursor.
                    return false
                }
            })
        }

        itemView.findViewById<AppCompatEditText>(ViewIds.sendMessageEditText).also {
            // With the 400 ms debounce on the main thread, quickly typing "help" yields a single
            // event after the last key, and InputChangeMapper then reads the full text of the
            // field. setText in bind also fires an edit, so it leads to a later emission as well.
            RxTextView.afterTextChangeEvents(it)
                .debounce(400L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(InputChangeMapper(itemView))
                .subscribe(subject)
        }

        itemView.findViewById<TextView>(ViewIds.receiverSettingDescTextView).also {
            // This is formatted once at construction with the argument 5, and bind never changes
            // it.
            it.text = getFormattedString(
                R.string.emergency_recipient_setting_description,
                5
            )
        }
    }

    /**
     * The elements are cast without a type check: the first must be an EmergencyNotificationSender
     * or null, the second a String or null, and any other type throws ClassCastException. Data
     * that is not a Triple is ignored.
     */
    override fun bind(item: Item<*>) {
        (item.data as? Triple<*, *, *>)?.let { triple ->
            (triple.first as EmergencyNotificationSender?)?.let { sender ->
                sender.senderPhoneNumber?.let { phone ->
                    if (phone.isNotEmpty()) {
                        // A null or empty number leaves whatever number the view already holds.
                        itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).let {
                            it.phoneNumber = phone
                        }
                    }
                }
            }

            (triple.second as String?)?.let { message ->
                itemView.findViewById<AppCompatEditText>(ViewIds.sendMessageEditText).also {
                    it.setText(message)
                }
            }

            (triple.third as ServiceItem.DeviceStatus?).let {
                // A null status also fails this check, so it disables input just like any status
                // other than AVAILABLE.
                if (it == ServiceItem.DeviceStatus.AVAILABLE) {
                    itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).
                    setEnableInput(true)

                    itemView.findViewById<AppCompatEditText>(ViewIds.sendMessageEditText).also {
                        it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    }
                } else {
                    itemView.findViewById<SmsAuthView>(ViewIds.smsAuthView).
                    setEnableInput(false)

                    itemView.findViewById<AppCompatEditText>(ViewIds.sendMessageEditText).also {
                        // Setting TYPE_NULL makes the field non-editable and switches it to
                        // single-line, so setSingleLine(false) must come after it to keep the
                        // multi-line display.
                        it.inputType = InputType.TYPE_NULL
                        it.setSingleLine(false)
                    }
                }
            }
        }
    }
}
