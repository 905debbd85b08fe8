/*
 * Lists the row kinds that the smarthome item adapters use, each pairing a ViewHolderFactory with
 * a view type id. GroupDeviceAdapter uses the header, group, add-group, home-device and empty
 * rows; RegistrationAdapter uses the account, notification, title, message and device rows;
 * ServiceProviderAdapter uses LOGIN_CP_SERVICE.
 */
package com.skt.aladdin.ui.services.smarthome.page

import com.skt.aladdin.ui.services.smarthome.holder.AddGroupViewHolderFactory
import com.skt.aladdin.ui.services.smarthome.holder.ConnectedAccountHolder
import com.skt.aladdin.ui.services.smarthome.holder.DeviceEmptyViewHolderFactory
import com.skt.aladdin.ui.services.smarthome.holder.DeviceItemHolder
import com.skt.aladdin.ui.services.smarthome.holder.DeviceViewHolderFactory
import com.skt.aladdin.ui.services.smarthome.holder.GroupViewHolderFactory
import com.skt.aladdin.ui.services.smarthome.holder.NotificationSwitchHolder
import com.skt.aladdin.ui.services.smarthome.holder.RegistMessageHolder
import com.skt.aladdin.ui.services.smarthome.holder.RegistTitleHolder
import com.skt.aladdin.ui.services.smarthome.holder.SectionHeaderHolder
import com.skt.aladdin.ui.services.smarthome.holder.ServiceProviderViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * The default viewType calls IdGenerator.next() once per constant when the enum initializes, so
 * every constant that does not pass an id gets its own generated id.
 */
enum class SectionType(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    HOME_DEVICE(DeviceItemHolder.DeviceItemHolderFactory()),
    LOGIN_CP_SERVICE(ServiceProviderViewHolder.Factory()),
    ACCOUNT(ConnectedAccountHolder.ConnectedAccountHolderFactory()),
    NOTIFICATION(NotificationSwitchHolder.NotificationSwitchHolderFactory()),
    REGIST_TITLE(RegistTitleHolder.RegistTitleHolderFactory()),
    /**
     * Shares its holder factory class with UNREGIST_MESSAGE but has its own view type.
     */
    REGIST_MESSAGE(RegistMessageHolder.RegistMessageHolderFactory()),
    /**
     * Uses the same factory class as UNREGIST_DEVICE, yet each constant holds a separate instance
     * and view type.
     */
    REGIST_DEVICE(DeviceViewHolderFactory()),
    UNREGIST_MESSAGE(RegistMessageHolder.RegistMessageHolderFactory()),
    UNREGIST_DEVICE(DeviceViewHolderFactory()),
    SECTION_HEADER(SectionHeaderHolder.SectionHeaderHolderFactory()),
    ADD_GROUP(AddGroupViewHolderFactory()),
    GROUP(GroupViewHolderFactory()),
    DEVICE_EMPTY(DeviceEmptyViewHolderFactory());
}
