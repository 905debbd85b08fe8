/*
 * Lists every kind of home section and pairs each with the ViewHolderFactory that creates its
 * holders. No constant passes a view type explicitly, so each one takes its view type from
 * ItemKinds.IdGenerator.next() when the enum is initialised. HomeSectionAdapter passes all values
 * to createCreators, so a constant added here is registered there. THEME_CARD_TYPE and
 * SERVICE_CARD_TYPE share the service card holder factory but keep separate view types.
 */
package com.skt.aladdin.ui.home.card

import com.skt.aladdin.ui.home.holder.DeviceMessageHolder
import com.skt.aladdin.ui.home.holder.EventBannerHolder
import com.skt.aladdin.ui.home.holder.HomeCardHolder
import com.skt.aladdin.ui.home.holder.LinkCardHolder
import com.skt.aladdin.ui.home.holder.MediaCardHolder
import com.skt.aladdin.ui.home.holder.PlayListHolder
import com.skt.aladdin.ui.home.holder.PolicyHolder
import com.skt.aladdin.ui.home.holder.PopularCardHolder
import com.skt.aladdin.ui.home.holder.ServiceCardHolder
import com.skt.aladdin.ui.home.holder.WeatherCardHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class HomeSectionType(private val factory: ViewHolderFactory, override val viewType: Int = ItemKinds.IdGenerator.next()) : ItemKinds {
    MEDIA_CARD_TYPE(MediaCardHolder.MediaCardHolderFactory()),
    THEME_CARD_TYPE(ServiceCardHolder.ServiceCardHolderFactory()),
    SERVICE_CARD_TYPE(ServiceCardHolder.ServiceCardHolderFactory()),
    LINK_CARD_TYPE(LinkCardHolder.LinkCardHolderFactory()),
    EVENT_CARD_TYPE(HomeCardHolder.HomeCardHolderFactory()),
    DEVICE_MESSAGE(DeviceMessageHolder.DeviceMessageHolderFactory()),
    PLAY_TYPE(PlayListHolder.PlayListHolderFactory()),
    EVENT_BANNER(EventBannerHolder.EventBannerHolderFactory()),
    POPULAR(PopularCardHolder.Factory()),
    WEATHER(WeatherCardHolder.WeatherHolderFactory()),
    POLICY(PolicyHolder.Factory());

    override val viewFactory: ViewHolderFactory
        get() = factory
}
