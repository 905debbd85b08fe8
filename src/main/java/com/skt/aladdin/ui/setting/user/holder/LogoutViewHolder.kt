/*
 * Shows the logout row and turns taps on its button into ViewHolderData events that carry only
 * this holder's view type. Those events go into the shared subject that the factory passes in,
 * where the screen can react to them. The row shows no item data, so binding does nothing. The
 * nested factory inflates the logout layout without attaching it to the parent, because
 * RecyclerView attaches item views itself.
 */
package com.skt.aladdin.ui.setting.user.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class LogoutViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    init {
        // Only the button emits clicks, not the whole row, and itemViewType is read when the click
        // is mapped.
        itemView.findViewById<Button>(ViewIds.btnSettingLogout)
            .singleClick()
            .map {
                ViewHolderData(
                    holderViewType = itemViewType
                )
            }
            .subscribe(holderSubject)
    }

    /**
     * The item is ignored, since the layout shows fixed content.
     */
    override fun bind(item: Item<*>) = Unit

    class LogoutViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = LogoutViewHolder(
            inflater.inflate(R.layout.holder_setting_logout, parent, false), holderSubject
        )
    }
}
