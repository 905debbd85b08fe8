/*
 * Builds one Koin module that registers each feature's named definition, either as a plain factory
 * or as an Android ViewModel. Passing `definition =` means each name must already be a definition
 * value that Koin calls with its scope and parameters. Nothing is created here; the module takes
 * effect only once loaded into Koin, and instances are built lazily on injection.
 */
package com.skt.aladdin

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The definitions whose classes are still parked wait in src/parked/java/com/skt/aladdin/AppModule.kt
// and join this module as those classes build.
object AppModule {

    /**
     * Built once when `AppModule` is first touched, so the line order does not constrain which
     * definitions may depend on which.
     */
    val appModule = module {
        // `factory` calls its definition on every request, so each injection site gets a new
        // instance and nothing is cached.
        factory(definition = CommonNetworkFactory)

        // `viewModel` instances live in the requesting owner's ViewModelStore, so they survive
        // configuration changes and are cleared with that owner.
        viewModel(definition = DefaultComponentFactory)

        viewModel(definition = StarbucksDefinition)
        viewModel(definition = RadioServiceFactory)
        viewModel(definition = PodcastDefinition)
        viewModel(definition = NavigationViewModelDefinition)

        factory(definition = NavigationDataSourceDefinition)
        factory(definition = NavigationRepositoryDefinition)
        factory(definition = MyQnaNetworkDefinition)
        viewModel(definition = MyQnaDefinition)

        factory(definition = BugsDataSourceFactory)
        factory(definition = BugsRepositoryFactory)

        viewModel(definition = BugsServiceFactory)
        viewModel(definition = BugsControllerFactory)
        viewModel(definition = AlarmServiceFactory)
        viewModel(definition = AlarmDefinition)
        viewModel(definition = CalendarDefinition)
        viewModel(definition = DictionaryHistoryFactory)
        factory(definition = DictionaryItemFactory)
        viewModel(definition = EncyclopediaDefinition)
        factory(definition = EncyclopediaEntryDefinition)
        viewModel(definition = RecipeDefinition)
        factory(definition = RecipeEntryDefinition)

        factory(definition = EmergencyNetworkDefinition)
        viewModel(definition = EmergencyDefinition)
        viewModel(definition = AudiobookViewFactory)
        factory(definition = NugumobileItemFactory)
        viewModel(definition = CelebDefinition)

        factory(definition = AlarmResourcesDefinition)

        factory(definition = MoodlightNetworkFactory)

        // Each Moodlight piece is a factory, so a repeated request builds a new one.
        factory(definition = MoodlightDataFactory)
        factory(definition = MoodlightSettingsFactory)
        factory(definition = MoodlightLocalFactory)
        factory(definition = MoodlightCacheFactory)
        factory(definition = MoodlightCompositeFactory)
        factory(definition = MoodlightRepositoryFactory)

        viewModel(definition = DominoDefinition)

        factory(definition = DominoOrderDefinition)
        factory(definition = DominoMenuDefinition)
        factory(definition = DominoStoreDefinition)

        viewModel(definition = BbqDefinition)
        // Like the other `*Entry` factories, this is rebuilt per request rather than shared with
        // its ViewModel.
        factory(definition = BbqEntryDefinition)
    }
}
