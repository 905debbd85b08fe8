/*
 * Registers with Koin a new HiddenContactMapper on every request, plus the list view model with
 * its four dependencies resolved from the container.
 */
package com.skt.nugumobilecall.ui.friend.hidden

import com.skt.nugumobilecall.ui.friend.hidden.mapper.HiddenContactMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val hiddenContactModule = module {
    factory {
        HiddenContactMapper()
    }

    viewModel {
        HiddenContactListViewModel(get(), get(), get(), get())
    }
}
