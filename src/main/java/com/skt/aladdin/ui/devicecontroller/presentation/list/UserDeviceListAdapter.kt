/*
 * Feeds a list of user devices into a recycler adapter whose only item kind is the device row, and
 * each row is built by that kind's view holder.
 */
package com.skt.aladdin.ui.devicecontroller.presentation.list

import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter

class UserDeviceListAdapter : ItemAdapter<UserDeviceType>() {

    override fun createCreators(): Array<ItemKinds> = arrayOf(*UserDeviceType.values())

    /**
     * Clears the data set before adding, so each call replaces the list rather than appending to
     * it.
     */
    fun setUserDevices(userDevices: List<UserDevice>) {
        dataSet.clear()
        dataSet.addItems(UserDeviceType.USER_DEVICE_TYPE, userDevices)
    }

}
