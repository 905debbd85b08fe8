package com.skt.aladdin

import android.content.ContentResolver
import android.content.Context
import com.skt.aladdin.call.data.remote.CallSessionStoreImpl
import com.skt.aladdin.network.business.setting.appcommoninfo.AppCommonInfoRepository
import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.aladdin.ui.login.LoginViewModel
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.di.DeviceConnectionModule
import com.skt.aladdin.ui.services.opal.OpalModuleFactory
import com.skt.aladdin.ui.login2.RoutineModule
import com.skt.aladdin.ui.services.smarthome.SmartHomeFactory
import com.skt.nugumobilebase.NuguModules
import com.skt.nugumobilebase.light.DiModule
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.viewmodel.observer.UriObserverViewModel
import com.skt.nugumobilecall.CallStateSource
import com.skt.nugumobilecall.ModuleCatalog
import com.skt.nugumobilecall.data.source.remote.CallSessionStore
import io.reactivex.Single
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    private val dataModule = module {
        // The ContentResolver has to be passed as a parameter wherever this is injected. Koin then
        // keeps one instance per ViewModel owner.
        viewModel { (resolver: ContentResolver) ->
            UriObserverViewModel(resolver)
        }

        factory {
            AppCommonInfoRepository()
        }

        factory {
            DeviceSettingRepository()
        }

        // Registered under the CallSessionStore interface. Each request builds its own repository
        // and gateway client rather than taking the factory below.
        factory<CallSessionStore> {
            CallSessionStoreImpl(
                SettingDeviceInfoRepository(),
                DeviceGatewayClient()
            )
        }

        factory {
            LoginViewModel()
        }

        factory { DeviceRepository() }

        factory {
            TicketApiService()
        }

        factory { DeviceGatewayClient() }
    }

    private val featureModule = UiModule.module

    private val uiModule = AppModule.module

    private val deviceModule = AppScreensModule.module

    private val textCommandModule = AladdinModuleDefinition.module

    private val loginModule = module {
       // The Context must be passed as a parameter. Each observeActive call makes a new
       // LoginViewModel and sends a new login request. Any result other than SUCCEED emits false.
       factory<CallStateSource> { (context: Context) ->
            object : CallStateSource {
                // Emits true only when the login request finished successfully
                override fun observeActive(): Single<Boolean> =
                    LoginViewModel().requestLogin(context).map { state -> state == LoginViewModel.LoginResult.SUCCEED }
            }
        }
    }

    /**
     * Built once when the object is first used. The catalog and Nugu modules are appended after
     * the app's own modules.
     */
    private val modules = listOf(
        dataModule,
        DeviceConnectionModule.getModule(),
        DiModule.getModule(),
        featureModule,
        uiModule,
        deviceModule,
        textCommandModule,
        loginModule,
        OpalModuleFactory.getOpalModule(),
        RoutineModule.getModule(),
        SmartHomeFactory.getSmartHomeModule()
    ) + ModuleCatalog.getModules() + NuguModules.getModules()

    /**
     * Every call returns the same list instance.
     */
    fun getModules(): List<Module> = modules
}
