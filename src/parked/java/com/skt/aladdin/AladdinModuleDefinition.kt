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

/**
 * Adds all text-command, utterance and device-controller definitions to the given module. Each one
 * uses the same kind and the same pair of false flags.
 */
internal object AladdinModuleDefinition : (n.b.c.h.a) -> Unit {

    override fun invoke(module: n.b.c.h.a) {
        // This one kind is shared by every definition below. A definition that needs a different
        // kind would need its own value.
        val factoryKind = n.b.c.e.d_2.Factory

        val textCommandClientDefinition = n.b.c.e.b<TextCommandClient>(null, null, TextCommandClient::class)
        textCommandClientDefinition.n(TextCommandClientFactory)
        textCommandClientDefinition.o(factoryKind)
        module.a(textCommandClientDefinition, n.b.c.e.e_2(false, false))

        val pocUtteranceRepositoryDefinition = n.b.c.e.b<PocUtteranceRepository>(null, null, PocUtteranceRepository::class)
        pocUtteranceRepositoryDefinition.n(PocUtteranceRepositoryFactory)
        pocUtteranceRepositoryDefinition.o(factoryKind)
        module.a(pocUtteranceRepositoryDefinition, n.b.c.e.e_2(false, false))

        // DeviceStatusUpdaterFactory builds a DeviceStatusRepository, but it is registered under
        // DeviceStatusUpdater::class. That is the type UtteranceSourceFactory asks the scope for.
        val deviceStatusUpdaterDefinition = n.b.c.e.b<DeviceStatusUpdater>(null, null, DeviceStatusUpdater::class)
        deviceStatusUpdaterDefinition.n(DeviceStatusUpdaterFactory)
        deviceStatusUpdaterDefinition.o(factoryKind)
        module.a(deviceStatusUpdaterDefinition, n.b.c.e.e_2(false, false))

        // TextCommandRepository stands behind this definition. Both GetCommandListUseCaseFactory
        // and SendCommandUseCaseFactory resolve it by the TextCommandSource type.
        val textCommandSourceDefinition = n.b.c.e.b<TextCommandSource>(null, null, TextCommandSource::class)
        textCommandSourceDefinition.n(TextCommandSourceFactory)
        textCommandSourceDefinition.o(factoryKind)
        module.a(textCommandSourceDefinition, n.b.c.e.e_2(false, false))

        // Wraps the PocUtteranceRepository defined above, so both definitions have to stay in this
        // function together.
        val pocUtteranceSourceDefinition = n.b.c.e.b<PocUtteranceSource>(null, null, PocUtteranceSource::class)
        pocUtteranceSourceDefinition.n(PocUtteranceSourceFactory)
        pocUtteranceSourceDefinition.o(factoryKind)
        module.a(pocUtteranceSourceDefinition, n.b.c.e.e_2(false, false))

        // Registered under the interface but always built as AlarmServiceItemSource, with nothing
        // taken from the scope.
        val serviceItemSourceDefinition = n.b.c.e.b<ServiceItemSource>(null, null, ServiceItemSource::class)
        serviceItemSourceDefinition.n(ServiceItemSourceFactory)
        serviceItemSourceDefinition.o(factoryKind)
        module.a(serviceItemSourceDefinition, n.b.c.e.e_2(false, false))

        // Depends on three definitions above: DeviceStatusUpdater, PocUtteranceSource and
        // ServiceItemSource. Removing any of them breaks resolving this one.
        val utteranceSourceDefinition = n.b.c.e.b<UtteranceSource>(null, null, UtteranceSource::class)
        utteranceSourceDefinition.n(UtteranceSourceFactory)
        utteranceSourceDefinition.o(factoryKind)
        module.a(utteranceSourceDefinition, n.b.c.e.e_2(false, false))

        val getCommandListUseCaseDefinition = n.b.c.e.b<GetCommandListUseCase>(null, null, GetCommandListUseCase::class)
        getCommandListUseCaseDefinition.n(GetCommandListUseCaseFactory)
        getCommandListUseCaseDefinition.o(factoryKind)
        module.a(getCommandListUseCaseDefinition, n.b.c.e.e_2(false, false))

        val sendCommandUseCaseDefinition = n.b.c.e.b<SendCommandUseCase>(null, null, SendCommandUseCase::class)
        sendCommandUseCaseDefinition.n(SendCommandUseCaseFactory)
        sendCommandUseCaseDefinition.o(factoryKind)
        module.a(sendCommandUseCaseDefinition, n.b.c.e.e_2(false, false))

        val updateCommandFavoriteUseCaseDefinition =
                n.b.c.e.b<UpdateCommandFavoriteUseCase>(null, null, UpdateCommandFavoriteUseCase::class)
        updateCommandFavoriteUseCaseDefinition.n(UpdateCommandFavoriteUseCaseFactory)
        updateCommandFavoriteUseCaseDefinition.o(factoryKind)
        module.a(updateCommandFavoriteUseCaseDefinition, n.b.c.e.e_2(false, false))

        val deleteCommandUseCaseDefinition = n.b.c.e.b<DeleteCommandUseCase>(null, null, DeleteCommandUseCase::class)
        deleteCommandUseCaseDefinition.n(DeleteCommandUseCaseFactory)
        deleteCommandUseCaseDefinition.o(factoryKind)
        module.a(deleteCommandUseCaseDefinition, n.b.c.e.e_2(false, false))

        // Only this definition and TextCommandViewModel get the extra ViewModel marking. The
        // marking is applied to the same object already added to the module.
        val deviceControllerViewModelDefinition =
                n.b.c.e.b<DeviceControllerViewModel>(null, null, DeviceControllerViewModel::class)
        deviceControllerViewModelDefinition.n(DeviceControllerViewModelFactory)
        deviceControllerViewModelDefinition.o(factoryKind)
        module.a(deviceControllerViewModelDefinition, n.b.c.e.e_2(false, false))
        // mark as a ViewModel definition
        n.b.b.a.c.a.a(deviceControllerViewModelDefinition)

        // Unlike the two view models, this adapter is registered without the ViewModel marking.
        val utteranceListAdapterDefinition = n.b.c.e.b<UtteranceListAdapter>(null, null, UtteranceListAdapter::class)
        utteranceListAdapterDefinition.n(UtteranceListAdapterFactory)
        utteranceListAdapterDefinition.o(factoryKind)
        module.a(utteranceListAdapterDefinition, n.b.c.e.e_2(false, false))

        val textCommandViewModelDefinition = n.b.c.e.b<TextCommandViewModel>(null, null, TextCommandViewModel::class)
        textCommandViewModelDefinition.n(TextCommandViewModelFactory)
        textCommandViewModelDefinition.o(factoryKind)
        module.a(textCommandViewModelDefinition, n.b.c.e.e_2(false, false))
        // mark as a ViewModel definition
        n.b.b.a.c.a.a(textCommandViewModelDefinition)

        val textCommandAdapterDefinition = n.b.c.e.b<TextCommandAdapter>(null, null, TextCommandAdapter::class)
        textCommandAdapterDefinition.n(TextCommandAdapterFactory)
        textCommandAdapterDefinition.o(factoryKind)
        module.a(textCommandAdapterDefinition, n.b.c.e.e_2(false, false))
    }
}

/**
 * Needs no dependencies; both the scope and the parameters are ignored.
 */
internal object PocUtteranceRepositoryFactory : (n.b.c.l.a, n.b.c.i.a) -> PocUtteranceRepository {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): PocUtteranceRepository {
        return PocUtteranceRepository()
    }
}

/**
 * Resolves DeviceSettingRepository and DeviceGatewayClient from the scope. Neither has a
 * definition in AladdinModuleDefinition.
 */
internal object DeviceStatusUpdaterFactory : (n.b.c.l.a, n.b.c.i.a) -> DeviceStatusUpdater {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): DeviceStatusUpdater {
        return DeviceStatusRepository(
                scope.e<DeviceSettingRepository>(DeviceSettingRepository::class, null, null),
                scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}

/**
 * Combines the TextCommandClient registered above with DeviceGatewayClient, which has no
 * definition in this file.
 */
internal object TextCommandSourceFactory : (n.b.c.l.a, n.b.c.i.a) -> TextCommandSource {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): TextCommandSource {
        return TextCommandRepository(
                scope.e<TextCommandClient>(TextCommandClient::class, null, null),
                scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}

/**
 * The repository comes from the scope, so this source wraps whatever the PocUtteranceRepository
 * definition yields.
 */
internal object PocUtteranceSourceFactory : (n.b.c.l.a, n.b.c.i.a) -> PocUtteranceSource {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): PocUtteranceSource {
        return DefaultPocUtteranceSource(
                scope.e<PocUtteranceRepository>(PocUtteranceRepository::class, null, null))
    }
}

internal object ServiceItemSourceFactory : (n.b.c.l.a, n.b.c.i.a) -> ServiceItemSource {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): ServiceItemSource {
        return AlarmServiceItemSource()
    }
}

/**
 * The argument order follows DefaultUtteranceSource's constructor: status updater, poc utterance
 * source, then service items.
 */
internal object UtteranceSourceFactory : (n.b.c.l.a, n.b.c.i.a) -> UtteranceSource {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): UtteranceSource {
        return DefaultUtteranceSource(
                scope.e<DeviceStatusUpdater>(DeviceStatusUpdater::class, null, null),
                scope.e<PocUtteranceSource>(PocUtteranceSource::class, null, null),
                scope.e<ServiceItemSource>(ServiceItemSource::class, null, null))
    }
}

/**
 * Shares the TextCommandSource definition with SendCommandUseCaseFactory.
 */
internal object GetCommandListUseCaseFactory : (n.b.c.l.a, n.b.c.i.a) -> GetCommandListUseCase {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): GetCommandListUseCase {
        return GetCommandListUseCaseImpl(scope.e<TextCommandSource>(TextCommandSource::class, null, null))
    }
}

internal object SendCommandUseCaseFactory : (n.b.c.l.a, n.b.c.i.a) -> SendCommandUseCase {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): SendCommandUseCase {
        return SendCommandUseCaseImpl(scope.e<TextCommandSource>(TextCommandSource::class, null, null))
    }
}
