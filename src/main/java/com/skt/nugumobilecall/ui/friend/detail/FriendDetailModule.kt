/*
 * Koin definitions for the friend detail screens. Two mappers and a placeholder are built fresh
 * for every injection. Three view models get their constructor arguments resolved by type from the
 * container.
 */
package com.skt.nugumobilecall.ui.friend.detail

import com.skt.nugumobilecall.ui.friend.detail.mapper.ContactDetailToPeerMapper
import com.skt.nugumobilecall.ui.friend.detail.mapper.ContactEntityMapper
import com.skt.nugumobilecall.ui.friend.detail.mapper.FriendDetailPlaceholder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val friendDetailModule = module {

    // Built anew for every get(), like the placeholder below.
    factory { ContactDetailToPeerMapper() }

    factory { FriendDetailPlaceholder() }
    // Both detail view models are registered, each with its own dependency list.
    viewModel { FriendDetailViewModel(get(), get(), get(), get(), get()) }

    // A factory, so every injection gets a new mapper built on the application resources.
    factory { ContactEntityMapper(androidContext().resources) }
    viewModel { FriendEditViewModel(get(), get(), get(), get()) }

    // Its three dependencies are resolved by type, from this module or from others.
    viewModel { CallLogListViewModel(get(), get(), get()) }

}
