package com.skt.aladdin

// The rest of UiModule (src/main/java/com/skt/aladdin/UiModule.kt): the definitions whose classes are
// still parked. Each block moves into the module there, with its definition object's file (git mv),
// once those classes build; this file goes when it is empty.

import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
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
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicTutorialPageAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicServiceAdapter as TutorialStepAdapter
import com.skt.aladdin.ui.setting.app.SettingAppViewModel
import com.skt.aladdin.ui.setting.app.adapter.AppMenuPresenter
import com.skt.aladdin.ui.setting.defaultservice.DefaultServiceViewModel
import com.skt.aladdin.ui.setting.defaultservice.c.MusicServiceAdapter
import com.skt.aladdin.ui.setting.delivery.detail.adapter.DeliveryDetailAdapter
import com.skt.aladdin.ui.setting.delivery.main.store.DeliveryStoreListViewModel
import com.skt.aladdin.ui.setting.delivery.search.presenter.AddressSearchPresenter
import com.skt.aladdin.ui.setting.main.adapter.MainMenuAdapter
import com.skt.aladdin.ui.setting.terms.adapter.TermsUserAdapter
import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.setting.user.adapter.UserMenuPresenter
import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel
import com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListViewModel
import com.skt.aladdin.ui.setting.voiceorder.devicelist.presenter.DeviceListPresenter
import com.skt.aladdin.ui.setting.voiceorder.info.VoiceOrderViewModel
import com.skt.aladdin.ui.setting.voiceorder.info.adapter.VoiceOrderAdapter
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.setIsViewModel

/**
 * Holds the registrations as a lambda value, so nothing below runs until a caller invokes module
 * with a Module. Each invocation builds fresh definition objects and passes them to that
 * receiver's definitions. Every block names its class twice, as the type argument and as the class literal,
 * and the two must stay the same class. Each class here appears in exactly one block, so adding an
 * entry means adding a new block rather than repeating a class.
 */
// The rest of UiModule (src/main/java/com/skt/aladdin/UiModule.kt holds the registrations that build).
internal object UiModule {
    // Every definition is declared as a factory; view models are additionally flagged through setIsViewModel
    internal val module: (Module) -> Unit = { koinModule ->
        // Adapter blocks end after koinModule.factory with no setIsViewModel call. The same holds for
        // the presenter, repository, source and item blocks further down, so only the blocks
        // that carry the extra call are flagged.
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

        // (the tutorial adapters are in UiModule)
    }
}
