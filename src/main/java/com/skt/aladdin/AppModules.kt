/*
 * Declares Koin dependency definitions and gathers them into one ordered list that getModules
 * hands to the caller. dataModule builds repositories, view models and adapters; several of its
 * factories take a runtime parameter (a holder, a ContentResolver, a header kind, a String) that
 * the caller must supply when injecting, since nothing in the graph provides it. A named single
 * scheduler is created once and passed to every LightSettingsRepository. The list is built when
 * the object first initializes, so later calls to getModules return the same modules.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.music.contentprovider.flo.network.FloContentApi
import com.skt.aladdin.ui.services.music.contentprovider.flo.FloChannelViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.aladdin.ui.services.music.network.MusicNetworkApi
import com.skt.aladdin.ui.services.music.contentprovider.melon.network.MelonSearchProvider
import com.skt.aladdin.ui.services.music.contentprovider.melon.MelonSongProvider
import com.skt.aladdin.ui.services.alarm.adapter.AlarmAdapter
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.food.bbq.BbqFoodViewModel
import com.skt.aladdin.ui.services.food.bbq.sections.BbqMenuHolder
import com.skt.aladdin.ui.cptype.PlayMusicViewModel
import android.content.ContentResolver
import android.content.Context
import com.skt.aladdin.network.business.setting.appcommoninfo.AppCommonInfoRepository
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.device.model.MoodLightViewModel
import com.skt.aladdin.ui.login.LoginModel
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.nugumobilecall.CallStateSource
import com.skt.nugumobilecall.domain.device.repository.CallSessionStore
import io.reactivex.Single
import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.aladdin.ui.services.elevenst.ElevenstViewModel
import com.skt.aladdin.ui.di.deviceConnectionModule
import com.skt.aladdin.ui.services.elevenst.network.OpenMarketRepository
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.shopping.header.ShoppingHeaderAdapter
import com.skt.aladdin.ui.service.ShoppingOrderViewModel
import com.skt.aladdin.ui.services.myqna.MyQnaAddAnswerViewModel
import com.skt.aladdin.ui.services.myqna.MyQnaViewModel
import com.skt.aladdin.ui.setting.delivery.common.network.DeliveryApiService
import com.skt.aladdin.ui.services.shopping.network.ShoppingApiClient
import com.skt.aladdin.ui.shopping.header.ShoppingHeaderKind
import com.skt.nugumobilebase.light.module as lightModule
import com.skt.nugumobilebase.modules as nuguModules
import com.skt.nugumobilecall.ModuleCatalog
import com.skt.aladdin.ui.services.opal.opalModule
import com.skt.aladdin.ui.moodlight.usecase.ObserveLightSettingsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsDataSource
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.remote.MoodLightCommandSender
import com.skt.aladdin.ui.services.moodlight.data.remote.MoodLightController
import com.skt.aladdin.ui.services.moodlight.data.usecase.MoodLightStateFetcher
import com.skt.nugumobilebase.light.LightDevices
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.viewmodel.observer.UriObserverViewModel
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.skt.aladdin.ui.services.smarthome.smartHomeModule

// The modules and definitions that name classes still parked wait in
// src/parked/java/com/skt/aladdin/AppModules.kt and join this object as those classes build.
object AppModules {

    /**
     * The first five entries are scoped as Android view models, each built by the factory object
     * passed as definition; the last two are plain factories that build a new object on every get.
     */
    val appScreensModule = module {
        viewModel(definition = SplashPresenterFactory)
        viewModel(definition = IntroPresenterFactory)
        viewModel(definition = MediaPresenterFactory)
        viewModel(definition = HomePresenterFactory)
        viewModel(definition = MenuPanelFactory)
        factory(definition = MenuPanelItemFactory)
        factory(definition = MenuPanelEntryFactory)
    }

    val dataModule = module {
        // Factories in this module build a new instance on every request, so no state is shared
        // between callers unless a constructor argument is itself a single.
        factory { OpenMarketRepository() }
        // The 11st sign-in state that the delivery address settings read.
        factory { ElevenstViewModel(get(), get()) }
        // The holder is not resolved from the graph; callers must pass it as an injection
        // parameter, or resolution of this definition fails.
        factory { (holder: ViewModelHolder<AlarmViewModel>) -> AlarmAdapter(holder) }
        factory { (holder: ViewModelHolder<BbqFoodViewModel>) -> BbqMenuHolder(holder) }
        // The search provider is built inline rather than resolved, so each song provider gets its
        // own instance.
        factory { MelonSongProvider(MelonSearchProvider()) }
        // The first argument is constructed here, and only the second comes from the graph.
        factory { FloChannelViewModel(FloContentApi(), get()) }
        factory { PlayMusicViewModel(MusicNetworkApi(), get()) }
        // Single-thread scheduler used for mood light work
        single(named("MoodLightScheduler")) {
            // Every repository that asks for this name gets the same scheduler, so the tasks they
            // submit run one after another on a single thread, in the order submitted.
            Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("MoodLightThread")))
        }
        // The resolver must be supplied by the caller as a parameter; this definition does not get
        // a Context to obtain one.
        viewModel { (resolver: ContentResolver) ->
            UriObserverViewModel(resolver)
        }

        factory {
            DeviceSettingRepository()
        }
        factory { LightSettingsDataSource(get()) }
        factory { MoodLightController(get(), LightDevices) }
        factory { MoodLightCommandSender(get()) }
        factory {
            // The first three arguments resolve by their parameter types; the fourth needs the
            // qualifier because the scheduler is registered only under that name.
            LightSettingsRepository(
                    get(),
                    get(),
                    get(),
                    get(named("MoodLightScheduler"))
            )
        }
        // Bound under the interface type, so callers must request ObserveLightSettingsUseCase; a
        // request for MoodLightStateFetcher itself finds no definition here.
        factory<ObserveLightSettingsUseCase> { MoodLightStateFetcher(get()) }

        factory { DeviceGatewayClient() }
        factory {
            AppCommonInfoRepository()
        }

        factory<CallSessionStore> {
            // Written fully qualified because a different class with the same simple name is
            // imported above. Both constructor arguments are built here, so this does not reuse
            // the DeviceGatewayClient factory.
            com.skt.aladdin.device.location.DeviceSettingRepository(
                SettingDeviceInfoRepository(),
                DeviceGatewayClient()
            )
        }

        factory {
            LoginModel()
        }

        factory { DeviceRepository() }
        factory { MoodLightViewModel(get(), get()) }

        factory {
            TicketApiService()
        }

        // The kind is supplied by the caller at injection time and decides which header the
        // adapter is built for.
        factory { (kind: ShoppingHeaderKind) -> ShoppingHeaderAdapter(kind) }
        factory { MyQnaViewModel(get()) }
        factory { MyQnaAddAnswerViewModel(get()) }
        // The String parameter comes from the caller, while both API clients are built fresh for
        // each view model.
        factory { (value: String) -> ShoppingOrderViewModel(ShoppingApiClient(), DeliveryApiService(), value) }
    }

    /**
     * Wraps UiModule.module as the declaration block of a new Module object.
     */
    private val featureModule = module(moduleDeclaration = UiModule.module)

    private val uiModule = AppModule.appModule

    /**
     * The same Module object as appScreensModule, so the list holds that object at two positions.
     */
    private val deviceModule = appScreensModule

    private val textCommandModule = AladdinModuleDefinition.module

    /**
     * The anonymous CallStateSource captures the passed Context and keeps it for as long as the
     * object lives.
     */
    private val loginModule = module {
       // The Context must be passed as a parameter. Each observeActive call makes a new
       // LoginModel and sends a new login request. Any result other than SUCCEED emits false.
       factory<CallStateSource> { (context: Context) ->
            object : CallStateSource {
                // Emits true only when the login request finished successfully
                override fun observeActive(): Single<Boolean> =
                    LoginModel().requestLogin(context).map { state -> state == LoginModel.LoginResult.SUCCEED }
            }
        }
    }

    /**
     * Built once when the object initializes: the app modules in the listed order, followed by
     * ModuleCatalog.modules, then nuguModules.
     */
    private val modules = listOf(
        dataModule,
        deviceConnectionModule,
        lightModule,
        featureModule,
        uiModule,
        deviceModule,
        textCommandModule,
        loginModule,
        opalModule,
        com.skt.aladdin.ui.login2.getModule(),
        smartHomeModule
    ) + ModuleCatalog.modules + nuguModules

    /**
     * Returns the same list each time; no module is created on this call.
     */
    fun getModules(): List<Module> = modules
}
