/*
 * Declares the Koin dependency graph for the routine screens and hands it out through getModule,
 * which Java sees as RoutineModule.getModule(). Each factory builds a fresh object per request, so
 * every RoutineRepository gets its own RoutineApi. Each view model's constructor arguments are
 * resolved by get() from this graph, and RoutineMainViewModel also receives the DeviceManager
 * object directly.
 */
@file:JvmName("RoutineModule")

package com.skt.aladdin.ui.login2

import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsViewModel
import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel
import com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel as RnCreateViewModel
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel
import com.skt.aladdin.ui.services.routine.network.RoutineApi
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeActionsViewModel
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val module = module {
    factory { RoutineApi() }
    factory { RoutineRepository(get()) }
    viewModel { RoutineMainViewModel(get(), DeviceManager) }
    viewModel { RoutineRecommendViewModel(get()) }
    viewModel { RoutineCreateViewModel(get()) }
    // The alias keeps this RoutineCreateViewModel, from the command package, apart from the one
    // registered above.
    viewModel { RnCreateViewModel(get()) }
    viewModel { RoutineServiceActionsViewModel(get()) }
    viewModel { SmartHomeEditViewModel(get()) }
    viewModel { SmartHomeActionsViewModel(get()) }
}

fun getModule() : Module {
    return module
}
