package com.skt.aladdin

import com.skt.aladdin.ui.sources.TextCommandSource
import com.skt.aladdin.ui.utterance.UtteranceSource
import com.skt.aladdin.ui.devicecontroller.presentation.DeviceControllerViewModel
import com.skt.aladdin.ui.devicecontroller.presentation.list.UtteranceListAdapter
import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.textcommand.TextCommandViewModel
import com.skt.aladdin.ui.textcommand.adapter.TextCommandAdapter
import com.skt.aladdin.ui.textcommand.domain.usecase.DeleteCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.DeleteCommandUseCaseImpl
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.UpdateCommandFavoriteUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.UpdateCommandFavoriteUseCaseImpl
import com.skt.aladdin.ui.textcommand.network.TextCommandRepository
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AladdinModuleDefinition {

    val module: Module = module {
        // The cast makes the definition's type the interface. Without it, the
        // get<UpdateCommandFavoriteUseCase>() lookup for TextCommandViewModel would not find it.
        factory {
            // TextCommandSource must be defined in a loaded module. It is resolved when the use
            // case is created, not at startup.
            UpdateCommandFavoriteUseCaseImpl(get<TextCommandSource>()) as UpdateCommandFavoriteUseCase
        }
        factory { DeleteCommandUseCaseImpl(get<TextCommandSource>()) as DeleteCommandUseCase }

        // All six dependencies are resolved when the owner first requests this ViewModel.
        viewModel {
            DeviceControllerViewModel(
                utteranceSource = get<UtteranceSource>(),
                resetSettingsUseCase = get<ResetSettingsUseCase>(),
                resetAlarmsUseCase = get<ResetAlarmsUseCase>(),
                getCommandUseCase = get<GetCommandListUseCase>(),
                sendCommandUseCase = get<SendCommandUseCase>(),
                nuguPref = get<NuguPreference>()
            )
        }

        // The ViewModelHolder must be passed as a parameter. A new adapter is made each time.
        factory { (viewModelHolder: ViewModelHolder) ->
            UtteranceListAdapter(viewModelHolder)
        }

        // Declared as a factory, so every injection gets a new instance that is not kept by a
        // ViewModel owner.
        factory {
            TextCommandViewModel(
                getCommandUseCase = get<GetCommandListUseCase>(),
                sendCommandUseCase = get<SendCommandUseCase>(),
                updateCommandFavoriteUseCase = get<UpdateCommandFavoriteUseCase>(),
                deleteCommandUseCase = get<DeleteCommandUseCase>()
            )
        }

        factory { (viewModelHolder: ViewModelHolder) ->
            TextCommandAdapter(viewModelHolder)
        }

        factory { TextCommandRepository() }
    }
}
