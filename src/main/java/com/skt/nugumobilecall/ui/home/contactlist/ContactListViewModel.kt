/*
 * Holds the state of a contact list screen. loadContacts fetches devices and contacts on the io
 * scheduler and publishes them as LiveData on the main scheduler. The other methods respond to
 * user actions by re-filtering the cached lists or posting one-shot events. The cached contacts,
 * contactEntities and selectedDeviceIds are shared by markInvited, toggleFilter, openContactDetail
 * and selectDevice, so those methods only have data to work on after a successful load.
 * DeviceInfo2.isRegistered() decides the display mode: when true, the filter toggle controls the
 * visible list; when false, only non-invited contacts with isNuguCallUser are visible, and invited
 * contacts go to a separate list.
 */
package com.skt.nugumobilecall.ui.home.contactlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contactsync.ContactSyncStorage
import com.skt.nugumobilecall.contact.usecase.ContactsWithDevices
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.device.mapper.DeviceDetailMapper
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import com.skt.nugumobilecall.ui.home.contacts.mapper.ContactMapper
import com.skt.nugumobilecall.ui.home.contacts.mapper.DeviceContactMapper
import com.skt.nugumobilecall.ui.home.contacts.mapper.FriendDetailMapper
import com.skt.nugumobilecall.ui.home.contacts.model.Contact
import com.skt.nugumobilecall.ui.home.contacts.model.DeviceContact
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.NoSuchElementException

class ContactListViewModel internal constructor(
    private val getContactListUseCase: ContactsWithDevices,
    private val rxSchedulers: RxSchedulers,
    private val deviceMapper: DeviceContactMapper,
    private val deviceDetailMapper: DeviceDetailMapper,
    private val contactMapper: ContactMapper,
    private val contactDetailMapper: FriendDetailMapper,
    private val contactsSyncStorage: ContactSyncStorage
) : BaseViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _filtered = MutableLiveData<Boolean>()
    val filtered: LiveData<Boolean> = _filtered

    private val _devices = MutableLiveData<List<DeviceContact>>()
    val devices: LiveData<List<DeviceContact>> = _devices

    /**
     * Entities with hidden removed, kept so openContactDetail can find the full record by id;
     * contacts below is their mapped, sorted display form.
     */
    private var contactEntities: List<ContactEntity> = listOf()
    private var contacts: List<Contact> = listOf()

    private val _visibleContacts = MutableLiveData<List<Contact>>()
    val visibleContacts: LiveData<List<Contact>> = _visibleContacts

    private val _invitedContacts = MutableLiveData<List<Contact>>().apply {
            value = emptyList()
    }
    val invitedContacts: LiveData<List<Contact>> = _invitedContacts

    private val _syncEnabled = MutableLiveData<Boolean>().apply {
        value = DeviceInfo2.isRegistered()
    }
    val syncEnabled: LiveData<Boolean> = _syncEnabled

    private val _addClick = EventSubject<Unit>()
    val addClick: EventLiveData<Unit> = _addClick

    private val _syncDone = EventSubject<Unit>()
    val syncDone: EventLiveData<Unit> = _syncDone

    private val _contactDetail = EventSubject<ContactDetail>()
    val contactDetail: EventLiveData<ContactDetail> = _contactDetail


    // Device 후보 선택 이벤트
    private val _deviceSelect = EventSubject<Triple<DeviceContact, Set<String>, Set<String>>>()
    val deviceSelect: EventLiveData<Triple<DeviceContact, Set<String>, Set<String>>> = _deviceSelect

    // 초대필요 이벤트
    private val _contactSyncState = EventSubject<Unit>()
    val syncRequired: EventLiveData<Unit> = _contactSyncState


    /**
     * Ids of devices whose alive flag was true at the last successful load; empty before that.
     */
    private var selectedDeviceIds: Set<String> = emptySet()

    private fun filterNuguCallUsers(
        contactList: List<Contact>,
        filterNuguCallUser: Boolean
    ): List<Contact> {
        // Example: with three contacts of which one has isNuguCallUser, true returns that one and
        // false returns all three.
        return if (filterNuguCallUser) {
            contactList.filter { it.isNuguCallUser }
        } else {
            contactList
        }
    }

    private fun postLoading(value: Boolean) {
        // Assigns value rather than posting, so it has to be called on the main thread.
        _loading.value = value
    }

    /**
     * Invited copies replace matching contacts, so the flag survives later toggleFilter calls
     * until loadContacts rebuilds the list. Array.contains is a linear scan, so the cost is
     * contacts times ids. Unknown ids are ignored.
     */
    fun markInvited(contactIds:Array<String>) {
        contacts = contacts.map { contact ->
            if( contactIds.contains(contact.id) ) {
                contact.copy(isInvited = true)
            } else
                contact
        }
        _invitedContacts.value = contacts.filter { it.isInvited }
        // In the other mode the visible list comes from filterNuguCallUsers, and the invited
        // contacts stay in it.
        if (!DeviceInfo2.isRegistered()) {
            _visibleContacts.value = contacts.filter { !it.isInvited && it.isNuguCallUser }
        }
    }

    fun loadContacts() {
        // The use case runs on io and the results are applied on main, where LiveData values may
        // be set. doFinally clears loading on success, on error and on dispose. Errors are only
        // logged, so the previous lists stay shown.
        getContactListUseCase.get()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .doOnSubscribe { postLoading(true) }
            .doFinally { postLoading(false) }
            .doOnSuccess { (devices, contactsEntity) ->
                // 동일 계정 기기
                _devices.value = devices.map { device ->
                    deviceMapper.toContactItem(deviceDetailMapper.toDetail(device))
                }
                // 바로 호출 후보에 사용될 alive 기기 ID 목록
                selectedDeviceIds = devices.filter { it.alive }
                    .map { it.deviceId }.toSet()
                // 연락처    : hidden 연락처는 제거함
                contactEntities = contactsEntity.filter { it.hidden != true }
                // The order comes from Contact's natural ordering.
                contacts = contactEntities.map { contactMapper.toContact(it) }.sorted()
                if(DeviceInfo2.isRegistered()) {
                    // A null filtered value, before the first toggle, counts as false, so all
                    // contacts show.
                    _visibleContacts.value = filterNuguCallUsers(
                            contacts,
                            filtered.value ?: false
                    )
                    _invitedContacts.value = emptyList<Contact>()
                } else {
                    _visibleContacts.value = contacts.filter { !it.isInvited && it.isNuguCallUser }
                    _invitedContacts.value = contacts.filter { it.isInvited }
                }
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun openContactDetail(contact: Contact) {
        try {
            // first throws when no entity matches, for example before a load or for a hidden
            // contact. The exception is caught and logged, and no event is posted.
            val contactDetail = contactEntities.first { it.id == contact.id }
            val contactDetailItem = contactDetailMapper.toFriendDetail(contactDetail)
            _contactDetail.postEvent(contactDetailItem)
        } catch (e: NoSuchElementException) {
            NuguLogger.logException(e)
        }
    }

    fun onAddClick() {
        _addClick.postEvent(Unit)
    }

    fun selectDevice(device: DeviceContact) {
        // A null myDevice or a false alive flag posts nothing. The third set holds the ids of
        // every listed device, alive or not.
        if (device.myDevice?.alive == true) {
            _deviceSelect.postEvent(
                    Triple(
                            device,
                            selectedDeviceIds, // 호출 후보로 사용될 alive 기기 ID
                            _devices.value?.map { it.id }?.toSet() ?: emptySet() // 동일 계정 기기 ID
                    )
            )
        }
    }

    fun onSyncClick() {
        // A pending sync posts syncDone; otherwise syncRequired tells the screen that a sync is
        // needed.
        if (contactsSyncStorage.isSyncPending) {
            _syncDone.postEvent(Unit)
        } else {
            _contactSyncState.postEvent(Unit)
        }
    }

    fun toggleFilter() {
        // Null counts as false, so the first call turns the filter on.
        val filtered = !(this.filtered.value ?: false)
        _filtered.value = filtered
        _visibleContacts.value = filterNuguCallUsers(contacts, filtered)
    }

    fun refreshSyncEnabled() {
        // Assigns only on change, so observers are not notified again with the same value.
        if( _syncEnabled.value != DeviceInfo2.isRegistered())
            _syncEnabled.value = DeviceInfo2.isRegistered()
    }
}
