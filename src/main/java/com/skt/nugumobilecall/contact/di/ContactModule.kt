/*
 * Koin definitions for the contact search and invite screens. The mappers are factories, so every
 * resolution builds a new instance, and the view models receive them through get().
 */
package com.skt.nugumobilecall.contact.di

import com.skt.nugumobilecall.ui.contact.invite.InviteListViewModel
import com.skt.nugumobilecall.ui.contact.invite.mapper.InviteListItemMapper
import com.skt.nugumobilecall.ui.contact.invite.mapper.InviteMdnDetailMapper
import com.skt.nugumobilecall.ui.contact.search.ContactSearchViewModel
import com.skt.nugumobilecall.ui.contact.search.mapper.SearchResultMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val contactModule = module {
    // --- Search ---
    factory { SearchResultMapper() }

    viewModel {
        ContactSearchViewModel(
            getContactListUseCase = get(),
            mapper = get()
        )
    }

    // --- Invite ---
    factory {
        // Resolving this needs Koin to have been started with an Android context, because
        // androidContext() fails otherwise.
        InviteMdnDetailMapper(
            resources = androidContext().resources
        )
    }
    factory {
        // Each resolution receives a new InviteMdnDetailMapper from the factory above.
        InviteListItemMapper(
            mdnDetailMapper = get()
        )
    }

    viewModel {
        InviteListViewModel(
            contactListUseCase = get(),
            inviteUseCase = get(),
            mapper = get()
        )
    }
}
