package com.skt.aladdin

// The rest of AppModules (src/main/java/com/skt/aladdin/AppModules.kt): the modules and definitions
// that name classes still parked. Each moves there, at the same place (a definition into its module,
// a module with its entry in `modules`, in this order), with its imports, once what it names builds;
// this file goes when it is empty.

import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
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

    }

    private val modules = listOf<Module>(
        // dataModule, (in AppModules)
        // deviceConnectionModule, (in AppModules)
        // featureModule, (in AppModules)
        // uiModule, (in AppModules)
        // deviceModule, (in AppModules)
        // textCommandModule, (in AppModules)
        // loginModule, (in AppModules)
        // opalModule, (in AppModules)
        // com.skt.aladdin.ui.login2.getModule(), (in AppModules)
        // smartHomeModule (in AppModules)
    ) // + ModuleCatalog.modules + nuguModules (in AppModules)
}
