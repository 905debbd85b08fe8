package com.skt.aladdin

import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.image.cache.ThemeImageCache
import com.skt.aladdin.ui.common.image.viewmodel.ImageViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.adapter.DeviceManualAdapter
import com.skt.aladdin.ui.customercenter.inquiry.InquiryViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.InquiryListViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.adapter.InquiryAdapter
import com.skt.aladdin.ui.customercenter.main.CustomerCenterViewModel
import com.skt.aladdin.ui.customercenter.main.adapter.CustomerMenuAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicTutorialPageAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.TutorialStepAdapter
import com.skt.aladdin.ui.event.EventPageViewModel
import com.skt.aladdin.ui.event.adapter.EventListAdapter
import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.adapter.FAQCategoryAdapter
import com.skt.aladdin.ui.faq.main.adapter.FAQSelectAdapter
import com.skt.aladdin.ui.faq.search.FAQSearchViewModel
import com.skt.aladdin.ui.notice.NoticeViewModel
import com.skt.aladdin.ui.notice.adapter.NoticeListAdapter
import com.skt.aladdin.ui.setting.app.SettingAppViewModel
import com.skt.aladdin.ui.setting.app.adapter.AppMenuPresenter
import com.skt.aladdin.ui.setting.defaultservice.DefaultServiceViewModel
import com.skt.aladdin.ui.setting.defaultservice.adapter.MusicServiceAdapter
import com.skt.aladdin.ui.setting.delivery.detail.adapter.DeliveryDetailAdapter
import com.skt.aladdin.ui.setting.delivery.main.store.DeliveryStoreListViewModel
import com.skt.aladdin.ui.setting.delivery.search.presenter.AddressSearchPresenter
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
import com.skt.aladdin.ui.setting.main.SettingMainViewModel
import com.skt.aladdin.ui.setting.main.adapter.MainMenuAdapter
import com.skt.aladdin.ui.setting.terms.TermsUserViewModel
import com.skt.aladdin.ui.setting.terms.adapter.TermsUserAdapter
import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.setting.user.adapter.UserMenuPresenter
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel
import com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListViewModel
import com.skt.aladdin.ui.setting.voiceorder.devicelist.presenter.DeviceListPresenter
import com.skt.aladdin.ui.setting.voiceorder.info.VoiceOrderViewModel
import com.skt.aladdin.ui.setting.voiceorder.info.adapter.VoiceOrderAdapter
import com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListViewModel
import com.skt.aladdin.ui.ticket.purchaselist.adapter.PurchaseListAdapter
import com.skt.aladdin.ui.ticket.services.TicketServicesViewModel
import com.skt.aladdin.ui.ticket.services.adapter.TicketServicesAdapter
import com.skt.aladdin.ui.ticket.ticketlist.TicketListViewModel
import com.skt.aladdin.ui.ticket.ticketlist.presenter.TicketListPresenter
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.addDefinition
import org.koin.androidx.viewmodel.dsl.setIsViewModel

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
        BeanDefinition<SettingMainViewModel>(koinModule.rootScope, SettingMainViewModel::class, null, MainSettingFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            // The factory object and the Kind.Factory setting are both applied before
            // koinModule.definitions.addDefinition receives the definition. Moving either call below koinModule.definitions.addDefinition would
            // hand over a definition that has not had it applied yet.
            // Each block builds its own Options(false, false) instead of sharing one instance.
            // Both arguments are false in every block of this module.
            koinModule.definitions.addDefinition(definition)
            // Runs after koinModule.definitions.addDefinition has received the definition. The flagged view-model blocks
            // below all keep this order, and a new view-model block should follow it too.
            definition.setIsViewModel()
        }
        BeanDefinition<MainMenuAdapter>(koinModule.rootScope, MainMenuAdapter::class, null, SettingMainItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            // Adapter blocks end after koinModule.definitions.addDefinition with no setIsViewModel call. The same holds for
            // the presenter, repository, source and item blocks further down, so only the blocks
            // that carry the extra call are flagged.
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<EventPageViewModel>(koinModule.rootScope, EventPageViewModel::class, null, EventViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<EventListAdapter>(koinModule.rootScope, EventListAdapter::class, null, EventItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<NoticeViewModel>(koinModule.rootScope, NoticeViewModel::class, null, NoticeViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<NoticeListAdapter>(koinModule.rootScope, NoticeListAdapter::class, null, NoticeItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<SettingAppViewModel>(koinModule.rootScope, SettingAppViewModel::class, null, AppSettingViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<AppMenuPresenter>(koinModule.rootScope, AppMenuPresenter::class, null, AppSettingItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<UserSettingViewModel>(koinModule.rootScope, UserSettingViewModel::class, null, UserSettingPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<UserMenuPresenter>(koinModule.rootScope, UserMenuPresenter::class, null, UserSettingViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<DeliveryAddressViewModel>(koinModule.rootScope, DeliveryAddressViewModel::class, null, DeliveryAddressViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<DeliveryStoreListViewModel>(koinModule.rootScope, DeliveryStoreListViewModel::class, null, DeliveryMainItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<DeliveryDetailAdapter>(koinModule.rootScope, DeliveryDetailAdapter::class, null, DeliveryDetailItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<AddressSearchPresenter>(koinModule.rootScope, AddressSearchPresenter::class, null, DeliverySearchItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<DefaultServiceViewModel>(koinModule.rootScope, DefaultServiceViewModel::class, null, DefaultServiceViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<MusicServiceAdapter>(koinModule.rootScope, MusicServiceAdapter::class, null, DefaultServiceItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<SettingVoiceOrderDeviceListViewModel>(koinModule.rootScope, SettingVoiceOrderDeviceListViewModel::class, null, VoiceOrderDeviceListViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<DeviceListPresenter>(koinModule.rootScope, DeviceListPresenter::class, null, VoiceOrderDeviceListItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<VoiceOrderViewModel>(koinModule.rootScope, VoiceOrderViewModel::class, null, VoiceOrderInfoPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<VoiceOrderAdapter>(koinModule.rootScope, VoiceOrderAdapter::class, null, VoiceOrderInfoItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<TermsUserViewModel>(koinModule.rootScope, TermsUserViewModel::class, null, TermsPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<TermsUserAdapter>(koinModule.rootScope, TermsUserAdapter::class, null, TermsItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<CustomerCenterViewModel>(koinModule.rootScope, CustomerCenterViewModel::class, null, CustomerCenterMainPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<CustomerMenuAdapter>(koinModule.rootScope, CustomerMenuAdapter::class, null, CustomerCenterMainItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<InquiryViewModel>(koinModule.rootScope, InquiryViewModel::class, null, InquiryPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<InquiryListViewModel>(koinModule.rootScope, InquiryListViewModel::class, null, InquiryListPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<InquiryAdapter>(koinModule.rootScope, InquiryAdapter::class, null, InquiryListFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<DeviceManualViewModel>(koinModule.rootScope, DeviceManualViewModel::class, null, DeviceManualFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<DeviceManualAdapter>(koinModule.rootScope, DeviceManualAdapter::class, null, DeviceManualItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<FAQViewModel>(koinModule.rootScope, FAQViewModel::class, null, FaqMainFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<FAQSelectAdapter>(koinModule.rootScope, FAQSelectAdapter::class, null, FaqMainItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<FAQCategoryAdapter>(koinModule.rootScope, FAQCategoryAdapter::class, null, FaqCategoryFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<FAQSearchViewModel>(koinModule.rootScope, FAQSearchViewModel::class, null, FaqSearchFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }

        BeanDefinition<ThemeRepository>(koinModule.rootScope, ThemeRepository::class, null, ThemeNetworkRepositoryFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<ThemeImageCache>(koinModule.rootScope, ThemeImageCache::class, null, DefaultCcaStateFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<ThemeSlideShowViewModel>(koinModule.rootScope, ThemeSlideShowViewModel::class, null, ThemeSlideshowViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<SlideShowTimeAdapter>(koinModule.rootScope, SlideShowTimeAdapter::class, null, ThemeSlideshowItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<ThemeCropViewModel>(koinModule.rootScope, ThemeCropViewModel::class, null, ThemeEditViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }

        BeanDefinition<BucketSource>(koinModule.rootScope, BucketSource::class, null, ThemeGalleryContractFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<ImageSource>(koinModule.rootScope, ImageSource::class, null, ThemeGalleryCacheFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<GalleryViewModel>(koinModule.rootScope, GalleryViewModel::class, null, ThemeGalleryPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<ThemeGalleryAdapter>(koinModule.rootScope, ThemeGalleryAdapter::class, null, ThemeGalleryNamedItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<ThemeGalleryBucketAdapter>(koinModule.rootScope, ThemeGalleryBucketAdapter::class, null, ThemeGalleryItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<ThemeListViewModel>(koinModule.rootScope, ThemeListViewModel::class, null, ThemeListPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<ThemeListAdapter>(koinModule.rootScope, ThemeListAdapter::class, null, ThemeListEntryFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<DeviceInfoRepository>(koinModule.rootScope, DeviceInfoRepository::class, null, DeviceInfoServiceFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<DeviceInfoViewModel>(koinModule.rootScope, DeviceInfoViewModel::class, null, DeviceInfoControllerFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<DeviceInfoItem>(koinModule.rootScope, DeviceInfoItem::class, null, DeviceInfoItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<DeviceListViewModel>(koinModule.rootScope, DeviceListViewModel::class, null, DeviceListPresenterFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<DeviceListAdapter>(koinModule.rootScope, DeviceListAdapter::class, null, DeviceListFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<HotspotRepository>(koinModule.rootScope, HotspotRepository::class, null, HotspotFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<HotspotViewModel>(koinModule.rootScope, HotspotViewModel::class, null, HotspotDetailFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }

        BeanDefinition<ImageViewModel>(koinModule.rootScope, ImageViewModel::class, null, DefaultServiceFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }

        BeanDefinition<TicketServicesViewModel>(koinModule.rootScope, TicketServicesViewModel::class, null, TicketServicesFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<TicketServicesAdapter>(koinModule.rootScope, TicketServicesAdapter::class, null, TicketServicesItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<TicketPurchaseListViewModel>(koinModule.rootScope, TicketPurchaseListViewModel::class, null, PurchaseListFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<PurchaseListAdapter>(koinModule.rootScope, PurchaseListAdapter::class, null, PurchaseListItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<TicketListViewModel>(koinModule.rootScope, TicketListViewModel::class, null, TicketListViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }
        BeanDefinition<TicketListPresenter>(koinModule.rootScope, TicketListPresenter::class, null, TicketListItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }

        BeanDefinition<VoiceSettingViewModel>(koinModule.rootScope, VoiceSettingViewModel::class, null, VoiceSettingViewModelFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
            definition.setIsViewModel()
        }

        BeanDefinition<MusicTutorialPageAdapter>(koinModule.rootScope, MusicTutorialPageAdapter::class, null, TutorialItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            // The tutorial group has no view-model block in this module, so neither of these two
            // entries receives the setIsViewModel call.
            koinModule.definitions.addDefinition(definition)
        }
        BeanDefinition<TutorialStepAdapter>(koinModule.rootScope, TutorialStepAdapter::class, null, TutorialStepItemFactory, Kind.Factory, options = Options(false, false)).also { definition ->
            koinModule.definitions.addDefinition(definition)
        }
    }
}
