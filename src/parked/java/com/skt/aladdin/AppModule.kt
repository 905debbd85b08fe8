package com.skt.aladdin

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModule {

    /**
     * Definitions are resolved lazily when requested, so their order inside this block does not
     * matter. A missing definition only shows up as an error at injection time, not when the
     * module loads.
     */
    val appModule = module {
        factory(definition = CommonNetworkFactory)

        //#region Alarm
        factory(definition = AlarmResourcesDefinition)
        viewModel(definition = AlarmServiceFactory)
        viewModel(definition = AlarmDefinition)
        //#endregion

        viewModel(definition = DefaultComponentFactory)

        viewModel(definition = ComponentBundleFactory)

        factory(definition = MoodlightNetworkFactory)

        factory(definition = MoodlightDataFactory)
        factory(definition = MoodlightSettingsFactory)
        factory(definition = MoodlightLocalFactory)
        factory(definition = MoodlightCacheFactory)
        factory(definition = MoodlightCompositeFactory)
        factory(definition = MoodlightRepositoryFactory)

        viewModel(definition = DictionaryHistoryFactory)

        factory(definition = DictionaryItemFactory)

        //#region Encyclopedia History
        viewModel(definition = EncyclopediaDefinition)

        factory(definition = EncyclopediaEntryDefinition)
        //#endregion

        viewModel(definition = RecipeDefinition)
        factory(definition = RecipeEntryDefinition)

        viewModel(definition = DominoDefinition)

        factory(definition = DominoOrderDefinition)
        factory(definition = DominoMenuDefinition)
        factory(definition = DominoStoreDefinition)

        viewModel(definition = BbqDefinition)
        factory(definition = BbqEntryDefinition)

        factory(definition = BugsDataSourceFactory)
        factory(definition = BugsRepositoryFactory)

        viewModel(definition = BugsServiceFactory)

        viewModel(definition = BugsControllerFactory)

        viewModel(definition = RadioServiceFactory)

        viewModel(definition = AudiobookViewFactory)

        factory(definition = NugumobileItemFactory)

        viewModel(definition = PodcastDefinition)

        factory(definition = NavigationDataSourceDefinition)

        factory(definition = NavigationRepositoryDefinition)

        viewModel(definition = NavigationViewModelDefinition)

        viewModel(definition = CelebDefinition)

        viewModel(definition = CalendarDefinition)

        viewModel(definition = StarbucksDefinition)

        factory(definition = EmergencyNetworkDefinition)

        viewModel(definition = EmergencyDefinition)

        factory(definition = MyQnaNetworkDefinition)

        viewModel(definition = MyQnaDefinition)
    }
}
