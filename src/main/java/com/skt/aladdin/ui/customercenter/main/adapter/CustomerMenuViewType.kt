/*
 * Lists the two row kinds of the customer-center list, pairing each kind with the factory that
 * builds its holder.
 */
package com.skt.aladdin.ui.customercenter.main.adapter

import com.skt.aladdin.ui.customercenter.main.holder.CenterInformationHolder
import com.skt.aladdin.ui.customercenter.main.holder.CustomerMenuHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class CustomerMenuViewType constructor(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    CUSTOMER_MENU(CustomerMenuHolder.CustomerMenuHolderFactory()),
    CENTER_INFORMATION(CenterInformationHolder.CenterInformationHolderFactory())
}
