/*
 * Maps each delivery-related list item kind to the ViewHolderFactory that builds its view holder,
 * exposing both through ItemKinds. No constant passes viewType, so every one takes its number from
 * ItemKinds.IdGenerator.next() when the enum class initializes. Enum constants are constructed in
 * declaration order, so DELIVERY_STORE calls the generator first and DELIVERY_SEARCH_ADDRESS calls
 * it last.
 */
package com.skt.aladdin.ui.menu.delivery

import com.skt.aladdin.ui.setting.delivery.detail.holder.DeliveryRegisterHolder
import com.skt.aladdin.ui.setting.delivery.detail.holder.UserAddressHolder
import com.skt.aladdin.ui.setting.delivery.main.holder.DeliveryStoreViewHolder
import com.skt.aladdin.ui.setting.delivery.main.holder.ElevenStDeliveryStoreViewHolder
import com.skt.aladdin.ui.setting.delivery.search.holder.AddressSearchHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * 배송조회 메뉴
 */
enum class DeliveryMenu(
    private val factory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {

    /**
     * 배달업체 정보
     */
    DELIVERY_STORE(factory = DeliveryStoreViewHolder.DeliveryStoreViewHolderFactory()),

    /**
     * 배달업체 정보 - 11번가 배송조회
     */
    DELIVERY_STORE_ELEVEN_ST(factory = ElevenStDeliveryStoreViewHolder.ElevenStViewHolderFactory()),

    /**
     * 배송지 상세 정보
     */
    DELIVERY_DETAIL(factory = UserAddressHolder.UserAddressHolderFactory()),

    /**
     * 배송지 등록하기 서비스
     */
    DELIVERY_DETAIL_REGISTER(factory = DeliveryRegisterHolder.RegisterHolderFactory()),

    /**
     * 배송지 검색
     */
    DELIVERY_SEARCH_ADDRESS(factory = AddressSearchHolder.Factory());

    /**
     * Returns the factory given to this constant's constructor, so ItemKinds callers reach it
     * while the constructor property stays private.
     */
    override val viewFactory: ViewHolderFactory get() = factory
}
