package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.inquiry.InquiryViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.InquiryListViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.adapter.InquiryAdapter
import com.skt.aladdin.ui.setting.main.SettingMainViewModel
import com.skt.aladdin.ui.setting.terms.TermsUserViewModel
import com.skt.aladdin.ui.setting.defaultservice.c.MusicServiceAdapter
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
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.setIsViewModel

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
    }
}
