/*
 * Backs a voice-conference contact picker: it loads phone contacts and company devices, tracks
 * which of them the user has checked, and turns that selection into a new call, a group update, an
 * invite to a running call or a published list. loadContacts fills two lookup maps
 * (contactEntities by contact id and companyContacts by userId + deviceId) and sets each row's
 * enabled flag. The check handlers run their guards and then go through updateSelection, which
 * keeps the id set, the device-key set and the ordered SelectedContact list in step.
 * onModeSelected reads those sets back through the same maps, so contacts must be loaded before
 * any selection or action has effect.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.voiceconference.usecase.ConferenceContactsUseCase
import com.skt.nugumobilecall.voiceconference.usecase.CreateConferenceRoomUseCase
import com.skt.nugumobilecall.voiceconference.usecase.InviteUseCase
import com.skt.nugumobilecall.voiceconference.usecase.UpdateGroupUseCase
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.domain.model.ContactEntity.ContactType
import com.skt.nugumobilecall.extension.displayNameOrUnknown
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.voiceconference.picker.mapping.CompanyContactMapper
import com.skt.nugumobilecall.ui.voiceconference.picker.mapping.UserContactMapper
import com.skt.nugumobilecall.ui.voiceconference.picker.model.CompanyContact
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import com.skt.nugumobilecall.ui.voiceconference.picker.model.UserContact
import com.skt.nugumobilecall.util.KoreanSearch
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceCompanyContactEntity
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class VoiceConferenceContactPickerViewModel(
    private val getContactListUseCase: ConferenceContactsUseCase,
    private val updateVoiceConferenceGroupMemberUseCase: UpdateGroupUseCase,
    private val startVoiceConferenceUseCase: CreateConferenceRoomUseCase,
    private val inviteInProgressVoiceConferenceUseCase: InviteUseCase,
    private val rxSchedulers: RxSchedulers,
    private val userContactMapper: UserContactMapper,
    private val companyContactMapper: CompanyContactMapper
) : BaseViewModel() {
    /**
     * Backing field for includeSelf; the flag drops the extra slot in getParticipantCount and
     * switches analytics labels to their include-self variants.
     */
    private var includeSelfFlag = false
    var includeSelf: Boolean
        get() = includeSelfFlag
        set(value) {
            includeSelfFlag = value
        }
    /**
     * groupName and groupId are read only by addContact, and callerUserId and callerMdn only by
     * inviteContacts, so the screen must set them before the matching mode is selected.
     */
    var groupName = ""
    var groupId = ""
    var callerUserId = ""
    var callerMdn = ""
    /**
     * Total size of the three already-added id sets passed to loadContacts; counted toward the
     * participant limit.
     */
    private var alreadyAddedCount = 0
    /**
     * Upper bound on participants; it is checked only when an item is being checked, never when
     * one is unchecked.
     */
    private val maxParticipants = 100

    private val isLoadingState = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = isLoadingState

    val searchQuery = MutableLiveData<String>("")

    /**
     * Contact id to entity, filled on each load; entries are added or overwritten and never
     * removed.
     */
    private var contactEntities = mutableMapOf<String, ContactEntity>()

    // Company contacts are keyed by userId + deviceId
    private var companyContacts = mutableMapOf<String, VoiceConferenceCompanyContactEntity>()
    /**
     * Non-null only during onDeviceContactChecked, so updateSelection can resolve the exact device
     * instead of matching by contactId.
     */
    private var checkedDeviceKey: String? = null
    /**
     * Set in loadContacts; alreadyAddedContactIds also absorbs the contact ids resolved from
     * already-added user ids.
     */
    private var alreadyAddedContactIds = setOf<String>()
    private var alreadyAddedDeviceIds = setOf<String>()

    private val mutableUserContacts = MutableLiveData<List<UserContact>>()
    val userContacts: LiveData<List<UserContact>> = mutableUserContacts

    private val selectedContactIds = MutableLiveData<Set<String>>()
    val selectedContactIdsLive: LiveData<Set<String>> = selectedContactIds

    private val mutableDeviceContacts = MutableLiveData<List<CompanyContact>>()
    val deviceContacts: LiveData<List<CompanyContact>> = mutableDeviceContacts

    private val selectedDeviceKeys = MutableLiveData<Set<String>>()
    val selectedDeviceKeysLive: LiveData<Set<String>> = selectedDeviceKeys

    /**
     * Source of the selectedContacts list; it is republished as a list after every change in
     * updateSelection.
     */
    private val selectedContactSet = mutableSetOf<SelectedContact>()
    private val mutableSelectedContacts = MutableLiveData<List<SelectedContact>>(emptyList())
    val selectedContacts: LiveData<List<SelectedContact>> = mutableSelectedContacts

    private val mutableDeviceSectionExpanded = MutableLiveData(true)
    val deviceSectionExpanded: LiveData<Boolean> = mutableDeviceSectionExpanded

    private val mutableUserSectionExpanded = MutableLiveData(true)
    val userSectionExpanded: LiveData<Boolean> = mutableUserSectionExpanded

    private val selectedContactsEvent = EventSubject<List<SelectedContact>>()
    val selectedContactsEventLive: EventLiveData<List<SelectedContact>> = selectedContactsEvent

    private val noContactsEvent = EventSubject<Unit>()
    val noContactsEventLive: EventLiveData<Unit> = noContactsEvent

    /**
     * Carries a callback that the screen runs once the user confirms; posted when some recipients
     * are reached by phone number instead of a group call.
     */
    private val confirmActionEvent = EventSubject<() -> Unit>()
    val confirmActionEventLive: EventLiveData<() -> Unit> = confirmActionEvent

    private val groupUpdatedEvent = EventSubject<Unit>()
    val groupUpdatedEventLive: EventLiveData<Unit> = groupUpdatedEvent

    private val inviteCompletedEvent = EventSubject<Unit>()
    val inviteCompletedEventLive: EventLiveData<Unit> = inviteCompletedEvent

    fun loadContacts(
        alreadyAddedContactIds: Set<String> = emptySet(),
        alreadyAddedUserIds: Set<String> = emptySet(),
        alreadyAddedDeviceIds: Set<String> = emptySet()
    ) {
        // Counts the raw input sets, e.g. 2 contact ids, 1 user id and 1 device id give 4, even if
        // a user id later fails to match a contact.
        alreadyAddedCount = alreadyAddedContactIds.size + alreadyAddedUserIds.size + alreadyAddedDeviceIds.size
        getContactListUseCase.get()
            .subscribeOn(rxSchedulers.io())
            .map { (contacts, devices) ->
                val filteredContacts = contacts
                    .filter { it.hidden != true }
                    .toList()
                // Maps the userId of each contact's first mdn to that contact; when two contacts
                // share a userId, the later one in the list wins.
                val contactGroupsMap = LinkedHashMap<String, ContactEntity>()
                filteredContacts.forEach { entity ->
                    contactEntities[entity.id] = entity
                    entity.mdns.firstOrNull()?.userId?.let { userId ->
                        contactGroupsMap[userId] = entity
                    }
                }
                this.alreadyAddedDeviceIds = alreadyAddedDeviceIds
                this.alreadyAddedContactIds = alreadyAddedContactIds

                // Turns already-added user ids into contact ids; user ids with no loaded contact
                // are dropped.
                val alreadyAddedIds = alreadyAddedUserIds.mapNotNull {
                    contactGroupsMap[it]?.id
                }
                this.alreadyAddedContactIds = this.alreadyAddedContactIds + alreadyAddedIds

                // Both lists are ordered with KoreanSearch.compareNames, by contact name and by
                // device name respectively.
                val users = filteredContacts.map {
                    userContactMapper.toUserContact(it)
                }.sortedWith { a, b -> KoreanSearch.compareNames(a.name, b.name) }
                devices.forEach {
                    // Key is plain concatenation, e.g. userId "u1" and deviceId "d2" give "u1d2";
                    // every lookup in this class builds the key the same way.
                    companyContacts[it.userId + it.deviceId] = it
                }
                val companyList = devices.map(companyContactMapper::toCompanyContact)
                    .sortedWith { a, b -> KoreanSearch.compareNames(a.deviceName, b.deviceName) }
                // Sets enabled on the freshly mapped rows before they are posted, so the UI never
                // shows them in an unflagged state.
                applyCheckedState(users, companyList)
                users to companyList
            }
            .observeOn(rxSchedulers.main())
            .doOnSubscribe { isLoadingState.value = true }
            .doFinally { isLoadingState.value = false }
            .doOnSuccess { (users, companyList) ->
                mutableUserContacts.value = users
                mutableDeviceContacts.value = companyList
            }
            .subscribeBy(NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun clearSearchQuery() {
        searchQuery.value = ""
    }

    /**
     * Toggles a phone contact: isChecked is true when the contact is not yet selected. Does
     * nothing if the contact was not loaded.
     */
    fun onUserContactChecked(contact: UserContact) {
        val entity = contactEntities[contact.contactId] ?: return
        val selected = selectedContactIds.value ?: emptySet<String>()
        val isChecked = !selected.contains(contact.contactId)

        AnalyticsTracker.logEvent(
            "nugucall_service",
            isChecked.pick(ClickEventLabels.contactCheckLabel, ClickEventLabels.contactUncheckLabel)
        )

        // Non-mobile numbers are rejected before anything else. Own numbers only get a message
        // here; because applyCheckedState disables them, they then stop at the enabled check
        // below.
        if (isChecked && !contact.isMobileMdn) {
            intEventSubject.postEvent(StringIds.notMobileNumberMessage)
            return
        } else if (isChecked) {
            if (contact.isMyMdn) {
                intEventSubject.postEvent(StringIds.myNumberMessage)
            }
        }
        if (!contact.enabled) return
        // Unchecking skips both guards. A duplicate number is reported before the limit, e.g. with
        // 99 counted and a duplicate mdn the user sees the duplicate message.
        if (isChecked && isMdnAlreadySelected(entity)) {
            intEventSubject.postEvent(StringIds.duplicateNumberMessage)
            return
        } else if (isChecked && getParticipantCount() >= maxParticipants) {
            intEventSubject.postEvent(StringIds.participantLimitMessage)
            return
        }

        updateSelection(SelectedContact(contact.contactId, ContactType.USER, contact.name), isChecked)
    }

    fun onDeviceContactChecked(device: CompanyContact) {
        if (!device.enabled) return
        // Same key form as companyContacts, so updateSelection can find this device directly.
        val key = device.userId + device.deviceId
        val selected = selectedDeviceKeys.value ?: emptySet<String>()
        val isChecked = !selected.contains(key)

        AnalyticsTracker.logEvent(
            "nugucall_service",
            includeSelf.pick(isChecked.pick(ClickEventLabels.includeSelfDeviceCheckLabel, ClickEventLabels.includeSelfDeviceUncheckLabel), isChecked.pick(ClickEventLabels.contactCheckLabel, ClickEventLabels.contactUncheckLabel)),
        )

        if (isChecked && getParticipantCount() >= maxParticipants) {
            intEventSubject.postEvent(StringIds.participantLimitMessage)
            return
        }
        // updateSelection looks the device up by this key while it is set.
        checkedDeviceKey = key
        updateSelection(SelectedContact(device.contactId, ContactType.COM_PUB, device.deviceName), isChecked)
        // Cleared so that later calls, such as removals from onSelectedContactRemoved, fall back
        // to matching by contactId.
        checkedDeviceKey = null
    }

    /**
     * Adds or removes one item across the id or device-key set and selectedContactSet. A device is
     * resolved by checkedDeviceKey when it is set, otherwise by the first company entry with the
     * same contactId; if neither finds it, nothing changes at all.
     */
    private fun updateSelection(item: SelectedContact, isChecked: Boolean) {
        val contactIds = selectedContactIds.value ?: emptySet<String>()
        val deviceKeys = selectedDeviceKeys.value ?: emptySet<String>()
        if (isChecked) {
            if (item.type == ContactType.COM_PUB) {
                val company =
                    checkedDeviceKey?.let { companyContacts[it] }
                        ?: companyContacts.values.firstOrNull { it.contactId == item.contactId }
                        ?: return
                val key = company.userId + company.deviceId
                selectedDeviceKeys.value = deviceKeys + key
            } else {
                selectedContactIds.value = contactIds + item.contactId
            }
            selectedContactSet += item
        } else {
            if (item.type == ContactType.COM_PUB) {
                val company =
                    checkedDeviceKey?.let { companyContacts[it] }
                        ?: companyContacts.values.firstOrNull { it.contactId == item.contactId }
                        ?: return
                val key = company.userId + company.deviceId
                selectedDeviceKeys.value = deviceKeys - key
            } else {
                selectedContactIds.value = contactIds - item.contactId
            }
            selectedContactSet -= item
        }
        mutableSelectedContacts.value = selectedContactSet.toList()
    }

    // One extra slot is counted unless includeSelf is set
    private fun getParticipantCount(): Int {
        var count = selectedContactSet.size + alreadyAddedCount + 1
        if (includeSelf) count--
        return count
    }

    /**
     * Mutates the given rows in place: users are enabled only when not already added, mobile and
     * not the caller's own number; devices only when their key is not already added.
     */
    private fun applyCheckedState(
        userContacts: List<UserContact>,
        deviceContacts: List<CompanyContact>
    ) {
        userContacts.forEach {
            it.enabled =
                !alreadyAddedContactIds.contains(it.contactId) && it.isMobileMdn && !it.isMyMdn
        }
        deviceContacts.forEach {
            it.enabled = !alreadyAddedDeviceIds.contains(it.userId + it.deviceId)
        }
    }

    /**
     * Each mode logs its label and then runs its action; any other mode does nothing.
     */
    fun onModeSelected(mode: VoiceConferenceContactPickerActivity.Mode) {
        when (mode) {
            VoiceConferenceContactPickerActivity.Mode.NEW_GROUP_CALL -> {
                AnalyticsTracker.logEvent(
                    "nugucall_service",
                    ClickEventLabels.newGroupCallLabel,
                )
                startNewGroupCall()
            }
            VoiceConferenceContactPickerActivity.Mode.NEW_GROUP -> {
                AnalyticsTracker.logEvent(
                    "nugucall_service",
                    ClickEventLabels.newGroupLabel,
                )

                publishSelectedContacts()
            }
            VoiceConferenceContactPickerActivity.Mode.ADD_CONTACT -> {
                AnalyticsTracker.logEvent(
                    "nugucall_service",
                    ClickEventLabels.addContactLabel,
                )
                addContact()
            }
            VoiceConferenceContactPickerActivity.Mode.INVITE_CONTACT -> {
                AnalyticsTracker.logEvent(
                    "nugucall_service",
                    ClickEventLabels.inviteContactLabel,
                )
                inviteContacts()
            }

            else -> {}
        }
    }

    fun toggleUserSectionExpanded() {
        // A missing value counts as expanded, so the first toggle collapses the section.
        val expanded = !(mutableUserSectionExpanded.value ?: true)
        mutableUserSectionExpanded.value = expanded
        AnalyticsTracker.logEvent(
            "nugucall_service",
            includeSelf.pick(expanded.pick(ClickEventLabels.includeSelfUserSectionExpandLabel, ClickEventLabels.includeSelfUserSectionCollapseLabel), expanded.pick(ClickEventLabels.userSectionExpandLabel, ClickEventLabels.userSectionCollapseLabel))
        )
    }

    fun toggleDeviceSectionExpanded() {
        val expanded = !(mutableDeviceSectionExpanded.value ?: true)
        mutableDeviceSectionExpanded.value = expanded
        AnalyticsTracker.logEvent(
            "nugucall_service",
            includeSelf.pick(expanded.pick(ClickEventLabels.includeSelfDeviceSectionExpandLabel, ClickEventLabels.includeSelfDeviceSectionCollapseLabel), expanded.pick(ClickEventLabels.deviceSectionExpandLabel, ClickEventLabels.deviceSectionCollapseLabel))
        )
    }

    /**
     * Removal always goes through updateSelection with checkedDeviceKey null, so a device chip is
     * resolved by its contactId.
     */
    fun onSelectedContactRemoved(item: SelectedContact) {
        AnalyticsTracker.logEvent(
            "nugucall_service",
            includeSelf.pick(ClickEventLabels.includeSelfRemoveSelectedLabel, ClickEventLabels.removeSelectedLabel),
        )

        updateSelection(item, false)
    }

    /**
     * Selected devices always become call participants. Selected users are split by
     * groupCallAvailable: true ones are called directly with their first mdn's userId (empty if
     * none), and false or null ones are invited by their first mdn.
     */
    private fun startNewGroupCall() {
        val companyParticipants = (selectedDeviceKeys.value ?: emptySet<String>())
            .mapNotNull { key ->
                companyContacts[key]?.let {
                    CreateConferenceRoomUseCase.Params.Participant(it.contactId, it.userId, it.deviceName, it.deviceId)
                }
            }
        val userEntities = (selectedContactIds.value ?: emptySet<String>())
            .mapNotNull { contactEntities[it] }
        val groupedEntities = userEntities.groupBy { it.groupCallAvailable == true }
        val groupMembers = groupedEntities[true] ?: emptyList()
        val participants = groupMembers.map { entity ->
            CreateConferenceRoomUseCase.Params.Participant(entity.id, entity.mdns.firstOrNull()?.userId ?: "", entity.nickname ?: "", null)
        }
        val unregisteredMembers = groupedEntities[false] ?: emptyList()
        val mdnsToInvite = unregisteredMembers.mapNotNull { entity ->
            entity.mdns.firstOrNull()?.mdn
        }
        val participantsToCall = participants + companyParticipants
        // Example: 2 call-capable users and 1 other give 2 participants and 1 mdn, so confirmation
        // is asked first. If only invitees were selected, nothing can be called and
        // noContactsEvent is posted instead.
        if (participantsToCall.isEmpty()) {
            noContactsEvent.postEvent(Unit)
        } else if (mdnsToInvite.isNotEmpty()) {
            confirmActionEvent.postEvent({
                startCall(participantsToCall, mdnsToInvite)
            })
        } else {
            startCall(participantsToCall, mdnsToInvite)
        }
    }

    /**
     * Built from the id and key sets through the lookup maps rather than from selectedContactSet;
     * users come first, then devices, and ids missing from the maps are dropped.
     */
    private fun publishSelectedContacts() {
        val userItems = selectedContactIds.value.orEmpty()
            .mapNotNull { contactEntities[it]?.let(::toSelectedContact) }
        val companyItems = selectedDeviceKeys.value.orEmpty()
            .mapNotNull { key ->
                companyContacts[key]?.let(::toSelectedCompanyContact)
            }
        selectedContactsEvent.postEvent(userItems + companyItems)
    }

    private fun toSelectedCompanyContact(entity: VoiceConferenceCompanyContactEntity): SelectedContact {
        return SelectedContact(entity.contactId, ContactType.COM_PUB, entity.deviceName)
    }

    private fun toSelectedContact(contactEntity: ContactEntity): SelectedContact {
        return SelectedContact(contactEntity.id, ContactType.USER, contactEntity.nickname.displayNameOrUnknown())
    }

    /**
     * The room is created with an empty group name; completion is reported through
     * inviteCompletedEvent and failures through errorEventSubject.
     */
    private fun startCall(
        participants: List<CreateConferenceRoomUseCase.Params.Participant>,
        mdnsToInvite: List<String>
    ) {
        val createConferenceRoomParams = CreateConferenceRoomUseCase.Params(
            groupName = "",
            participantsToCall = participants,
            mdnsToInvite = mdnsToInvite,
        )
        startVoiceConferenceUseCase.execute(createConferenceRoomParams)
            .observeOn(rxSchedulers.main())
            .doOnComplete {
                inviteCompletedEvent.postEvent(Unit)
            }.subscribeBy(errorEventSubject::postEvent).addTo(destroyDisposables)
    }

    /**
     * Sends the full member list: already-added contacts, newly selected contacts, and the union
     * of already-added and selected device keys. Being a set, the union collapses a device key
     * that is in both, and ids without a loaded entity are dropped.
     */
    private fun addContact() {
        val alreadyAddedEntities =
            alreadyAddedContactIds.mapNotNull { id -> contactEntities[id]?.let { toSelectedContact(it) } }
        val newSelected =
            (selectedContactIds.value ?: emptySet<String>())
                .mapNotNull { id -> contactEntities[id]?.let { toSelectedContact(it) } }
        val alreadyCompany =
            (alreadyAddedDeviceIds + (selectedDeviceKeys.value ?: emptySet<String>()))
                .mapNotNull { key ->
                    companyContacts[key]?.let { toSelectedCompanyContact(it) }
                }
        val updateGroupParams = UpdateGroupUseCase.Params(groupId = groupId, groupName = groupName, members = alreadyAddedEntities + newSelected + alreadyCompany)
        updateVoiceConferenceGroupMemberUseCase.execute(updateGroupParams)
            .doOnComplete {
                groupUpdatedEvent.postEvent(Unit)
            }.doOnSubscribe { isLoadingState.value = true }
            .doFinally { isLoadingState.value = false }
            .subscribeBy(errorEventSubject::postEvent).addTo(destroyDisposables)
    }

    /**
     * Runs on the io scheduler and reports back on main; completion posts inviteCompletedEvent and
     * errors go to errorEventSubject.
     */
    private fun inviteInProgress(params: InviteUseCase.Params) {
        inviteInProgressVoiceConferenceUseCase.execute(params).subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main()).doOnComplete {
                inviteCompletedEvent.postEvent(Unit)
            }.subscribeBy(errorEventSubject::postEvent).addTo(destroyDisposables)
    }

    /**
     * Builds one InviteInfo per selected user and device that is still in the lookup maps. Users
     * carry a phone number only when getCallableMdn returns one, and devices never do.
     */
    private fun inviteContacts() {
        val userIds = selectedContactIds.value ?: emptySet<String>()
        val userContacts = userIds.map {
            val entity =
                contactEntities[it] ?: return@map null
            InviteUseCase.InviteInfo(
                userId = entity.mdns.firstOrNull()?.userId,
                deviceId = null,
                name = entity.nickname.displayNameOrUnknown(),
                contactType = ContactEntity.ContactType.USER,
                mdn = getCallableMdn(entity),
            )
        }.filterNotNull()
        val deviceIds = selectedDeviceKeys.value ?: emptySet<String>()
        val deviceContacts = deviceIds.map { deviceIdKey ->
            val entity =
                companyContacts[deviceIdKey] ?: return@map null
            InviteUseCase.InviteInfo(
                userId = entity.userId,
                deviceId = entity.deviceId,
                name = entity.deviceName,
                mdn = null,
                contactType = ContactEntity.ContactType.COM_PUB
            )
        }.filterNotNull()
        val inviteList = userContacts + deviceContacts
        val inviteData = InviteUseCase.Params(callerUserId, callerMdn, inviteList)
        // Example: inviting a call-capable user and a device needs no number, so the invite is
        // sent at once; adding a user without group-call support gives a non-null mdn and the
        // confirmation callback is posted instead.
        val isMdnsNeeded = userContacts.isNotEmpty() && userContacts.any { it.mdn != null }
        if (isMdnsNeeded) {
            confirmActionEvent.postEvent({
                inviteInProgress(inviteData)
            })
        } else {
            inviteInProgress(inviteData)
        }
    }


    /**
     * Returns the first mdn only for contacts whose groupCallAvailable is false or null;
     * call-capable contacts are reached by userId instead.
     */
    private fun getCallableMdn(contactEntity: ContactEntity): String? {
        return if (contactEntity.groupCallAvailable == true) null else contactEntity.mdns.firstOrNull()?.mdn
    }

    /**
     * Compares the candidate's first mdn with the first mdns of selected and already-added
     * contacts. A candidate with no mdn is never a duplicate, and ids missing from contactEntities
     * give null, which never matches.
     */
    private fun isMdnAlreadySelected(contactEntity: ContactEntity): Boolean {
        val newSelected = selectedContactIds.value ?: emptySet()
        val alreadyAdded = alreadyAddedContactIds
        val addedMdns = (newSelected + alreadyAdded).map {
            contactEntities[it]?.mdns?.firstOrNull()?.mdn
        }
        val mdn = contactEntity.mdns.firstOrNull()?.mdn ?: return false
        return addedMdns.contains(mdn)
    }
}
