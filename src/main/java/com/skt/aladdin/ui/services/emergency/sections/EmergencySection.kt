/*
 * Lists the row kinds of the emergency-notification list and pairs each with the factory that
 * builds its view holder. Each constant takes its view type from ItemKinds.IdGenerator.next() when
 * the enum initializes. The adapter matches rows by these kinds.
 */
package com.skt.aladdin.ui.services.emergency.sections

import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder.HeaderViewHolderFactory
import com.skt.aladdin.ui.services.emergency.holder.AddReceiverHolder.AddReceiverHolderFactory
import com.skt.aladdin.ui.services.emergency.holder.ReceiverHolder.ReceiverHolderFactory
import com.skt.aladdin.ui.services.emergency.holder.SaveHolder.SaveHolderFactory
import com.skt.aladdin.ui.services.emergency.holder.SenderHolder.SenderHolderFactory
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * The default viewType is evaluated once per constant, in declaration order, during enum
 * initialization.
 */
enum class EmergencySection(private val item: ViewHolderFactory, override val viewType: Int = ItemKinds.IdGenerator.next()) : ItemKinds {
    EMERGENCY_HEADER(HeaderViewHolderFactory("SVC_NOTIFICATION")),
    EMERGENCY_SENDER(SenderHolderFactory()),
    EMERGENCY_RECEIVER(ReceiverHolderFactory()),
    EMERGENCY_RECEIVER_ADD(AddReceiverHolderFactory()),
    EMERGENCY_SAVE(SaveHolderFactory());

    /**
     * Exposes the private factory through the ItemKinds interface.
     */
    override val viewFactory: ViewHolderFactory
        get() = item
}
