package com.skt.aladdin

// The rest of AppModules (src/main/java/com/skt/aladdin/AppModules.kt): the modules and definitions
// that name classes still parked. Each moves there, at the same place (a definition into its module,
// a module with its entry in `modules`, in this order), with its imports, once what it names builds;
// this file goes when it is empty.

import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.aladdin.ui.cptype.PlayMusicViewModel
import com.skt.aladdin.ui.device.model.MoodLightViewModel
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.food.bbq.BbqFoodViewModel
import com.skt.aladdin.ui.services.alarm.adapter.AlarmAdapter
import com.skt.aladdin.ui.services.elevenst.ElevenstViewModel
import com.skt.aladdin.ui.services.food.bbq.sections.BbqMenuHolder
import com.skt.aladdin.ui.services.music.contentprovider.flo.FloChannelViewModel
import com.skt.aladdin.ui.services.music.contentprovider.flo.network.FloContentApi
import com.skt.aladdin.ui.services.music.contentprovider.melon.MelonSongProvider
import com.skt.aladdin.ui.services.music.contentprovider.melon.network.MelonSearchProvider
import com.skt.aladdin.ui.services.music.network.MusicNetworkApi
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilecall.ModuleCatalog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    val dataModule = module {
        // Registered as factory, not viewModel, so each get() returns a new instance not kept in a
        // ViewModelStore.
        factory { ElevenstViewModel(get(), get()) }
        // Takes its holder from parametersOf at the injection site; resolving without that
        // parameter fails.
        factory { (holder: ViewModelHolder<AlarmViewModel>) -> AlarmAdapter(holder) }
        // The API clients are constructed here on each call rather than resolved from the
        // container.
        factory { (holder: ViewModelHolder<BbqFoodViewModel>) -> BbqMenuHolder(holder) }
        factory { FloChannelViewModel(FloContentApi(), get()) }
        factory { MelonSongProvider(MelonSearchProvider()) }
        factory { MoodLightViewModel(get(), get()) }
        factory { PlayMusicViewModel(MusicNetworkApi(), get()) }

    }

    private val modules = listOf(
        // dataModule, (in AppModules)
        // deviceConnectionModule, (in AppModules)
        // featureModule, (in AppModules)
        // uiModule, (in AppModules)
        // deviceModule, (in AppModules)
        // textCommandModule, (in AppModules)
        // loginModule, opalModule, smartHomeModule: in AppModules
        com.skt.aladdin.ui.login2.getModule()
    ) // + ModuleCatalog.modules, + nuguModules: in AppModules
}
