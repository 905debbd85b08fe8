/*
 * Shows the header row of the Q&A list: a login-aware view and an add button. Both controls report
 * to the shared holderSubject as ViewHolderData tagged with their view id. bind stores the
 * MyQnaHeader and turns the add button off in edit mode. Factory inflates the row layout and
 * builds the holder around the subject.
 */
package com.skt.aladdin.ui.services.myqna.availability

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.myqna.model.MyQnaHeader
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.my_qna_holder_main_header.view.*
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class MainHeaderHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    private lateinit var myQnaHeader: MyQnaHeader
    init {
        itemView.loginAwareView.setServiceTypeCode("SVC_MYQNA")
        // The login callback sends clientId as the data and the GuideType ordinal in the
        // holderPosition slot. When the status is null it sends -1.
        itemView.loginAwareView.setClickListener { status: LoginAwareView.GuideType?, clientId: String? ->
            holderSubject.onNext(
                ViewHolderData(
                    holderData = clientId,
                    holderViewId = R.id.loginAwareView,
                    holderPosition = status?.ordinal ?: -1))
        }

        // A single click on the add button becomes an event with only the view id and no data.
        itemView.addQnaButton.singleClick().map {  ViewHolderData(
            holderViewId = R.id.addQnaButton
        ) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Items whose data is not a MyQnaHeader are skipped, and the view keeps its previous
        // state.
        val data = item.data as? MyQnaHeader ?: return
        myQnaHeader = data

        // In edit mode the add button is disabled.
        itemView.addQnaButton.isEnabled = !myQnaHeader.editMode
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): MainHeaderHolder {
            return MainHeaderHolder(inflater.inflate(R.layout.my_qna_holder_main_header, parent, false), holderSubject)
        }
    }
}
