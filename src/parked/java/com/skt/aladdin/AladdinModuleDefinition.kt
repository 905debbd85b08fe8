package com.skt.aladdin

import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.aladdin.network.business.utterance.PocUtteranceRepository
import com.skt.aladdin.ui.sources.AlarmServiceItemSource
import com.skt.aladdin.ui.common.data.source.DefaultPocUtteranceSource
import com.skt.aladdin.ui.sources.DeviceStatusRepository
import com.skt.aladdin.ui.sources.DeviceStatusUpdater
import com.skt.aladdin.ui.sources.PocUtteranceSource
import com.skt.aladdin.ui.sources.ServiceItemSource
import com.skt.aladdin.ui.common.data.source.TextCommandRepository
import com.skt.aladdin.ui.sources.TextCommandSource
import com.skt.aladdin.ui.utterance.DefaultUtteranceSource
import com.skt.aladdin.ui.utterance.UtteranceSource
import com.skt.aladdin.ui.devicecontroller.presentation.DeviceControllerViewModel
import com.skt.aladdin.ui.devicecontroller.presentation.list.UtteranceListAdapter
import com.skt.aladdin.ui.textcommand.TextCommandViewModel
import com.skt.aladdin.ui.textcommand.adapter.TextCommandAdapter
import com.skt.aladdin.ui.textcommand.domain.usecase.DeleteCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCaseImpl
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCaseImpl
import com.skt.aladdin.ui.textcommand.domain.usecase.UpdateCommandFavoriteUseCase
import com.skt.aladdin.ui.textcommand.network.TextCommandClient
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.addDefinition
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.dsl.module

/**
 * Adds all text-command, utterance and device-controller definitions to the given module. Each one
 * uses the same kind and the same pair of false flags.
 */
internal object AladdinModuleDefinition : (Module) -> Unit {

    /**
     * The module that AppModules loads: every definition of invoke, plus the text-command network
     * repository. The use cases, view models and adapters stand once, in invoke.
     */
    val module: Module = module {
        invoke(this)
        factory { com.skt.aladdin.ui.textcommand.network.TextCommandRepository() }
    }

    override fun invoke(module: Module) {
        // This one kind is shared by every definition below. A definition that needs a different
        // kind would need its own value.
        val factoryKind = Kind.Factory

        val textCommandClientDefinition = BeanDefinition<TextCommandClient>(module.rootScope, TextCommandClient::class, null, TextCommandClientFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(textCommandClientDefinition)

        val pocUtteranceRepositoryDefinition = BeanDefinition<PocUtteranceRepository>(module.rootScope, PocUtteranceRepository::class, null, PocUtteranceRepositoryFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(pocUtteranceRepositoryDefinition)

        // DeviceStatusUpdaterFactory builds a DeviceStatusRepository, but it is registered under
        // DeviceStatusUpdater::class. That is the type UtteranceSourceFactory asks the scope for.
        val deviceStatusUpdaterDefinition = BeanDefinition<DeviceStatusUpdater>(module.rootScope, DeviceStatusUpdater::class, null, DeviceStatusUpdaterFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(deviceStatusUpdaterDefinition)

        // TextCommandRepository stands behind this definition. Both GetCommandListUseCaseFactory
        // and SendCommandUseCaseFactory resolve it by the TextCommandSource type.
        val textCommandSourceDefinition = BeanDefinition<TextCommandSource>(module.rootScope, TextCommandSource::class, null, TextCommandSourceFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(textCommandSourceDefinition)

        // Wraps the PocUtteranceRepository defined above, so both definitions have to stay in this
        // function together.
        val pocUtteranceSourceDefinition = BeanDefinition<PocUtteranceSource>(module.rootScope, PocUtteranceSource::class, null, PocUtteranceSourceFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(pocUtteranceSourceDefinition)

        // Registered under the interface but always built as AlarmServiceItemSource, with nothing
        // taken from the scope.
        val serviceItemSourceDefinition = BeanDefinition<ServiceItemSource>(module.rootScope, ServiceItemSource::class, null, ServiceItemSourceFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(serviceItemSourceDefinition)

        // Depends on three definitions above: DeviceStatusUpdater, PocUtteranceSource and
        // ServiceItemSource. Removing any of them breaks resolving this one.
        val utteranceSourceDefinition = BeanDefinition<UtteranceSource>(module.rootScope, UtteranceSource::class, null, UtteranceSourceFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(utteranceSourceDefinition)

        val getCommandListUseCaseDefinition = BeanDefinition<GetCommandListUseCase>(module.rootScope, GetCommandListUseCase::class, null, GetCommandListUseCaseFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(getCommandListUseCaseDefinition)

        val sendCommandUseCaseDefinition = BeanDefinition<SendCommandUseCase>(module.rootScope, SendCommandUseCase::class, null, SendCommandUseCaseFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(sendCommandUseCaseDefinition)

        val updateCommandFavoriteUseCaseDefinition =
                BeanDefinition<UpdateCommandFavoriteUseCase>(module.rootScope, UpdateCommandFavoriteUseCase::class, null, UpdateCommandFavoriteUseCaseFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(updateCommandFavoriteUseCaseDefinition)

        val deleteCommandUseCaseDefinition = BeanDefinition<DeleteCommandUseCase>(module.rootScope, DeleteCommandUseCase::class, null, DeleteCommandUseCaseFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(deleteCommandUseCaseDefinition)

        // Only this definition and TextCommandViewModel get the extra ViewModel marking. The
        // marking is applied to the same object already added to the module.
        val deviceControllerViewModelDefinition =
                BeanDefinition<DeviceControllerViewModel>(module.rootScope, DeviceControllerViewModel::class, null, DeviceControllerViewModelFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(deviceControllerViewModelDefinition)
        // mark as a ViewModel definition
        deviceControllerViewModelDefinition.setIsViewModel()

        // Unlike the two view models, this adapter is registered without the ViewModel marking.
        val utteranceListAdapterDefinition = BeanDefinition<UtteranceListAdapter>(module.rootScope, UtteranceListAdapter::class, null, UtteranceListAdapterFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(utteranceListAdapterDefinition)

        val textCommandViewModelDefinition = BeanDefinition<TextCommandViewModel>(module.rootScope, TextCommandViewModel::class, null, TextCommandViewModelFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(textCommandViewModelDefinition)
        // mark as a ViewModel definition
        textCommandViewModelDefinition.setIsViewModel()

        val textCommandAdapterDefinition = BeanDefinition<TextCommandAdapter>(module.rootScope, TextCommandAdapter::class, null, TextCommandAdapterFactory, factoryKind, options = Options(false, false))
        module.definitions.addDefinition(textCommandAdapterDefinition)
    }
}

/**
 * Needs no dependencies; both the scope and the parameters are ignored.
 */
internal object PocUtteranceRepositoryFactory : (Scope, DefinitionParameters) -> PocUtteranceRepository {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PocUtteranceRepository {
        return PocUtteranceRepository()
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
 * Combines the TextCommandClient registered above with DeviceGatewayClient, which has no
 * definition in this file.
 */
internal object TextCommandSourceFactory : (Scope, DefinitionParameters) -> TextCommandSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): TextCommandSource {
        return TextCommandRepository(
                scope.get<TextCommandClient>(TextCommandClient::class, null, null),
                scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}

/**
 * The repository comes from the scope, so this source wraps whatever the PocUtteranceRepository
 * definition yields.
 */
internal object PocUtteranceSourceFactory : (Scope, DefinitionParameters) -> PocUtteranceSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PocUtteranceSource {
        return DefaultPocUtteranceSource(
                scope.get<PocUtteranceRepository>(PocUtteranceRepository::class, null, null))
    }
}

internal object ServiceItemSourceFactory : (Scope, DefinitionParameters) -> ServiceItemSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ServiceItemSource {
        return AlarmServiceItemSource()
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
 * Shares the TextCommandSource definition with SendCommandUseCaseFactory.
 */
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
