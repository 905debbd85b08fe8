/*
 * Declares the Koin bindings for the text-command and device-controller screens, along with the
 * factory objects that build each bound type. invoke registers every type as a factory, so each
 * lookup runs the matching factory object. That object constructs a new instance and pulls its
 * dependencies through scope.get, building a fresh chain down to the leaves. TextCommandViewModel
 * needs four command use cases, each wrapping a TextCommandSource over a TextCommandClient and a
 * DeviceGatewayClient. DeviceControllerViewModel needs an UtteranceSource built from
 * device-status, PoC-utterance and service-item sources. The two adapter factories take their view
 * model holder from the injection parameters instead of the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.network.business.utterance.PocUtteranceRepository
import com.skt.aladdin.ui.sources.PocUtteranceRepository as DefaultPocUtteranceSource
import com.skt.aladdin.ui.sources.PocUtteranceSource
import com.skt.aladdin.ui.sources.ServiceItemSource
import com.skt.aladdin.ui.sources.AlarmServiceItemSource
import com.skt.aladdin.ui.sources.TextCommandRepository
import com.skt.aladdin.ui.sources.TextCommandSource
import com.skt.aladdin.ui.textcommand.TextCommandViewModel
import com.skt.aladdin.ui.textcommand.adapter.TextCommandAdapter
import com.skt.aladdin.ui.textcommand.domain.usecase.DeleteCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.DeleteCommandUseCaseImpl
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCaseImpl
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCaseImpl
import com.skt.aladdin.ui.textcommand.domain.usecase.UpdateCommandFavoriteUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.UpdateCommandFavoriteUseCaseImpl
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.aladdin.ui.textcommand.network.TextCommandRepository as TextCommandClient
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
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
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Implementing (Module) -> Unit lets the same registrations be applied to any Module passed in, as
 * well as to the module property built below.
 */
internal object AladdinModuleDefinition : (Module) -> Unit {

    /**
     * The module that AppModules loads: the definitions of invoke.
     */
    val module: Module = module { invoke(this) }

    /**
     * Registration order carries no meaning, because Koin runs a definition only when its type is
     * requested; a missing dependency fails at that request, not here. Each call passes no
     * qualifier and override false, so each type gets one unnamed binding, and a second unnamed
     * definition of the same type would be rejected rather than replace it.
     */
    override fun invoke(module: Module) {
        // PocUtteranceRepository here is the network.business.utterance class; the ui.sources
        // class of the same name is imported as DefaultPocUtteranceSource and only serves as the
        // PocUtteranceSource implementation.
        module.factory<PocUtteranceRepository>(null, false, PocUtteranceRepositoryFactory)

        module.factory<PocUtteranceSource>(null, false, PocUtteranceSourceFactory)

        module.factory<ServiceItemSource>(null, false, ServiceItemSourceFactory)

        // TextCommandClient is an alias for the textcommand.network TextCommandRepository, kept
        // apart from the ui.sources TextCommandRepository that implements TextCommandSource.
        module.factory<TextCommandClient>(null, false, TextCommandClientFactory)

        module.factory<TextCommandSource>(null, false, TextCommandSourceFactory)

        // Each of the four command use cases resolves its own TextCommandSource, and that is a
        // factory, so one TextCommandViewModel ends up with four separate TextCommandRepository
        // objects, each with its own TextCommandClient.
        module.factory<GetCommandListUseCase>(null, false, GetCommandListUseCaseFactory)

        module.factory<SendCommandUseCase>(null, false, SendCommandUseCaseFactory)

        module.factory<UpdateCommandFavoriteUseCase>(null, false, UpdateCommandFavoriteUseCaseFactory)

        module.factory<DeleteCommandUseCase>(null, false, DeleteCommandUseCaseFactory)

        val textCommandViewModelDefinition = module.factory<TextCommandViewModel>(null, false, TextCommandViewModelFactory)

        // mark as a ViewModel definition
        textCommandViewModelDefinition.setIsViewModel()

        // The adapter reads a ViewModelHolder<TextCommandViewModel> from the injection parameters,
        // so callers must pass it when requesting the adapter.
        module.factory<TextCommandAdapter>(null, false, TextCommandAdapterFactory)

        module.factory<DeviceStatusUpdater>(null, false, DeviceStatusUpdaterFactory)

        // Resolving UtteranceSource builds a new DeviceStatusUpdater, PocUtteranceSource and
        // ServiceItemSource on every request.
        module.factory<UtteranceSource>(null, false, UtteranceSourceFactory)

        val deviceControllerViewModelDefinition =
                module.factory<DeviceControllerViewModel>(null, false, DeviceControllerViewModelFactory)
        // mark as a ViewModel definition
        deviceControllerViewModelDefinition.setIsViewModel()

        module.factory<UtteranceListAdapter>(null, false, UtteranceListAdapterFactory)
    }
}

/**
 * A leaf of the utterance chain: it reads neither the scope nor the parameters.
 */
internal object PocUtteranceRepositoryFactory : (Scope, DefinitionParameters) -> PocUtteranceRepository {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PocUtteranceRepository {
        return PocUtteranceRepository()
    }
}

internal object PocUtteranceSourceFactory : (Scope, DefinitionParameters) -> PocUtteranceSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PocUtteranceSource {
        // Wraps the network PocUtteranceRepository in the ui.sources class; the get call passes
        // the class, no qualifier and no parameters, matching the unnamed bindings made in invoke.
        return DefaultPocUtteranceSource(
                scope.get<PocUtteranceRepository>(PocUtteranceRepository::class, null, null))
    }
}

internal object ServiceItemSourceFactory : (Scope, DefinitionParameters) -> ServiceItemSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ServiceItemSource {
        return AlarmServiceItemSource()
    }
}

internal object TextCommandSourceFactory : (Scope, DefinitionParameters) -> TextCommandSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TextCommandSource {
        // DeviceGatewayClient has no binding in AladdinModuleDefinition, so the surrounding Koin
        // context must provide one or this resolution throws.
        return TextCommandRepository(
                scope.get<TextCommandClient>(TextCommandClient::class, null, null),
                scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}

internal object GetCommandListUseCaseFactory : (Scope, DefinitionParameters) -> GetCommandListUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetCommandListUseCase {
        return GetCommandListUseCaseImpl(scope.get<TextCommandSource>(TextCommandSource::class, null, null))
    }
}

internal object SendCommandUseCaseFactory : (Scope, DefinitionParameters) -> SendCommandUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SendCommandUseCase {
        return SendCommandUseCaseImpl(scope.get<TextCommandSource>(TextCommandSource::class, null, null))
    }
}

internal object TextCommandClientFactory : (Scope, DefinitionParameters) -> TextCommandClient {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TextCommandClient {
        return TextCommandClient()
    }
}

internal object UpdateCommandFavoriteUseCaseFactory : (Scope, DefinitionParameters) -> UpdateCommandFavoriteUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UpdateCommandFavoriteUseCase {
        return UpdateCommandFavoriteUseCaseImpl(scope.get<TextCommandSource>(TextCommandSource::class, null, null))
    }
}

internal object DeleteCommandUseCaseFactory : (Scope, DefinitionParameters) -> DeleteCommandUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeleteCommandUseCase {
        return DeleteCommandUseCaseImpl(scope.get<TextCommandSource>(TextCommandSource::class, null, null))
    }
}

internal object TextCommandViewModelFactory : (Scope, DefinitionParameters) -> TextCommandViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TextCommandViewModel {
        return TextCommandViewModel(
                scope.get<GetCommandListUseCase>(GetCommandListUseCase::class, null, null),
                scope.get<SendCommandUseCase>(SendCommandUseCase::class, null, null),
                scope.get<UpdateCommandFavoriteUseCase>(UpdateCommandFavoriteUseCase::class, null, null),
                scope.get<DeleteCommandUseCase>(DeleteCommandUseCase::class, null, null))
    }
}

internal object TextCommandAdapterFactory : (Scope, DefinitionParameters) -> TextCommandAdapter {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TextCommandAdapter {
        // component1 takes the first value passed with the request, so requesting the adapter with
        // no parameters fails here.
        return TextCommandAdapter(parametersHolder.component1<ViewModelHolder<TextCommandViewModel>>())
    }
}

internal object DeviceStatusUpdaterFactory : (Scope, DefinitionParameters) -> DeviceStatusUpdater {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeviceStatusUpdater {
        // DeviceSettingRepository and DeviceGatewayClient both come from outside this module's
        // bindings; the result is exposed only as DeviceStatusUpdater.
        return DeviceStatusRepository(
                scope.get<DeviceSettingRepository>(DeviceSettingRepository::class, null, null),
                scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}

internal object UtteranceSourceFactory : (Scope, DefinitionParameters) -> UtteranceSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UtteranceSource {
        // Resolving these three in order also runs the PocUtteranceRepository,
        // DefaultPocUtteranceSource and AlarmServiceItemSource factories.
        return DefaultUtteranceSource(
                scope.get<DeviceStatusUpdater>(DeviceStatusUpdater::class, null, null),
                scope.get<PocUtteranceSource>(PocUtteranceSource::class, null, null),
                scope.get<ServiceItemSource>(ServiceItemSource::class, null, null))
    }
}

internal object DeviceControllerViewModelFactory : (Scope, DefinitionParameters) -> DeviceControllerViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DeviceControllerViewModel {
        // Only UtteranceSource, GetCommandListUseCase and SendCommandUseCase are bound in
        // AladdinModuleDefinition; ResetSettingsUseCase, ResetAlarmsUseCase and NuguPreference
        // must come from the wider Koin context. The command use cases built here are new objects,
        // not those held by any TextCommandViewModel.
        return DeviceControllerViewModel(
                scope.get<UtteranceSource>(UtteranceSource::class, null, null),
                scope.get<ResetSettingsUseCase>(ResetSettingsUseCase::class, null, null),
                scope.get<ResetAlarmsUseCase>(ResetAlarmsUseCase::class, null, null),
                scope.get<GetCommandListUseCase>(GetCommandListUseCase::class, null, null),
                scope.get<SendCommandUseCase>(SendCommandUseCase::class, null, null),
                scope.get<NuguPreference>(NuguPreference::class, null, null))
    }
}

internal object UtteranceListAdapterFactory : (Scope, DefinitionParameters) -> UtteranceListAdapter {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UtteranceListAdapter {
        return UtteranceListAdapter(parametersHolder.component1<ViewModelHolder<DeviceControllerViewModel>>())
    }
}

