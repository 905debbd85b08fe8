/*
 * Declares a Koin module that wires together contact sources, a Room database, sync storage, a
 * sync manager, a repository and the contact use-case interfaces. Every binding except the
 * database is a factory, so each injection builds a new object, while the database is one shared
 * instance for the Koin context. Koin fills each get() by looking up the constructor parameter's
 * type, so every type those constructors need must be bound in this module or another loaded one.
 */
package com.skt.nugumobilecall.contactsync

import androidx.room.Room
import com.skt.nugumobilecall.contact.data.network.ContactNetworkSource
import com.skt.nugumobilecall.contact.data.room.ContactDatabase
import com.skt.nugumobilecall.contact.data.room.ContactEntityMapper
import com.skt.nugumobilecall.contact.source.ContactPhoneSource
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import com.skt.nugumobilecall.contact.usecase.ContactListProvider
import com.skt.nugumobilecall.contact.usecase.ContactListProviderImpl
import com.skt.nugumobilecall.contact.usecase.ContactLookup
import com.skt.nugumobilecall.contact.usecase.ContactLookupImpl
import com.skt.nugumobilecall.contact.usecase.ContactSyncer
import com.skt.nugumobilecall.contact.usecase.ContactSyncerImpl
import com.skt.nugumobilecall.contact.usecase.ContactUpdater
import com.skt.nugumobilecall.contact.usecase.ContactUpdaterImpl
import com.skt.nugumobilecall.contact.usecase.ContactsWithDevices
import com.skt.nugumobilecall.contact.usecase.ContactsWithDevicesImpl
import com.skt.nugumobilecall.contact.usecase.HiddenContactListProvider
import com.skt.nugumobilecall.contact.usecase.HiddenContactListProviderImpl
import com.skt.nugumobilecall.contact.usecase.MdnSyncer
import com.skt.nugumobilecall.contact.usecase.MdnSyncerImpl
import com.skt.nugumobilecall.sync.preference.SyncPreferencesImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin module providing the contact data sources, the contact database, the repository and the contact use cases.
 */
val module = module {
    factory { ContactNetworkSource() }
    factory { ContactPhoneSource() }
    // A single, so every consumer shares one Room database. androidContext() only works if an
    // Android context was given when Koin started, and "nugucall" is the database file name.
    single {
        Room.databaseBuilder(
            androidContext(),
            ContactDatabase::class.java, "nugucall"
        ).build()
    }

    factory { ContactEntityMapper() }

    // Bound to the ContactSyncStorage interface, so anyone asking for that type receives
    // SyncPreferencesImpl.
    factory<ContactSyncStorage> { SyncPreferencesImpl(get()) }
    factory { ContactSyncManager(get(), get(), get()) }

    // Each injection creates a new repository. Any of its dependencies that are singles are still
    // the shared instance.
    factory {
        ContactsRepository(get(), get(), get(), get())
    }

    // Each use case is exposed by its interface type, so callers depend on the interface and the
    // implementation can be swapped here.
    factory<ContactListProvider> { ContactListProviderImpl(get()) }
    factory<ContactsWithDevices> { ContactsWithDevicesImpl(get()) }
    factory<ContactLookup> { ContactLookupImpl(get()) }
    factory<ContactUpdater> { ContactUpdaterImpl(get()) }
    factory<ContactSyncer> { ContactSyncerImpl(get()) }
    factory<HiddenContactListProvider> { HiddenContactListProviderImpl(get()) }
    factory<MdnSyncer> { MdnSyncerImpl(get()) }
}
