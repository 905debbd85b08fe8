package com.skt.aladdin

// The rest of AladdinModuleDefinition (src/main/java/com/skt/aladdin/AladdinModuleDefinition.kt): the
// definitions whose classes are still parked. Each line of invoke, with its factory object below, moves
// there once those classes build; this file goes when it is empty.

import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.aladdin.ui.sources.DeviceStatusRepository
import com.skt.aladdin.ui.sources.DeviceStatusUpdater
import com.skt.aladdin.ui.utterance.DefaultUtteranceSource
import com.skt.aladdin.ui.utterance.UtteranceSource
import com.skt.aladdin.ui.devicecontroller.presentation.DeviceControllerViewModel
import com.skt.aladdin.ui.devicecontroller.presentation.list.UtteranceListAdapter
import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Adds all text-command, utterance and device-controller definitions to the given module. Each one
 * uses the same kind and the same pair of false flags.
 */
internal object AladdinModuleDefinition : (Module) -> Unit {

    /**
     * The module that AppModules loads: the definitions of invoke.
     */
    val module: Module = module { invoke(this) }

    override fun invoke(module: Module) {
        // DeviceStatusUpdaterFactory builds a DeviceStatusRepository, but it is registered under
        // DeviceStatusUpdater::class. That is the type UtteranceSourceFactory asks the scope for.
        module.factory<DeviceStatusUpdater>(null, false, DeviceStatusUpdaterFactory)

        // Depends on three definitions above: DeviceStatusUpdater, PocUtteranceSource and
        // ServiceItemSource. Removing any of them breaks resolving this one.
        module.factory<UtteranceSource>(null, false, UtteranceSourceFactory)

        // Only this definition and TextCommandViewModel get the extra ViewModel marking. The
        // marking is applied to the same object already added to the module.
        val deviceControllerViewModelDefinition =
                module.factory<DeviceControllerViewModel>(null, false, DeviceControllerViewModelFactory)
        // mark as a ViewModel definition
        deviceControllerViewModelDefinition.setIsViewModel()

        // Unlike the two view models, this adapter is registered without the ViewModel marking.
        module.factory<UtteranceListAdapter>(null, false, UtteranceListAdapterFactory)
    }
}

/**
 * Resolves DeviceSettingRepository and DeviceGatewayClient from the scope. Neither has a
 * definition in AladdinModuleDefinition.
 */
internal object DeviceStatusUpdaterFactory : (Scope, DefinitionParameters) -> DeviceStatusUpdater {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeviceStatusUpdater {
        return DeviceStatusRepository(
                scope.get<DeviceSettingRepository>(DeviceSettingRepository::class, null, null),
                scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}

/**
 * The argument order follows DefaultUtteranceSource's constructor: status updater, poc utterance
 * source, then service items.
 */
internal object UtteranceSourceFactory : (Scope, DefinitionParameters) -> UtteranceSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UtteranceSource {
        return DefaultUtteranceSource(
                scope.get<DeviceStatusUpdater>(DeviceStatusUpdater::class, null, null),
                scope.get<PocUtteranceSource>(PocUtteranceSource::class, null, null),
                scope.get<ServiceItemSource>(ServiceItemSource::class, null, null))
    }
}

/**
 * All six dependencies are resolved when the owner first requests this ViewModel.
 */
internal object DeviceControllerViewModelFactory : (Scope, DefinitionParameters) -> DeviceControllerViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeviceControllerViewModel {
        return DeviceControllerViewModel(
                scope.get<UtteranceSource>(UtteranceSource::class, null, null),
                scope.get<ResetSettingsUseCase>(ResetSettingsUseCase::class, null, null),
                scope.get<ResetAlarmsUseCase>(ResetAlarmsUseCase::class, null, null),
                scope.get<GetCommandListUseCase>(GetCommandListUseCase::class, null, null),
                scope.get<SendCommandUseCase>(SendCommandUseCase::class, null, null),
                scope.get<NuguPreference>(NuguPreference::class, null, null))
    }
}

/**
 * The ViewModelHolder must be passed as a parameter. A new adapter is made each time.
 */
internal object UtteranceListAdapterFactory : (Scope, DefinitionParameters) -> UtteranceListAdapter {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UtteranceListAdapter {
        return UtteranceListAdapter(parametersHolder.component1<ViewModelHolder<DeviceControllerViewModel>>())
    }
}

