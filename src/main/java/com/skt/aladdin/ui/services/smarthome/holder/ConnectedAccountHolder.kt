/*
 * Shows a row for a connected account in a RecyclerView list. The nested factory inflates the row
 * layout and builds the holder. At construction the holder wires taps on its disconnect text into
 * the shared holderSubject. Each bind fills the login text from String item data.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.smarthome_holder_regist_account.view.*
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class ConnectedAccountHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    init {
        // Each click from singleClick becomes ViewHolderData carrying the row's current
        // adapterPosition, its view type and the disconnect view id. Listeners on holderSubject
        // can use these to tell which row and which control was tapped.
        itemView.disconnectTextView.singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, R.id.disconnectTextView) }
            .subscribe(holderSubject)
    }

    /**
     * Only String data updates the text, formatted into the connected-account string. For example,
     * "user01" fills that string's placeholder. Null or any other type leaves the view as it was.
     */
    override fun bind(item: Item<*>) {
        (item.data as? String)?.let { loginId ->
            itemView.loginIdTextView.text = context.getString(R.string.smarthome_cp_connected, loginId)
        }
    }

    class ConnectedAccountHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): ConnectedAccountHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent only
            // supplies the layout params.
            val itemView: View = inflater.inflate(R.layout.smarthome_holder_regist_account, parent, false)
            return ConnectedAccountHolder(itemView, holderSubject)
        }
    }
}
