/*
 * Registers with Koin a factory that builds a new BlockedContactMapper on each request, and the
 * blocked-contacts view model, whose four dependencies Koin resolves by type.
 */
package com.skt.nugumobilecall.ui.friend.block

import com.skt.nugumobilecall.ui.friend.block.mapper.BlockedContactMapper

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val blockedContactModule = module {
    factory {
        BlockedContactMapper()
    }
    viewModel {
        BlockedContactsViewModel(
            getBlockedContactListUseCase = get(),
            updateContactUseCase = get(),
            rxSchedulers = get(),
            mapper = get(),
        )
    }
}
