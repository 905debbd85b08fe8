package com.skt.aladdin

import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.aladdin.ui.cptype.PlayMusicViewModel
import com.skt.aladdin.ui.moodlight.usecase.BrightnessUseCase
import com.skt.aladdin.ui.moodlight.usecase.GetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ModeUseCase
import com.skt.aladdin.ui.moodlight.usecase.ObserveLightSettingsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.moodlight.usecase.UpdateAlarmUseCase
import com.skt.aladdin.ui.device.model.DeviceColorViewModel
import com.skt.aladdin.ui.device.model.MoodLightViewModel
import com.skt.aladdin.ui.device.model.MoodLightViewModel2
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel
import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.service.ShoppingOrderViewModel
import com.skt.aladdin.ui.shopping.header.ShoppingHeaderAdapter
import com.skt.aladdin.ui.services.alarm.AlarmMapper
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.alarm.activity.AlarmVoiceViewModel
import com.skt.aladdin.ui.services.alarm.adapter.AlarmAdapter
import com.skt.aladdin.ui.services.calendar.GoogleCalendarViewModel
import com.skt.aladdin.ui.services.celeb.CelebViewModel
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.elevenst.ElevenstViewModel
import com.skt.aladdin.ui.services.elevenst.network.OpenMarketRepository
import com.skt.aladdin.ui.services.emergency.EmergencyNotificationViewModel
import com.skt.aladdin.ui.services.emergency.network.EmergencyNotificationRepository
import com.skt.aladdin.ui.services.food.bbq.BbqFoodViewModel
import com.skt.aladdin.ui.services.food.bbq.sections.BbqHeaderHolder
import com.skt.aladdin.ui.services.food.bbq.sections.BbqMenuHolder
import com.skt.aladdin.ui.services.food.domino.DominoMenuViewModel
import com.skt.aladdin.ui.services.food.domino.list.DominoHeaderSection
import com.skt.aladdin.ui.services.food.domino.list.DominoMenuSection
import com.skt.aladdin.ui.services.food.domino.list.DominoMyMenuSection
import com.skt.aladdin.ui.services.history.dictionary.DictionaryHistoryViewModel
import com.skt.aladdin.ui.services.history.dictionary.adapter.DictionaryAdapter
import com.skt.aladdin.ui.services.history.encyclopedia.EncyclopediaViewModel
import com.skt.aladdin.ui.services.history.encyclopedia.adapter.EncyclopediaAdapter
import com.skt.aladdin.ui.services.history.recipe.RecipeHistoryViewModel
import com.skt.aladdin.ui.services.history.recipe.adapter.RecipeHistoryAdapter
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsDataSource
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.remote.MoodLightCommandSender
import com.skt.aladdin.ui.services.moodlight.data.remote.MoodLightController
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsAdapterViewModel
import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsMusicViewModel
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsApi
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsRepository
import com.skt.aladdin.ui.services.music.contentprovider.flo.FloChannelViewModel
import com.skt.aladdin.ui.services.music.contentprovider.melon.MelonSongProvider
import com.skt.aladdin.ui.services.myqna.MyQnaAddAnswerViewModel
import com.skt.aladdin.ui.services.myqna.MyQnaViewModel
import com.skt.aladdin.ui.services.myqna.MyQnaViewModel2
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import com.skt.aladdin.ui.services.navigation.data.source.NavigationApi
import com.skt.aladdin.ui.services.navigation.data.source.NavigationRepository
import com.skt.aladdin.ui.services.radio.RadioViewModel
import com.skt.aladdin.ui.services.starbucks.StarbucksViewModel
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {

    /**
     * Definitions are resolved lazily when requested, so their order inside this block does not
     * matter. A missing definition only shows up as an error at injection time, not when the
     * module loads.
     */
    val appModule = module {
        factory {
            // A factory repository is recreated on every injection, so any state it keeps is not
            // shared between consumers.
            ServiceCommonRepository()
        }

        //#region Alarm
        factory { AlarmMapper(androidContext().resources) }
        viewModel {
            // androidContext() only works if an Android context was given to Koin at startup.
            // Otherwise resolution throws.
            AlarmViewModel(androidContext(), get())
        }
        viewModel {
            AlarmVoiceViewModel(androidContext())
        }
        factory {
            // A factory gives each injection its own adapter, so two screens never share adapter
            // state.
            AlarmAdapter(androidContext(), get())
        }
        //#endregion

        viewModel {
            DeviceColorViewModel(androidContext())
        }

        viewModel {
            MoodLightViewModel2(androidContext(), get())
        }

        viewModel {
            MoodLightViewModel()
        }

        factory {
            MoodLightRepository(androidContext(), get())
        }

        factory {
            // The qualifier must match the Scheduler definition's name exactly. Without it, get()
            // would look for an unnamed Scheduler, which this module never declares. The lookup
            // happens when this factory runs, so the definition can appear further down.
            MoodLightCommandSender(get(named("MoodLightScheduler")))
        }
        factory {
            // Uses the same named scheduler as the command sender, so both run their work on one
            // thread.
            LightSettingsDataSource(get(named("MoodLightScheduler")))
        }

        factory {
            MoodLightController()
        }

        // Shared scheduler for the mood light data layer
        single<Scheduler>(named("MoodLightScheduler")) {
            // Schedulers.single() is RxJava's shared single-thread scheduler. Work sent through it
            // by the mood light data layer runs one task at a time, in submission order. It also
            // shares that thread with any other code that calls Schedulers.single().
            Schedulers.single()
        }
        single {
            // Declared single so every consumer gets the same repository and sees the same state.
            // Its three dependencies are resolved by constructor parameter type, once, when the
            // repository is first created.
            LightSettingsRepository(get(), get(), get())
        }

        factory {
            // Each use case is a factory, created anew per injection, and its dependency is
            // resolved by type through get().
            ObserveLightSettingsUseCase(get())
        }
        factory {
            ResetSettingsUseCase(get())
        }
        factory {
            ResetAlarmsUseCase(get())
        }
        factory {
            ModeUseCase(get())
        }
        factory {
            BrightnessUseCase(get())
        }
        factory {
            GetAlarmsUseCase(get())
        }
        factory {
            UpdateAlarmUseCase(get())
        }

        viewModel {
            DictionaryHistoryViewModel()
        }

        factory {
            DictionaryAdapter()
        }

        //#region Encyclopedia History
        viewModel {
            EncyclopediaViewModel()
        }

        factory {
            EncyclopediaAdapter()
        }
        //#endregion

        viewModel {
            RecipeHistoryViewModel()
        }
        factory { RecipeHistoryAdapter() }

        viewModel {
            DominoMenuViewModel()
        }

        factory { DominoHeaderSection() }
        factory { DominoMenuSection() }
        factory { DominoMyMenuSection() }

        viewModel { BbqFoodViewModel() }
        factory { BbqHeaderHolder() }
        factory { BbqMenuHolder() }

        viewModel { ShoppingOrderViewModel() }
        factory { ShoppingHeaderAdapter() }

        viewModel {
            PlayMusicViewModel()
        }

        viewModel {
            // The viewModel DSL only accepts ViewModel subclasses. Its owner keeps the instance
            // across configuration changes instead of creating a new one per injection.
            MelonSongProvider(androidContext())
        }

        viewModel {
            FloChannelViewModel(androidContext())
        }

        factory {
            BugsApi()
        }
        factory {
            BugsRepository(get())
        }

        viewModel {
            BugsMusicViewModel(androidContext())
        }

        viewModel {
            BugsAdapterViewModel(androidContext())
        }

        viewModel {
            RadioViewModel()
        }

        viewModel {
            AudiobookViewModel(androidContext())
        }

        factory {
            AudioBookAdapter()
        }

        viewModel {
            PodcastViewModel()
        }

        factory {
            NavigationApi()
        }

        factory {
            NavigationRepository()
        }

        viewModel {
            TmapDestinationViewModel()
        }

        viewModel {
            CelebViewModel()
        }

        viewModel {
            GoogleCalendarViewModel()
        }

        viewModel {
            StarbucksViewModel()
        }

        factory {
            EmergencyNotificationRepository()
        }

        viewModel {
            EmergencyNotificationViewModel()
        }

        factory {
            MyQnaServiceClient()
        }

        viewModel {
            MyQnaViewModel()
        }

        viewModel {
            MyQnaViewModel2()
        }

        viewModel {
            MyQnaAddAnswerViewModel()
        }

        factory {
            OpenMarketRepository(androidContext())
        }

        viewModel {
            ElevenstViewModel()
        }
    }
}
