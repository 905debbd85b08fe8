package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.ObserveLightSettingsUseCase
import com.skt.aladdin.ui.device.model.MoodLightViewModel
import com.skt.aladdin.ui.cptype.PlayMusicViewModel
import com.skt.aladdin.ui.service.ShoppingOrderViewModel
import com.skt.aladdin.ui.shopping.header.ShoppingHeaderAdapter
import com.skt.aladdin.ui.shopping.header.ShoppingHeaderKind
import com.skt.aladdin.ui.home.HomeViewModel
import com.skt.aladdin.ui.intro.LoginViewModel
import com.skt.aladdin.ui.media.MusicListViewModel
import com.skt.aladdin.ui.menupanel.MenuPanelViewModel
import com.skt.aladdin.ui.menupanel.adapter.FavoriteAdapter
import com.skt.aladdin.ui.menupanel.adapter.MenuPanelAdapter
import com.skt.aladdin.ui.services.alarm.adapter.AlarmAdapter
import com.skt.aladdin.ui.services.elevenst.ElevenstViewModel
import com.skt.aladdin.ui.services.elevenst.network.OpenMarketRepository
import com.skt.aladdin.ui.services.food.bbq.sections.BbqMenuHolder
import com.skt.aladdin.ui.services.moodlight.data.usecase.MoodLightStateFetcher
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsDataSource
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.remote.MoodLightCommandSender
import com.skt.aladdin.ui.services.moodlight.data.remote.MoodLightController
import com.skt.aladdin.ui.services.music.contentprovider.flo.FloChannelViewModel
import com.skt.aladdin.ui.services.music.contentprovider.flo.network.FloContentApi
import com.skt.aladdin.ui.services.music.contentprovider.melon.MelonSongProvider
import com.skt.aladdin.ui.services.music.contentprovider.melon.network.MelonSearchProvider
import com.skt.aladdin.ui.services.music.network.MusicNetworkApi
import com.skt.aladdin.ui.services.myqna.MyQnaAddAnswerViewModel
import com.skt.aladdin.ui.services.myqna.MyQnaViewModel
import com.skt.aladdin.ui.services.shopping.network.ShoppingApiClient
import com.skt.aladdin.ui.setting.delivery.common.network.DeliveryApiService
import com.skt.nugumobilebase.light.LightDevices
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModules {

    val appScreensModule = module {
        viewModel { SplashViewModel() }
        viewModel { LoginViewModel() }
        viewModel { HomeViewModel() }
        viewModel { MenuPanelViewModel() }
        // Factory gives every injection site its own adapter instance.
        factory { MenuPanelAdapter() }
        factory { FavoriteAdapter() }
        viewModel { MusicListViewModel() }
    }

    val dataModule = module {
        factory { OpenMarketRepository() }
        // Registered as factory, not viewModel, so each get() returns a new instance not kept in a
        // ViewModelStore.
        factory { ElevenstViewModel(get(), get()) }
        factory { MyQnaViewModel(get()) }
        factory { MyQnaAddAnswerViewModel(get()) }
        // Takes its holder from parametersOf at the injection site; resolving without that
        // parameter fails.
        factory { (holder: ViewModelHolder) -> AlarmAdapter(holder) }
        // The API clients are constructed here on each call rather than resolved from the
        // container.
        factory { (value: String) -> ShoppingOrderViewModel(ShoppingApiClient(), DeliveryApiService(), value) }
        factory { (kind: ShoppingHeaderKind) -> ShoppingHeaderAdapter(kind) }
        factory { (holder: ViewModelHolder) -> BbqMenuHolder(holder) }
        factory { FloChannelViewModel(FloContentApi(), get()) }
        factory { MelonSongProvider(MelonSearchProvider()) }
        factory { LightSettingsDataSource(get()) }
        factory { MoodLightController(get(), LightDevices) }
        factory { MoodLightCommandSender(get()) }
        // Single-thread scheduler used for mood light work
        single(named("MoodLightScheduler")) {
            Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("MoodLightThread")))
        }
        factory {
            LightSettingsRepository(
                    get(),
                    get(),
                    get(),
                    get(named("MoodLightScheduler"))
            )
        }
        // Bound under the interface type, so callers must ask for ObserveLightSettingsUseCase; a
        // request for MoodLightStateFetcher itself finds no definition.
        factory<ObserveLightSettingsUseCase> { MoodLightStateFetcher(get()) }
        factory { MoodLightViewModel(get(), get()) }
        factory { PlayMusicViewModel(MusicNetworkApi(), get()) }
    }
}
