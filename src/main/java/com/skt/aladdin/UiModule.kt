package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquiry.InquiryViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.InquiryListViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.adapter.InquiryAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicTutorialPageAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicServiceAdapter as TutorialStepAdapter
import com.skt.aladdin.ui.setting.main.SettingMainViewModel
import com.skt.aladdin.ui.setting.terms.TermsUserViewModel
import com.skt.aladdin.ui.setting.defaultservice.adapter.MusicServiceAdapter
import com.skt.aladdin.ui.setting.delivery.detail.adapter.DeliveryDetailAdapter
import com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListViewModel
import com.skt.aladdin.ui.setting.voiceorder.info.adapter.VoiceOrderAdapter
import com.skt.aladdin.ui.setting.app.adapter.AppMenuPresenter
import com.skt.aladdin.ui.setting.terms.adapter.TermsUserAdapter
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel
import com.skt.aladdin.ui.setting.user.adapter.UserMenuPresenter
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.setting.delivery.main.store.DeliveryStoreListViewModel
import com.skt.aladdin.ui.setting.voiceorder.info.VoiceOrderViewModel
import com.skt.aladdin.ui.setting.defaultservice.DefaultServiceViewModel
import com.skt.aladdin.ui.setting.main.adapter.MainMenuAdapter
import com.skt.aladdin.ui.setting.app.SettingAppViewModel
import com.skt.aladdin.ui.setting.delivery.search.presenter.AddressSearchPresenter
import com.skt.aladdin.ui.setting.voiceorder.devicelist.presenter.DeviceListPresenter
import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.image.cache.ThemeImageCache
import com.skt.aladdin.ui.setting.device.devicelist.DeviceListViewModel
import com.skt.aladdin.ui.setting.device.devicelist.adapter.DeviceListAdapter
import com.skt.aladdin.ui.setting.device.hotspot.HotspotRepository
import com.skt.aladdin.ui.setting.device.hotspot.HotspotViewModel
import com.skt.aladdin.ui.setting.device.info.DeviceInfoRepository
import com.skt.aladdin.ui.setting.device.info.DeviceInfoViewModel
import com.skt.aladdin.ui.setting.device.info.detail.DeviceInfoItem
import com.skt.aladdin.ui.setting.device.theme.edit.ThemeCropViewModel
import com.skt.aladdin.ui.setting.device.theme.gallery.GalleryViewModel
import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryAdapter
import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryBucketAdapter
import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketSource
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource
import com.skt.aladdin.ui.setting.device.theme.list.ThemeListViewModel
import com.skt.aladdin.ui.setting.device.theme.list.callback.ThemeListAdapter
import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import com.skt.aladdin.ui.setting.device.theme.slideshow.ThemeSlideShowViewModel
import com.skt.aladdin.ui.setting.device.theme.slideshow.adapter.SlideShowTimeAdapter
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.adapter.DeviceManualAdapter
import com.skt.aladdin.ui.customercenter.main.CustomerCenterViewModel
import com.skt.aladdin.ui.customercenter.main.adapter.CustomerMenuAdapter
import com.skt.aladdin.ui.event.EventPageViewModel
import com.skt.aladdin.ui.event.adapter.EventListAdapter
import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.adapter.FAQCategoryAdapter
import com.skt.aladdin.ui.faq.main.adapter.FAQSelectAdapter
import com.skt.aladdin.ui.faq.search.FAQSearchViewModel
import com.skt.aladdin.ui.notice.NoticeViewModel
import com.skt.aladdin.ui.notice.adapter.NoticeListAdapter
import com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListViewModel
import com.skt.aladdin.ui.ticket.purchaselist.adapter.PurchaseListAdapter
import com.skt.aladdin.ui.ticket.services.TicketServicesViewModel
import com.skt.aladdin.ui.ticket.services.adapter.TicketServicesAdapter
import com.skt.aladdin.ui.ticket.ticketlist.TicketListViewModel
import com.skt.aladdin.ui.ticket.ticketlist.presenter.TicketListPresenter

// The definitions whose classes are still parked wait in src/parked/java/com/skt/aladdin/UiModule.kt
// and join this module as those classes build.
/**
 * Holds the registrations as a lambda value, so nothing below runs until a caller invokes module
 * with a Module. Each invocation builds fresh definition objects and passes them to that
 * receiver's definitions. Every block names its class twice, as the type argument and as the class literal,
 * and the two must stay the same class. Each class here appears in exactly one block, so adding an
 * entry means adding a new block rather than repeating a class.
 */
internal object UiModule {
    // Every definition is declared as a factory; view models are additionally flagged through setIsViewModel
    internal val module: (Module) -> Unit = { koinModule ->
        koinModule.factory<SettingMainViewModel>(null, false, MainSettingFactory).also { definition ->
            // No qualifier and no override, in every block of this module. Runs after koinModule
            // has received the definition; the flagged view-model blocks below all keep this order.
            definition.setIsViewModel()
        }

        koinModule.factory<TermsUserViewModel>(null, false, TermsPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }

        koinModule.factory<InquiryViewModel>(null, false, InquiryPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<InquiryListViewModel>(null, false, InquiryListPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<InquiryAdapter>(null, false, InquiryListFactory)

        koinModule.factory<MainMenuAdapter>(null, false, SettingMainItemFactory)
        koinModule.factory<SettingAppViewModel>(null, false, AppSettingViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<AppMenuPresenter>(null, false, AppSettingItemFactory)
        koinModule.factory<UserSettingViewModel>(null, false, UserSettingPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<UserMenuPresenter>(null, false, UserSettingViewModelFactory)
        koinModule.factory<DeliveryAddressViewModel>(null, false, ElevenstDeliveryManagerFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<DeliveryStoreListViewModel>(null, false, DeliveryMainItemFactory)
        koinModule.factory<DeliveryDetailAdapter>(null, false, DeliveryDetailItemFactory)
        koinModule.factory<AddressSearchPresenter>(null, false, DeliverySearchItemFactory)
        koinModule.factory<DefaultServiceViewModel>(null, false, DefaultServiceViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<MusicServiceAdapter>(null, false, DefaultServiceItemFactory)
        koinModule.factory<SettingVoiceOrderDeviceListViewModel>(null, false, VoiceOrderDeviceListViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<DeviceListPresenter>(null, false, VoiceOrderDeviceListItemFactory)
        koinModule.factory<VoiceOrderViewModel>(null, false, VoiceOrderInfoPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<VoiceOrderAdapter>(null, false, VoiceOrderInfoItemFactory)
        koinModule.factory<TermsUserAdapter>(null, false, TermsItemFactory)
        koinModule.factory<VoiceSettingViewModel>(null, false, VoiceSettingViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }

        // The music service screens' default-service view model (ui/cptype's MusicServiceActivity).
        koinModule.factory<com.skt.aladdin.ui.defaultservice.viewmodel.DefaultServiceViewModel>(null, false, DefaultServiceFactory).also { definition ->
            definition.setIsViewModel()
        }

        // The tutorial group has no view-model block in this module, so neither of these two
        // entries receives the setIsViewModel call.
        koinModule.factory<MusicTutorialPageAdapter>(null, false, TutorialStepItemFactory)
        koinModule.factory<TutorialStepAdapter>(null, false, TutorialItemFactory)
        koinModule.factory<EventPageViewModel>(null, false, EventViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<EventListAdapter>(null, false, EventItemFactory)
        koinModule.factory<NoticeViewModel>(null, false, NoticeViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<NoticeListAdapter>(null, false, NoticeItemFactory)
        koinModule.factory<CustomerCenterViewModel>(null, false, CustomerCenterMainPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<CustomerMenuAdapter>(null, false, CustomerCenterMainItemFactory)
        koinModule.factory<DeviceManualViewModel>(null, false, DeviceManualFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<DeviceManualAdapter>(null, false, DeviceManualItemFactory)
        koinModule.factory<FAQViewModel>(null, false, FaqMainFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<FAQSelectAdapter>(null, false, FaqCategoryFactory)
        koinModule.factory<FAQCategoryAdapter>(null, false, FaqMainItemFactory)
        koinModule.factory<FAQSearchViewModel>(null, false, FaqSearchFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<TicketServicesViewModel>(null, false, TicketServicesFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<TicketServicesAdapter>(null, false, TicketServicesItemFactory)
        koinModule.factory<TicketPurchaseListViewModel>(null, false, PurchaseListFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<PurchaseListAdapter>(null, false, PurchaseListItemFactory)
        koinModule.factory<TicketListViewModel>(null, false, TicketListViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<TicketListPresenter>(null, false, TicketListItemFactory)

        // Device settings: theme list, gallery, image edit and slide show; device info, list, hotspot
        koinModule.factory<ThemeRepository>(null, false, ThemeNetworkRepositoryFactory)
        koinModule.factory<ThemeImageCache>(null, false, DefaultCcaStateFactory)

        koinModule.factory<ThemeSlideShowViewModel>(null, false, ThemeSlideshowViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<SlideShowTimeAdapter>(null, false, ThemeSlideshowItemFactory)

        koinModule.factory<ThemeCropViewModel>(null, false, ThemeEditViewModelFactory).also { definition ->
            definition.setIsViewModel()
        }

        koinModule.factory<BucketSource>(null, false, ThemeGalleryCacheFactory)
        koinModule.factory<ImageSource>(null, false, ThemeGalleryContractFactory)
        koinModule.factory<GalleryViewModel>(null, false, ThemeGalleryPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<ThemeGalleryAdapter>(null, false, ThemeGalleryNamedItemFactory)
        koinModule.factory<ThemeGalleryBucketAdapter>(null, false, ThemeGalleryItemFactory)

        koinModule.factory<ThemeListViewModel>(null, false, ThemeListPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<ThemeListAdapter>(null, false, ThemeListEntryFactory)

        koinModule.factory<DeviceInfoRepository>(null, false, DeviceInfoServiceFactory)
        koinModule.factory<DeviceInfoViewModel>(null, false, DeviceInfoControllerFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<DeviceInfoItem>(null, false, DeviceInfoItemFactory)

        koinModule.factory<DeviceListViewModel>(null, false, DeviceListPresenterFactory).also { definition ->
            definition.setIsViewModel()
        }
        koinModule.factory<DeviceListAdapter>(null, false, DeviceListFactory)

        koinModule.factory<HotspotRepository>(null, false, HotspotFactory)
        koinModule.factory<HotspotViewModel>(null, false, HotspotDetailFactory).also { definition ->
            definition.setIsViewModel()
        }
    }
}
