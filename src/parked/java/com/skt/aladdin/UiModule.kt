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

/**
 * Holds the registrations as a lambda value, so nothing below runs until a caller invokes module
 * with an n.b.c.h.a. Each invocation builds fresh definition objects and passes them to that
 * receiver's a. Every block names its class twice, as the type argument and as the class literal,
 * and the two must stay the same class. Each class here appears in exactly one block, so adding an
 * entry means adding a new block rather than repeating a class.
 */
internal object UiModule {
    // Every definition is declared as a factory; view models are additionally flagged through n.b.b.a.c.a.a
    internal val module: (n.b.c.h.a) -> Unit = { koinModule ->
        n.b.c.e.b<SettingMainViewModel>(null, null, SettingMainViewModel::class).also { definition ->
            definition.n(MainSettingFactory)
            // The factory object and the n.b.c.e.d_2.Factory setting are both applied before
            // koinModule.a receives the definition. Moving either call below koinModule.a would
            // hand over a definition that has not had it applied yet.
            definition.o(n.b.c.e.d_2.Factory)
            // Each block builds its own n.b.c.e.e_2(false, false) instead of sharing one instance.
            // Both arguments are false in every block of this module.
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            // Runs after koinModule.a has received the definition. The flagged view-model blocks
            // below all keep this order, and a new view-model block should follow it too.
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<MainMenuAdapter>(null, null, MainMenuAdapter::class).also { definition ->
            definition.n(SettingMainItemFactory)
            // Adapter blocks end after koinModule.a with no n.b.b.a.c.a.a call. The same holds for
            // the presenter, repository, source and item blocks further down, so only the blocks
            // that carry the extra call are flagged.
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<EventPageViewModel>(null, null, EventPageViewModel::class).also { definition ->
            definition.n(EventViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<EventListAdapter>(null, null, EventListAdapter::class).also { definition ->
            definition.n(EventItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<NoticeViewModel>(null, null, NoticeViewModel::class).also { definition ->
            definition.n(NoticeViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<NoticeListAdapter>(null, null, NoticeListAdapter::class).also { definition ->
            definition.n(NoticeItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<SettingAppViewModel>(null, null, SettingAppViewModel::class).also { definition ->
            definition.n(AppSettingViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<AppMenuPresenter>(null, null, AppMenuPresenter::class).also { definition ->
            definition.n(AppSettingItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<UserSettingViewModel>(null, null, UserSettingViewModel::class).also { definition ->
            definition.n(UserSettingPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<UserMenuPresenter>(null, null, UserMenuPresenter::class).also { definition ->
            definition.n(UserSettingViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<DeliveryAddressViewModel>(null, null, DeliveryAddressViewModel::class).also { definition ->
            definition.n(DeliveryAddressViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<DeliveryStoreListViewModel>(null, null, DeliveryStoreListViewModel::class).also { definition ->
            definition.n(DeliveryMainItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<DeliveryDetailAdapter>(null, null, DeliveryDetailAdapter::class).also { definition ->
            definition.n(DeliveryDetailItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<AddressSearchPresenter>(null, null, AddressSearchPresenter::class).also { definition ->
            definition.n(DeliverySearchItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<DefaultServiceViewModel>(null, null, DefaultServiceViewModel::class).also { definition ->
            definition.n(DefaultServiceViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<MusicServiceAdapter>(null, null, MusicServiceAdapter::class).also { definition ->
            definition.n(DefaultServiceItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<SettingVoiceOrderDeviceListViewModel>(null, null, SettingVoiceOrderDeviceListViewModel::class).also { definition ->
            definition.n(VoiceOrderDeviceListViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<DeviceListPresenter>(null, null, DeviceListPresenter::class).also { definition ->
            definition.n(VoiceOrderDeviceListItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<VoiceOrderViewModel>(null, null, VoiceOrderViewModel::class).also { definition ->
            definition.n(VoiceOrderInfoPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<VoiceOrderAdapter>(null, null, VoiceOrderAdapter::class).also { definition ->
            definition.n(VoiceOrderInfoItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<TermsUserViewModel>(null, null, TermsUserViewModel::class).also { definition ->
            definition.n(TermsPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<TermsUserAdapter>(null, null, TermsUserAdapter::class).also { definition ->
            definition.n(TermsItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<CustomerCenterViewModel>(null, null, CustomerCenterViewModel::class).also { definition ->
            definition.n(CustomerCenterMainPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<CustomerMenuAdapter>(null, null, CustomerMenuAdapter::class).also { definition ->
            definition.n(CustomerCenterMainItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<InquiryViewModel>(null, null, InquiryViewModel::class).also { definition ->
            definition.n(InquiryPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<InquiryListViewModel>(null, null, InquiryListViewModel::class).also { definition ->
            definition.n(InquiryListPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<InquiryAdapter>(null, null, InquiryAdapter::class).also { definition ->
            definition.n(InquiryListFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<DeviceManualViewModel>(null, null, DeviceManualViewModel::class).also { definition ->
            definition.n(DeviceManualFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<DeviceManualAdapter>(null, null, DeviceManualAdapter::class).also { definition ->
            definition.n(DeviceManualItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<FAQViewModel>(null, null, FAQViewModel::class).also { definition ->
            definition.n(FaqMainFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<FAQSelectAdapter>(null, null, FAQSelectAdapter::class).also { definition ->
            definition.n(FaqMainItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<FAQCategoryAdapter>(null, null, FAQCategoryAdapter::class).also { definition ->
            definition.n(FaqCategoryFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<FAQSearchViewModel>(null, null, FAQSearchViewModel::class).also { definition ->
            definition.n(FaqSearchFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }

        n.b.c.e.b<ThemeRepository>(null, null, ThemeRepository::class).also { definition ->
            definition.n(ThemeNetworkRepositoryFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<ThemeImageCache>(null, null, ThemeImageCache::class).also { definition ->
            definition.n(DefaultCcaStateFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<ThemeSlideShowViewModel>(null, null, ThemeSlideShowViewModel::class).also { definition ->
            definition.n(ThemeSlideshowViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<SlideShowTimeAdapter>(null, null, SlideShowTimeAdapter::class).also { definition ->
            definition.n(ThemeSlideshowItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<ThemeCropViewModel>(null, null, ThemeCropViewModel::class).also { definition ->
            definition.n(ThemeEditViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }

        n.b.c.e.b<BucketSource>(null, null, BucketSource::class).also { definition ->
            definition.n(ThemeGalleryContractFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<ImageSource>(null, null, ImageSource::class).also { definition ->
            definition.n(ThemeGalleryCacheFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<GalleryViewModel>(null, null, GalleryViewModel::class).also { definition ->
            definition.n(ThemeGalleryPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<ThemeGalleryAdapter>(null, null, ThemeGalleryAdapter::class).also { definition ->
            definition.n(ThemeGalleryNamedItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<ThemeGalleryBucketAdapter>(null, null, ThemeGalleryBucketAdapter::class).also { definition ->
            definition.n(ThemeGalleryItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<ThemeListViewModel>(null, null, ThemeListViewModel::class).also { definition ->
            definition.n(ThemeListPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<ThemeListAdapter>(null, null, ThemeListAdapter::class).also { definition ->
            definition.n(ThemeListEntryFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<DeviceInfoRepository>(null, null, DeviceInfoRepository::class).also { definition ->
            definition.n(DeviceInfoServiceFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<DeviceInfoViewModel>(null, null, DeviceInfoViewModel::class).also { definition ->
            definition.n(DeviceInfoControllerFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<DeviceInfoItem>(null, null, DeviceInfoItem::class).also { definition ->
            definition.n(DeviceInfoItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<DeviceListViewModel>(null, null, DeviceListViewModel::class).also { definition ->
            definition.n(DeviceListPresenterFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<DeviceListAdapter>(null, null, DeviceListAdapter::class).also { definition ->
            definition.n(DeviceListFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<HotspotRepository>(null, null, HotspotRepository::class).also { definition ->
            definition.n(HotspotFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<HotspotViewModel>(null, null, HotspotViewModel::class).also { definition ->
            definition.n(HotspotDetailFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }

        n.b.c.e.b<ImageViewModel>(null, null, ImageViewModel::class).also { definition ->
            definition.n(DefaultServiceFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }

        n.b.c.e.b<TicketServicesViewModel>(null, null, TicketServicesViewModel::class).also { definition ->
            definition.n(TicketServicesFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<TicketServicesAdapter>(null, null, TicketServicesAdapter::class).also { definition ->
            definition.n(TicketServicesItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<TicketPurchaseListViewModel>(null, null, TicketPurchaseListViewModel::class).also { definition ->
            definition.n(PurchaseListFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<PurchaseListAdapter>(null, null, PurchaseListAdapter::class).also { definition ->
            definition.n(PurchaseListItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<TicketListViewModel>(null, null, TicketListViewModel::class).also { definition ->
            definition.n(TicketListViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }
        n.b.c.e.b<TicketListPresenter>(null, null, TicketListPresenter::class).also { definition ->
            definition.n(TicketListItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }

        n.b.c.e.b<VoiceSettingViewModel>(null, null, VoiceSettingViewModel::class).also { definition ->
            definition.n(VoiceSettingViewModelFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
            n.b.b.a.c.a.a(definition)
        }

        n.b.c.e.b<MusicTutorialPageAdapter>(null, null, MusicTutorialPageAdapter::class).also { definition ->
            definition.n(TutorialItemFactory)
            // The tutorial group has no view-model block in this module, so neither of these two
            // entries receives the n.b.b.a.c.a.a call.
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
        n.b.c.e.b<TutorialStepAdapter>(null, null, TutorialStepAdapter::class).also { definition ->
            definition.n(TutorialStepItemFactory)
            definition.o(n.b.c.e.d_2.Factory)
            koinModule.a(definition, n.b.c.e.e_2(false, false))
        }
    }
}
