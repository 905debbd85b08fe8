/*
 * Builds the home screen's section list from a Home response and keeps two pieces of state that
 * outlive each rebuild: a pinned device message and the latest weather. bindHome clears everything
 * and adds sections in a fixed order: device messages, event banners, popular utterances, weather,
 * the typed home cards, plays and the policy footer. updateDeviceMessage and updateWeather then
 * patch a single section in place and send the matching RecyclerView notification.
 */
package com.skt.aladdin.ui.home.card

import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

import com.skt.aladdin.ui.home.model.AllPopularUtterances
import com.skt.aladdin.ui.home.model.AppCardMessage
import com.skt.aladdin.ui.home.model.AppLink
import com.skt.aladdin.ui.home.model.DeviceMessage
import com.skt.aladdin.ui.home.model.DeviceMessageList
import com.skt.aladdin.ui.home.model.EventBannerList
import com.skt.aladdin.ui.home.model.Home
import com.skt.aladdin.ui.home.model.HomeCard
import com.skt.aladdin.ui.home.model.HomeCardWeather
import com.skt.nugumobilebase.nugusdk.appcard.AppCardFactory
import com.skt.nugumobilebase.nugusdk.appcard.ImageTextButton3AppCard
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter

class HomeSectionAdapter : ItemAdapter<HomeSectionType>() {
    /**
     * Stays first in every merged device-message list until updateDeviceMessage replaces it.
     */
    private var pinnedDeviceMessage: DeviceMessage? = null
    /**
     * Starts as a default instance, so bindHome adds a weather section even before updateWeather
     * has run.
     */
    private var weather: HomeCardWeather = HomeCardWeather()

    override fun createCreators(): Array<ItemKinds> = arrayOf(*HomeSectionType.values())

    private fun dispatchCardsByType(cards: List<HomeCard>) {
        val mediaCard = cards.firstOrNull {
            it.homeCardType == HomeCard.HomeCardType.MEDIA
        }

        // Only the first MEDIA card gets this background color; later MEDIA cards keep their own.
        mediaCard?.bgColorString = "#39a6eb"

        cards.forEach { homeCard ->
            when (homeCard.homeCardType ?: return@forEach) {
                HomeCard.HomeCardType.THEME -> dataSet.addItem(HomeSectionType.THEME_CARD_TYPE, homeCard)
                HomeCard.HomeCardType.SERVICE -> dataSet.addItem(HomeSectionType.SERVICE_CARD_TYPE, homeCard)
                HomeCard.HomeCardType.LINK -> dataSet.addItem(HomeSectionType.LINK_CARD_TYPE, homeCard)
                HomeCard.HomeCardType.MEDIA -> dataSet.addItem(HomeSectionType.MEDIA_CARD_TYPE, homeCard)
                HomeCard.HomeCardType.EVENT -> dataSet.addItem(HomeSectionType.EVENT_CARD_TYPE, homeCard)
                else -> Unit
            }
        }
    }

    /**
     * Puts the pinned message, if any, ahead of the given list; a null list yields only the pinned
     * message or an empty list.
     */
    private fun mergeWithPinned(list: List<DeviceMessage>?): List<DeviceMessage> {
        val merged = arrayListOf<DeviceMessage>()

        pinnedDeviceMessage?.let {
            merged.add(it)
        }

        if (list != null) {
            merged.addAll(list)
        }

        return merged
    }

    private fun convertAppCards(list: List<AppCardMessage>): List<DeviceMessage> {
        val factory = AppCardFactory()

        return list.filter {
            // Templates of other types are dropped, so only ImageTextButton3 templates reach the
            // cast below.
            it.template["type"] == "ImageTextButton3"
        }.map {
            val appCard = factory.toAppCard(it.template) as ImageTextButton3AppCard
            DeviceMessage(
                    deviceMessageId = it.id,
                    appLink = AppLink(url = appCard.link, appLinkType = AppLink.AppLinkType.DEEPLINK, appLinkText = appCard.button),
                    deviceMessageType = DeviceMessage.DeviceMessageType.APP_CARD,
                    content = appCard.body,
                    serviceImageUrl = appCard.imageUrl
            )
        }
    }

    fun bindHome(home: Home, pocUtterances: List<AllPopularUtterances.PocUtterance>) {
        clear(true)

        mergeWithPinned(home.deviceMessages)
                .takeIf {
                    it.isNotEmpty()
                }?.let { merged ->
                    val operationFeeds = merged.filter {
                        it.deviceMessageType == DeviceMessage.DeviceMessageType.OPERATION_FEED
                    }

                    dataSet.addItem(HomeSectionType.DEVICE_MESSAGE,
                            DeviceMessageList(merged - operationFeeds + convertAppCards(home.appCards
                                    ?: emptyList()) + operationFeeds))
                }

        home.eventBanners?.takeIf {
            it.isNotEmpty()
        }?.let { list ->
            dataSet.addItem(HomeSectionType.EVENT_BANNER, EventBannerList(list))
        }

        dataSet.addItem(HomeSectionType.POPULAR, pocUtterances)
        dataSet.addItem(HomeSectionType.WEATHER, weather)

        home.cards?.let {
            dispatchCardsByType(it)
        }

        home.plays?.takeIf {
            it.isNotEmpty()
        }?.let {
            dataSet.addItem(HomeSectionType.PLAY_TYPE, it)
        }

        dataSet.addKind(HomeSectionType.POLICY)

        notifyDataSetChanged()
    }

    fun updateDeviceMessage(deviceMessage: DeviceMessage?) {
        // The current list is found by its data type, while the index below is found by section
        // kind.
        val deviceMessageList = dataSet.getAllData().filterIsInstance<DeviceMessageList>().firstOrNull()
        val unpinned = deviceMessageList?.data?.toMutableList()

        // Removing the previous pin by equality keeps it from appearing twice once the new pin is
        // put in front.
        pinnedDeviceMessage?.let { curPinned ->
            unpinned?.remove(curPinned)
        }

        pinnedDeviceMessage = deviceMessage

        val index = dataSet
                .items
                .indexOfFirst {
                    it.kind == HomeSectionType.DEVICE_MESSAGE
                }

        val merged = mergeWithPinned(unpinned)

        // There are three cases: update the section in place, insert it at position 0 when it is
        // absent, or remove it when nothing remains.
        if (merged.isNotEmpty() && index != -1) {
            dataSet.updateData(index, DeviceMessageList(merged))
            notifyItemChanged(index)
        } else if (merged.isNotEmpty()) {
            dataSet.insertItem(0, HomeSectionType.DEVICE_MESSAGE, DeviceMessageList(merged))
            notifyItemInserted(0)
        } else if (index != -1) {
            dataSet.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateWeather(value: HomeCardWeather) {
        weather = value

        val index = dataSet.items.indexOfFirst {
            it.kind == HomeSectionType.WEATHER
        }

        // Without a weather section, the value is only stored for the next bindHome.
        if (index != -1) {
            dataSet.updateData(index, weather)
            notifyItemChanged(index)
        }
    }
}
