/*
 * Registers both settings view models with Koin, giving each SettingsViewModel its own new
 * SettingsFormatter.
 */
package com.skt.nugumobilecall.ui.setting

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val settingsModule = module {
    viewModel { SettingsViewModel(get(), get(), get(), get(), SettingsFormatter(), get(), get()) }
    viewModel { ProfileEditViewModel(get(), get()) }
}
