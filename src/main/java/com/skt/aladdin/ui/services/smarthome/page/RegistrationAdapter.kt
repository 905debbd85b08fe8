/*
 * Builds the flat row list for a registration screen with sticky headers: an account row, an
 * optional notification switch, then either device sections for one service provider or a single
 * message. Each bind clears and rebuilds the list, then redraws everything. getAdapterData hands
 * the sticky-header handler a copy of the current rows.
 */
package com.skt.aladdin.ui.services.smarthome.page

import android.content.Context
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevicesInfoBySP
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeRegistStickyHeader
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeSPAuthInfo
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class RegistrationAdapter : ItemAdapter<SectionType>(), StickyHeaderHandler {

    /**
     * Set this before binding; it fills the ACCOUNT row and both message pairs.
     */
    var accountName: String = ""

    override fun createCreators(): Array<out ItemKinds> = SectionType.values()

    /**
     * toMutableList returns a new list, so changes to it do not reach dataSet.
     */
    override fun getAdapterData(): MutableList<*> {
        return dataSet.getAllData().toMutableList()
    }

    fun bindRegistrationItems(
        context: Context,
        spAuthInfo: SmartHomeSPAuthInfo,
        smartHomeDevicesInfoBySP: SmartHomeDevicesInfoBySP,
        notificationEnabled: Boolean?
    ) {
        dataSet.clear()
        dataSet.addItem(SectionType.ACCOUNT, accountName)
        // Null leaves the switch row out, while false still shows it.
        notificationEnabled?.apply {
            dataSet.addItem(SectionType.NOTIFICATION, notificationEnabled)
        }
        smartHomeDevicesInfoBySP.let {
            val registered = it.registered
            val unregistered = it.unregistered
            // Example: 0 unregistered and 2 registered gives an unregistered title reading 0 with
            // no rows under it, the message, a registered title reading 2 and two device rows. If
            // both lists are null or empty, only UNREGIST_MESSAGE follows the account rows.
            if (!registered.isNullOrEmpty() || !unregistered.isNullOrEmpty()) {
                // 새로 추가된 카테고리 노출
                dataSet.addItem(
                    SectionType.REGIST_TITLE, SmartHomeRegistStickyHeader(
                        context.getString(
                            R.string.smarthome_unregist_device_count,
                            unregistered?.size ?: 0
                        )
                    )
                )
                dataSet.addItems(
                    SectionType.UNREGIST_DEVICE,
                    it.unregistered ?: emptyList()
                )
                // The pair is the provider type code, or an empty string when it is null, together
                // with the account name.
                dataSet.addItem(
                    SectionType.REGIST_MESSAGE,
                    Pair(spAuthInfo.contentProviderTypeCode ?: "", accountName)
                )
                // 기존에 등록되어 있는 카테고리 노출
                if (!registered.isNullOrEmpty()) {
                    // Unlike the unregistered title, this title appears only when there are
                    // registered devices.
                    dataSet.addItem(
                        SectionType.REGIST_TITLE,
                        SmartHomeRegistStickyHeader(
                            context.getString(
                                R.string.smarthome_regist_device_count,
                                registered.size
                            )
                        )
                    )
                }
                dataSet.addItems(
                    SectionType.REGIST_DEVICE,
                    it.registered ?: emptyList()
                )
            } else {
                dataSet.addItem(
                    SectionType.UNREGIST_MESSAGE,
                    Pair(spAuthInfo.contentProviderTypeCode ?: "", accountName)
                )
            }
        }
        notifyDataSetChanged()
    }
}
