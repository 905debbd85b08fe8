/*
 * Binds a user device into a settings row that shows its display name and the title of its "MUSIC"
 * default service, and pushes each row click into the shared PublishSubject as ViewHolderData. The
 * click stream is wired once per holder in init, while bind swaps deviceInfo on each reuse. The
 * click mapping reads deviceInfo and itemViewType only when the click happens, so the emitted data
 * always matches the most recent bind.
 */
package com.skt.aladdin.ui.setting.defaultservice.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DeviceDefaultServiceHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Set only by bind when the item holds a UserDevice, and read by the click mapping, so a click
     * needs such a bind to have happened first.
     */
    private lateinit var deviceInfo: UserDevice

    /**
     * 생성 이후에 한번만 초기화처리
     */
    init {
        itemView.clicks()
            .map { ViewHolderData(holderViewType = itemViewType, holderData = deviceInfo) }.subscribe(holderSubject)
    }

    /**
     * 기기 이름과 기본 음악 서비스 정보 삽입
     */
    override fun bind(item: Item<*>) {

        val deviceInfo = item.data

        // Items that are not a UserDevice leave both the views and deviceInfo as the previous bind
        // left them.
        if (deviceInfo is UserDevice) {
            this.deviceInfo = deviceInfo

            val mainText = itemView.findViewById<TextView>(ViewIds.tvMenuTitle)
            mainText.text = this.deviceInfo.getDisplayName()

            val emphasizeText: TextView = itemView.findViewById(ViewIds.tvRightInfo)
            // A missing defaultServices map or a missing "MUSIC" entry sets the text to null, so
            // the row shows nothing on the right.
            emphasizeText.text = this.deviceInfo.defaultServices?.get("MUSIC")?.serviceTitle
        }
    }

    class HolderFactory: ViewHolderFactory {

        /**
         * The layout is inflated with attachToRoot false because the RecyclerView attaches the
         * view itself.
         */
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): DeviceDefaultServiceHolder {
            return DeviceDefaultServiceHolder(
                inflater.inflate(R.layout.holder_setting_common_right_info_arrow, parent, false), holderSubject)
        }
    }
}
