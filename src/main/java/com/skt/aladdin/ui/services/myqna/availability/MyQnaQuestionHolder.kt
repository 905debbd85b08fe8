/*
 * Binds one question row, showing its text and answer count and switching between an on/off switch
 * and a delete icon by edit mode. The factory inflates the row and passes in the adapter's
 * subject. The init block wires the listeners once per holder, and bind refreshes the views from
 * the current MyQnaQuestion. onAttach subscribes to a device-status stream that enables or locks
 * the switch and swipe, and onDetach clears that subscription. Switch changes are written straight
 * into the bound question's activeYesno, so the model object itself is changed.
 */
package com.skt.aladdin.ui.services.myqna.availability

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestion
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.toYesNo
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class MyQnaQuestionHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView), RecyclerViewLifecycle {
    /**
     * Lazy, so the container is created on first attach; onDetach clears rather than disposes it,
     * so the same container accepts the next attach's subscription.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private lateinit var myQnaQuestion: MyQnaQuestion
    override fun bind(item: Item<*>) {
        (item.data as? MyQnaQuestion)?.let { question ->
            this.myQnaQuestion = question
            itemView.findViewById<TextView>(ViewIds.questionTextView).text = this.myQnaQuestion.questionContent
            itemView.findViewById<TextView>(ViewIds.answerCountNumberTextView).text = this.myQnaQuestion.answerCount.toString()

            // The recycled row's delete-icon visibility still reflects the edit mode of the
            // previous bind. For example, if the icon is visible but the new question is not in
            // edit mode, the mismatch below closes any open swipe.
            val isVisiblePrevSwitch = itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).visibility == View.VISIBLE

            // Edit mode changed since the last bind: reset the swipe layout
            if (isVisiblePrevSwitch != this.myQnaQuestion.isEditMode) {
                itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).close(true)
            }
            itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).visibility = if (this.myQnaQuestion.isEditMode) View.VISIBLE else View.GONE
            itemView.findViewById<SwitchCompat>(ViewIds.switchView).visibility = if (this.myQnaQuestion.isEditMode) View.GONE else View.VISIBLE
            // isChecked is only set while the switch is shown, so in edit mode the hidden switch
            // keeps its previous state. Setting it here can fire the checked-change listener from
            // init, which writes activeYesno from the new state.
            if (itemView.findViewById<SwitchCompat>(ViewIds.switchView).visibility == View.VISIBLE) {
                itemView.findViewById<SwitchCompat>(ViewIds.switchView).isChecked = this.myQnaQuestion.activeYesno.isYes()
            }
        }
    }

    class QuestionHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): MyQnaQuestionHolder {
            val itemView = inflater.inflate(R.layout.my_qna_holder_question, parent, false)
            return MyQnaQuestionHolder(itemView, holderSubject)
        }
    }

    init {
        itemView.findViewById<LinearLayout>(ViewIds.questionLayout).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.questionLayout, myQnaQuestion) }.subscribe(holderSubject)
        itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.prevDeleteImageView, myQnaQuestion) }.subscribe(holderSubject)
        itemView.findViewById<LinearLayout>(ViewIds.questionDeleteLayout).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.questionDeleteLayout, myQnaQuestion) }.subscribe(holderSubject)
        // Runs on every checked change, including the programmatic ones from bind, and only
        // updates the model without emitting anything.
        itemView.findViewById<SwitchCompat>(ViewIds.switchView).setOnCheckedChangeListener { _, isChecked ->
            myQnaQuestion.activeYesno = isChecked.toYesNo()
        }

        // Runs on a user tap after the switch has toggled, so isChecked is already the new state.
        // That state is saved before the event is emitted, so the subscriber sees the updated
        // question.
        itemView.findViewById<SwitchCompat>(ViewIds.switchView).setOnClickListener {
            (it as? SwitchCompat)?.let { switch ->
                myQnaQuestion.activeYesno = switch.isChecked.toYesNo()
                holderSubject.onNext(
                    ViewHolderData(
                        adapterPosition,
                        itemViewType, R.id.switchView, myQnaQuestion
                    )
                )
            }
        }
    }

    override fun onAttach() {
        // Only events keyed SVC_MYQNA are handled. NO_DEVICE and NOT_SUPPORT disable the switch
        // and lock swipe dragging, and any other status enables both.
        ServiceManager.observable.filter { it.first == "SVC_MYQNA" }.subscribe {
            val isEnable = when (it.second.deviceStatus) {
                ServiceItem.DeviceStatus.NO_DEVICE, ServiceItem.DeviceStatus.NOT_SUPPORT -> false
                else -> true
            }
            itemView.findViewById<SwitchCompat>(ViewIds.switchView).isEnabled = isEnable
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).setLockDrag(!isEnable)
        }.addTo(disposables)
    }

    override fun onDetach() {
        // Drops the device-status subscription so repeated attach and detach cycles of a recycled
        // row do not stack subscriptions.
        disposables.clear()
    }
}
