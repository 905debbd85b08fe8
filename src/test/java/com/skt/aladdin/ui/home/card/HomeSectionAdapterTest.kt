/*
 * Feeds HomeSectionAdapter a pinned device message through updateDeviceMessage and server data
 * through bindHome, then reads the ids in the device message section at position 0. The two inputs
 * are kept apart, so changing one leaves the other's messages in place.
 */
package com.skt.aladdin.ui.home.card

import com.skt.aladdin.ui.home.model.AppCardMessage
import com.skt.aladdin.ui.home.model.DeviceMessage
import com.skt.aladdin.ui.home.model.DeviceMessage.DeviceMessageType
import com.skt.aladdin.ui.home.model.DeviceMessageList
import com.skt.aladdin.ui.home.model.Home
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device message section: the pinned (local device) message first, app cards after the server's messages, operation feeds last. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionAdapterTest {
    /**
     * Gives null when item 0 is not a DeviceMessageList, which is how an absent section shows
     * here.
     */
    private fun HomeSectionAdapter.messageIds() =
        (getItemAt(0) as? DeviceMessageList)?.data?.map { it.deviceMessageId }

    @Test
    fun pinnedMessageLeadsAndOperationFeedsCloseTheDeviceMessages() {
        val adapter = HomeSectionAdapter()
        val nearby = DeviceMessage(deviceMessageId = "nearby", deviceMessageType = DeviceMessageType.LOCAL_DEVICE_CONNECTION)
        adapter.updateDeviceMessage(nearby)
        val card = AppCardMessage("card", null, mapOf("type" to "ImageTextButton3", "body" to "hello", "imageUrl" to "", "link" to "nugu://open_page/x"))
        adapter.bindHome(
            Home(
                deviceMessages = listOf(
                    DeviceMessage(deviceMessageId = "feed", deviceMessageType = DeviceMessageType.OPERATION_FEED),
                    DeviceMessage(deviceMessageId = "general", deviceMessageType = DeviceMessageType.GENERAL)
                ),
                appCards = listOf(card)
            ),
            emptyList()
        )
        // The server sent feed before general. The result puts the pinned nearby first, then
        // general, then the app card, and the OPERATION_FEED message last.
        assertEquals(listOf("nearby", "general", "card", "feed"), adapter.messageIds())

        // Unpinning keeps the server's messages; with nothing left the section goes.
        adapter.updateDeviceMessage(null)
        assertEquals(listOf("general", "card", "feed"), adapter.messageIds())
        adapter.updateDeviceMessage(nearby)
        // An empty Home clears the server's messages and cards but leaves the pinned message.
        adapter.bindHome(Home(), emptyList())
        assertEquals(listOf("nearby"), adapter.messageIds())
        adapter.updateDeviceMessage(null)
        assertEquals(null, adapter.messageIds())
    }
}
