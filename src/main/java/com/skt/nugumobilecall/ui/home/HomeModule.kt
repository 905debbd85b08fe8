/*
 * Registers the home screen's Koin bindings: four stateless mappers, a permission checker and
 * three view models. Both list and home view models have their collaborators resolved by type
 * through get(). Types such as ContactSyncStorage, ContactsWithDevices and RxSchedulers are not
 * declared here, so Koin must find them in other loaded modules or fail when the view model is
 * first created.
 */
package com.skt.nugumobilecall.ui.home

import com.skt.nugumobilecall.calllog.usecase.CallLogPager
import com.skt.nugumobilecall.calllog.usecase.GetMissedCallLogsUseCase
import com.skt.nugumobilecall.contactsync.ContactSyncStorage
import com.skt.nugumobilecall.contact.usecase.ContactSyncer
import com.skt.nugumobilecall.contact.usecase.ContactsWithDevices
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.device.mapper.DeviceDetailMapper
import com.skt.nugumobilecall.ui.home.battery.HomePermissionChecker
import com.skt.nugumobilecall.ui.home.contactlist.ContactListViewModel
import com.skt.nugumobilecall.ui.home.contacts.mapper.ContactMapper
import com.skt.nugumobilecall.ui.home.contacts.mapper.DeviceContactMapper
import com.skt.nugumobilecall.ui.home.contacts.mapper.FriendDetailMapper
import com.skt.nugumobilecall.util.BatteryOptimizationChecker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    // A factory builds a new mapper on every get(), so no mapper instance is shared between view
    // models.
    factory {
        DeviceContactMapper()
    }
    factory {
        DeviceDetailMapper()
    }
    factory {
        ContactMapper()
    }
    factory {
        FriendDetailMapper()
    }
    // The viewModel definitions tie each instance to its ViewModelStore owner, so it survives
    // configuration changes instead of being rebuilt per request.
    viewModel {
        ContactListViewModel(
            getContactListUseCase = get<ContactsWithDevices>(),
            rxSchedulers = get<RxSchedulers>(),
            deviceMapper = get<DeviceContactMapper>(),
            deviceDetailMapper = get<DeviceDetailMapper>(),
            contactMapper = get<ContactMapper>(),
            contactDetailMapper = get<FriendDetailMapper>(),
            contactsSyncStorage = get<ContactSyncStorage>()
        )
    }
    // Built per request, wrapping the resolved BatteryOptimizationChecker.
    factory { HomePermissionChecker(get<BatteryOptimizationChecker>()) }
    // Takes no dependencies, so it can be resolved in any scope.
    viewModel {
        CallHomeEvents()
    }
    viewModel {
        HomeViewModel(
            contactsSyncStorage = get<ContactSyncStorage>(),
            syncContactsUseCase = get<ContactSyncer>(),
            getMissedCallUseCase = get<GetMissedCallLogsUseCase>(),
            getBundledCallLogListUseCase = get<CallLogPager>(),
            conditionChecker = get<HomePermissionChecker>()
        )
    }
}
