/*
 * Registers Koin bindings: a new service client for each injection, and both group view models
 * receiving it through get().
 */
package com.skt.aladdin.ui.services.smarthome

import com.skt.aladdin.ui.services.smarthome.network.SmartHomeServiceClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val smartHomeModule = module {
    factory { SmartHomeServiceClient() }
    viewModel {
        SmartHomeGroupEditViewModel(
            get()
        )
    }
    viewModel {
        GroupDetailViewModel(
            get()
        )
    }
}
