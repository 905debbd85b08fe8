/*
 * Holds the empty-device placeholder row, and bind sets nothing, so the row shows only the content
 * that its layout inflates with.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.View
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

class DeviceEmptyViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {
    override fun bind(item: Item<*>) {
        // ignore
    }
}
