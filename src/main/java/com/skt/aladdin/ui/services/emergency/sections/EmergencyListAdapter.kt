/*
 * Keeps the emergency-notification list as an ordered run of sections: a header, an optional
 * sender row, the receiver rows and their add row, and finally a save row. Each setter finds its
 * section by kind in the shared dataSet. It then inserts or updates that section in place and
 * sends the matching fine-grained notify call, so only that range is redrawn. clear resets the
 * list to the header alone, which the setters use as their anchor, so it must run before they
 * rebuild the list.
 */
package com.skt.aladdin.ui.services.emergency.sections

import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationReceiver
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationSender
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class EmergencyListAdapter : ItemAdapter<EmergencySection>() {
    override fun createCreators(): Array<ItemKinds> {
        // The unchecked cast works because every EmergencySection implements ItemKinds, and it
        // supplies every section kind to the adapter.
        return EmergencySection.values() as Array<ItemKinds>
    }

    fun setSender(sender: EmergencyNotificationSender, sendingMessage: String, deviceStatus: ServiceItem.DeviceStatus) {
        val sendersIndex = dataSet.indexOfKind(EmergencySection.EMERGENCY_SENDER)
        // With no sender row yet, it goes directly below the header: a header at 0 puts the sender
        // at 1.
        if (sendersIndex == -1) {
            val index = dataSet.indexOfKind(EmergencySection.EMERGENCY_HEADER) + 1
            dataSet.insertItem(index, EmergencySection.EMERGENCY_SENDER, Triple(sender, sendingMessage, deviceStatus))
            notifyItemInserted(index)
        } else {
            // Otherwise the existing row's Triple is replaced and rebound, so a second sender row
            // is never added.
            dataSet.updateData(sendersIndex, Triple(sender, sendingMessage, deviceStatus))
            notifyItemChanged(sendersIndex)
        }
    }

    fun setReceivers(receiverList: ArrayList<EmergencyNotificationReceiver>) {
        val sendersIndex = dataSet.indexOfKind(EmergencySection.EMERGENCY_SENDER)
        var index = sendersIndex + 1
        // A missing sender makes indexOfKind return -1 and index 0, so the receivers start just
        // after the header instead.
        if(index== 0){
            index = dataSet.indexOfKind(EmergencySection.EMERGENCY_HEADER) + 1
        }
        val addIndex = dataSet.indexOfKind(EmergencySection.EMERGENCY_RECEIVER_ADD)
        // Removes the old receivers together with the add row. With the sender at 1 and the add
        // row at 4, index is 2 and count is 3, so rows 2 to 4 are removed. On the first call
        // addIndex is -1, so nothing is removed.
        if (index <= addIndex) {
            val count = addIndex - index + 1
            dataSet.removeRange(index, count)
            notifyItemRangeRemoved(index, count)
        }
        // An empty list still gets one blank receiver, so a row is always shown. This adds to the
        // caller's list itself.
        if (receiverList.size == 0) {
            receiverList.add(EmergencyNotificationReceiver())
        }
        // The add row is enabled only below five receivers: four receivers give true and five give
        // false.
        val enableAdd = receiverList.size < 5
        dataSet.insertItems(index, EmergencySection.EMERGENCY_RECEIVER, receiverList)
        dataSet.insertItem(index + receiverList.size, EmergencySection.EMERGENCY_RECEIVER_ADD, enableAdd)
        // One notification covers the receivers and the add row after them.
        notifyItemRangeInserted(index, receiverList.size + 1)
    }

    fun setSaveEnabled(isEnabled: Boolean) {
        val index = dataSet.indexOfKind(EmergencySection.EMERGENCY_SAVE)
        if (index == -1) {
            // Without a save row, it is appended at dataSet.size(), after every other row.
            val index = dataSet.size()
            dataSet.insertItem(index, EmergencySection.EMERGENCY_SAVE, isEnabled)
            notifyItemInserted(index)
        } else {
            dataSet.updateData(index, isEnabled)
            notifyItemChanged(index)
        }
    }

    fun clear() {
        dataSet.clear()
        dataSet.addKind(EmergencySection.EMERGENCY_HEADER)
        notifyDataSetChanged()
    }
}
