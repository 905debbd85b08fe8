/*
 * Holds the state of a voice-conference group detail screen: the group name, the participant list,
 * two selection sets split by contact type, and the edit-mode and all-selected flags. initGroup
 * must run first, because it sets the lateinit groupId that every later load and use-case call
 * reads. Each member load replaces participantsData and feeds newly seen entries through
 * toggleParticipant, which keeps allSelectedData in step and arms suppressToggle for the next
 * onAllSelectedChanged call. Starting a call that needs invitations, renaming and deleting post a
 * lambda that the UI runs after confirming. Results come back through startedEvent and errorEvent,
 * failures go to the base class's errorEventSubject, and every subscription is added to
 * destroyDisposables.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.GroupDetailParticipant
import com.skt.nugumobilecall.util.KoreanSearch
import com.skt.nugumobilecall.voiceconference.usecase.AddMemberToGroupUseCase
import com.skt.nugumobilecall.voiceconference.usecase.ContactSearchUseCase
import com.skt.nugumobilecall.voiceconference.usecase.CreateConferenceRoomUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomIdUseCase
import com.skt.nugumobilecall.voiceconference.usecase.UpdateGroupUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Each use case is named by its role here. The member removal runs through the
 * AddMemberToGroupUseCase instance held as deleteVoiceConferenceGroupMemberUseCase.
 */
class VoiceConferenceDetailViewModel(
        private val getVoiceConferenceGroupMembersUseCase: ContactSearchUseCase,
        private val updateVoiceConferenceGroupMemberUseCase: UpdateGroupUseCase,
        private val deleteVoiceConferenceGroupUseCase: RoomIdUseCase,
        private val deleteVoiceConferenceGroupMemberUseCase: AddMemberToGroupUseCase,
        private val startVoiceConferenceUseCase: CreateConferenceRoomUseCase
) : BaseViewModel() {

    // Suppress toggle all
    private var suppressToggle = false

    /**
     * Reading this before initGroup throws UninitializedPropertyAccessException, so
     * reloadGroupMembers, rename, delete and removal all depend on initGroup having run.
     */
    private lateinit var groupId: String
    /**
     * Replaced on each load with the contactIds of non-COM_PUB participants whose
     * isConfCallAvailable is true.
     */
    private var groupMemberIds: Set<String> = emptySet()
    // 그룹명
    private val groupNameData: MutableLiveData<String> = MutableLiveData()
    val groupNameLive: LiveData<String>
        get() = groupNameData

    // 참가자 목록
    private val participantsData: MutableLiveData<List<GroupDetailParticipant>> = MutableLiveData()
    val participantsLive: LiveData<List<GroupDetailParticipant>>
        get() = participantsData

    // 통화 시작 또는 그룹 삭제 완료
    private val startedTrigger: EventSubject<Unit> = EventSubject()
    /**
     * Posted both when conference creation completes and when group deletion completes.
     */
    val startedEvent: EventLiveData<Unit>
        get() = startedTrigger

    // 참석자 추가 파라미터 전달
    private val publishParams = EventSubject<AddAttendeeParams>()
    val paramsEvent: EventLiveData<AddAttendeeParams>
        get() = publishParams

    // 그룹명 수정 요청
    private val renameTrigger = EventSubject<Pair<String, String>>()
    val renameEvent: EventLiveData<Pair<String, String>>
        get() = renameTrigger

    // 통화할 상대가 없음
    private val emptySelectionTrigger = EventSubject<Unit>()
    val emptySelectionEvent: EventLiveData<Unit>
        get() = emptySelectionTrigger

    // 초대가 필요한 참가자가 있을 때 확인 후 통화 시작
    private val addAttendeeTrigger = EventSubject<() -> Unit>()
    /**
     * Carries a lambda that starts the conference with invitations; it runs only if the observer
     * invokes it.
     */
    val addAttendeeEvent: EventLiveData<() -> Unit>
        get() = addAttendeeTrigger

    // 그룹 멤버 전체 삭제 확인
    private val updateNameTrigger = EventSubject<() -> Unit>()
    /**
     * Carries a lambda that sends the current group name with an empty member list; nothing is
     * sent until the observer invokes it.
     */
    val updateNameEvent: EventLiveData<() -> Unit>
        get() = updateNameTrigger

    // 선택된 참가자 (COM_PUB 제외)
    private val selectedDevicesData = MutableLiveData<Set<String>>(emptySet())
    /**
     * Holds contactIds of selected non-COM_PUB participants; toggleParticipant and
     * onAllSelectedChanged route entries here by contact type.
     */
    val selectedDevicesLive: LiveData<Set<String>>
        get() = selectedDevicesData

    // 선택된 COM_PUB 참가자
    private val selectedContactsData = MutableLiveData<Set<String>>(emptySet())
    val selectedContactsLive: LiveData<Set<String>>
        get() = selectedContactsData

    // 편집 모드
    private val editModeData = MutableLiveData<Boolean>(false)
    val editModeLive: LiveData<Boolean>
        get() = editModeData

    // 전체 선택
    private val allSelectedData = MutableLiveData<Boolean>(true)
    /**
     * Starts true while both selection sets are still empty. It is recomputed on each toggle and
     * set directly by onAllSelectedChanged.
     */
    val allSelectedLive: LiveData<Boolean>
        get() = allSelectedData

    // 포커스된 참가자 정보
    private val focusedParticipantData: MutableLiveData<GroupDetailParticipant?> = MutableLiveData()
    /**
     * Set by setFocusedParticipant and cleared by resetEditMode.
     */
    val focusedParticipantLive: LiveData<GroupDetailParticipant?>
        get() = focusedParticipantData

    // 그룹 삭제 확인
    private val deleteGroupTrigger = EventSubject<() -> Unit>()
    val deleteGroupEvent: EventLiveData<() -> Unit>
        get() = deleteGroupTrigger

    // 그룹 정보 변경 완료
    private val errorTrigger = EventSubject<Unit>()
    /**
     * Posted after a group update, a group deletion or a member removal completes.
     */
    val errorEvent: EventLiveData<Unit>
        get() = errorTrigger

    private val participantMapper = AttendeeMapper()

    // 그룹 통화 시작
    private fun startConferenceFor(participantsToCall: List<CreateConferenceRoomUseCase.Params.Participant>, mdnsToInvite: List<String>) {
        // An unset group name is sent as an empty string. Work subscribes on io and observes on
        // main, so the completion event is posted from the main thread. Errors go to
        // errorEventSubject and are also logged by subscribeBy.
        CreateConferenceRoomUseCase.Params(
                groupNameData.value ?: "",
                participantsToCall,
                mdnsToInvite
        ).run(startVoiceConferenceUseCase::execute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindProgressDialog(this)
                .doOnComplete {
                    startedTrigger.postEvent(Unit)
                }
                .doOnError(errorEventSubject::postEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
    }

    /**
     * Runs on whatever scheduler the use case returns, because no subscribeOn is applied here.
     * Errors go to errorEventSubject and are logged.
     */
    private fun loadGroupMembers(groupId: String) {
        getVoiceConferenceGroupMembersUseCase
                .execute(groupId)
                .doOnSuccess {
                    val participants = participantMapper.toAttendees(it)
                            .sortedWith(Comparator<GroupDetailParticipant?> { a, b -> KoreanSearch.compareNames(a?.name ?: "", b?.name ?: "") })
                    val groupParticipants = participants.filter { participant -> participant.contactType == ContactEntity.ContactType.COM_PUB }
                    val contactParticipants = participants.filter { participant -> participant.contactType != ContactEntity.ContactType.COM_PUB }

                    val uiParticipants = participantsData.value ?: emptyList()
                    // COM_PUB entries go first and the rest follow, each group keeping its sorted
                    // order. For example, sorted [A user, B COM_PUB, C user] becomes [B, A, C].
                    val mixedParticipants = groupParticipants + contactParticipants
                    // The list is published before the toggles so each toggle compares against the
                    // new size. The minus step keeps entries not equal to any previously shown
                    // entry. On the first load that is everyone, so all become selected. An entry
                    // whose id was already selected would be toggled off instead.
                    participantsData.value = mixedParticipants
                    // 새로 추가된 참가자는 선택 상태로 전환
                    (mixedParticipants - uiParticipants).forEach(::toggleParticipant)

                    // 회의 통화 가능한 참가자 ID 보관
                    groupMemberIds = contactParticipants.filter(GroupDetailParticipant::isConfCallAvailable).map(GroupDetailParticipant::contactId).toSet()

                    // Leaves edit mode when the group comes back empty, matching toggleEditMode's
                    // refusal to enter it for an empty list.
                    if (editModeData.value == true && participants.isEmpty()) {
                        editModeData.value = false
                    }
                }
                .doOnError(errorEventSubject::postEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
    }

    /**
     * Adds the sizes of both selection sets, treating a missing value as zero.
     */
    private fun getSelectedCount(): Int =
            (selectedDevicesLive.value?.size ?: 0) + (selectedContactsLive.value?.size ?: 0)

    /**
     * Must be called before any other method that touches groupId.
     */
    fun initGroup(groupId: String, groupName: String) {
        this.groupId = groupId
        this.groupNameData.value = groupName
        loadGroupMembers(groupId)
    }

    fun reloadGroupMembers() {
        loadGroupMembers(groupId)
    }

    /**
     * Changes only the local name; updateGroupName is what sends it.
     */
    fun renameGroup(newGroupName: String) {
        groupNameData.value = newGroupName
    }

    fun setFocusedParticipant(participant: GroupDetailParticipant) {
        focusedParticipantData.value = participant
    }

    /**
     * Splits the selection into direct call participants, COM_PUB device participants and phone
     * numbers to invite, then starts the call or asks for confirmation first.
     */
    fun startVoiceConference() {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.refTag178
        )

        // With nothing selected, a string id is posted through the base class's intEventSubject
        // and no call is attempted.
        if (getSelectedCount() == 0) {
            intEventSubject.postEvent(StringIds.noParticipantSelected)
            return
        }

        val selectedDevices = selectedDevicesLive.value ?: emptySet()
        val selectedContacts = selectedContactsLive.value ?: emptySet()

        // Keeps only selected non-COM_PUB entries that pass canCallOrInvite; this is null if the
        // participant list was never loaded.
        val selectedMembers = participantsLive.value
                ?.filter { participant -> selectedDevices.contains(participant.contactId) }
                ?.filter(GroupDetailParticipant::canCallOrInvite)

        // Conference-capable members become call participants with a null device id, and a null
        // userId is sent as an empty string.
        val participantsToCall = selectedMembers
                ?.filter(GroupDetailParticipant::isConfCallAvailable)
                ?.map { participant ->
                    CreateConferenceRoomUseCase.Params.Participant(
                            participant.contactId
                            , participant.userId ?: ""
                            , participant.name
                            , null
                            )
                }.orEmpty()

        // Members that cannot join the conference are invited by mdn, and members without an mdn
        // are dropped.
        val mdnsToInvite = selectedMembers
                ?.filter { participant -> participant.contactType != ContactEntity.ContactType.COM_PUB }
                ?.filterNot(GroupDetailParticipant::isConfCallAvailable)
                ?.mapNotNull(GroupDetailParticipant::mdn)
                ?: emptyList()

        // Selected COM_PUB entries are added with their deviceId and are not filtered by
        // canCallOrInvite.
        val contactsToCall = participantsLive.value
                ?.filter { participant -> selectedContacts.contains(participant.contactId) }
                ?.map { participant ->
                    CreateConferenceRoomUseCase.Params.Participant(
                        participant.contactId
                        , participant.userId ?: ""
                        , participant.name
                        , participant.deviceId
                    )
                }.orEmpty()

        // Invitees alone cannot start a call. If the only selection is one member that is not
        // conference-capable but has an mdn, this list is empty and emptySelectionEvent fires
        // instead.
        val combinedParticipants = participantsToCall + contactsToCall

        if (combinedParticipants.isEmpty()) {
            emptySelectionTrigger.postEvent(Unit)
            return
        }

        // Starts at once when nobody needs inviting; otherwise the start is deferred to the
        // confirmation lambda.
        if (mdnsToInvite.isEmpty()) {
            startConferenceFor(combinedParticipants, mdnsToInvite)
        }else {
            addAttendeeTrigger.postEvent {
                startConferenceFor(combinedParticipants, mdnsToInvite)
            }
        }
    }

    /**
     * Does nothing while the participant list is empty or not yet loaded.
     */
    fun toggleEditMode() {
        val isEmpty = 0 == (participantsData.value?.size ?: 0)
        if (isEmpty) return
        val isEditMode = editModeLive.value ?: false
        editModeData.value = isEditMode.not()
    }

    /**
     * Adds the id to the set matching its contact type if absent, or removes it if present, then
     * recomputes the all-selected flag.
     */
    fun toggleParticipant(participant: GroupDetailParticipant) {
        val id = participant.contactId
        val isVoiceConnect: Boolean

        if (participant.contactType == ContactEntity.ContactType.COM_PUB) {
            val onSelectedContacts = selectedContactsData.value ?: emptySet()
            if (onSelectedContacts.contains(id).not()) {
                isVoiceConnect = true
                selectedContactsData.value = onSelectedContacts + id
            } else {
                isVoiceConnect = false
                selectedContactsData.value = onSelectedContacts - id
            }
        } else {
            val onSelectedDevices = selectedDevicesData.value ?: emptySet()
            if (onSelectedDevices.contains(id).not()) {
                isVoiceConnect = true
                selectedDevicesData.value = onSelectedDevices + id
            } else {
                isVoiceConnect = false
                selectedDevicesData.value = onSelectedDevices - id
            }
        }

        // When allSelectedData turns false here and an onAllSelectedChanged(false) call follows,
        // that call only clears this flag, so deselecting one member does not clear every
        // selection.
        suppressToggle = true
        val selectedCount = getSelectedCount()
        val participantCount = participantsLive.value?.size

        // An unloaded list compares against -1, which keeps the flag false. For example, with 3
        // participants and 3 ids selected across both sets, the flag becomes true.
        allSelectedData.value = selectedCount == (participantCount ?: -1)
        // The analytics label is chosen by pick from whether this toggle added or removed the id.
        AnalyticsTracker.logEvent("nugucall_service", isVoiceConnect.pick(ClickEventLabels.refTag145, ClickEventLabels.refTag156)
        )

    }

    /**
     * A checked call always clears suppressToggle and reselects everyone. An unchecked call is
     * ignored once if a toggle armed suppressToggle; otherwise it clears both sets.
     */
    fun onAllSelectedChanged(isChecked: Boolean) {
        AnalyticsTracker.logEvent("nugucall_service", isChecked.pick(ClickEventLabels.refTag167, ClickEventLabels.refTag189)
        )

        if (isChecked) {
            suppressToggle = false
        }

        if (suppressToggle) {
            suppressToggle = false
            return
        }

        if (isChecked) {
            // 전체 선택
            selectedDevicesData.value = participantsData.value?.filterNot { participant -> participant.contactType == ContactEntity.ContactType.COM_PUB }?.map { it.contactId }?.toSet() ?: emptySet()
            selectedContactsData.value = participantsData.value?.filter { participant -> participant.contactType == ContactEntity.ContactType.COM_PUB }?.map { it.contactId }?.toSet() ?: emptySet()
        } else {
            // 전체 해제
            selectedDevicesData.value = emptySet()
            selectedContactsData.value = emptySet()
        }
        allSelectedData.value = isChecked
    }

    /**
     * Posts the group id with the current name so the observer can ask for a new one.
     */
    fun requestRename() {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.refTag124
        )

        renameTrigger.postEvent(groupId to (groupNameData.value ?: ""))
    }

    /**
     * The wrapped update observes on main but sets no subscribe scheduler. On completion it leaves
     * edit mode, clears the participant list and both selections, then posts errorTrigger.
     */
    fun updateGroupName() {
        updateNameTrigger.postEvent {
            UpdateGroupUseCase.Params(
                    groupId = groupId,
                    groupName = groupNameLive.value ?: "",
                    members = emptyList()
            ).run(updateVoiceConferenceGroupMemberUseCase::execute)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        editModeData.value = false
                        participantsData.value = emptyList()
                        selectedDevicesData.value = emptySet()
                        selectedContactsData.value = emptySet()
                        errorTrigger.postEvent(Unit)
                    }
                    .doOnError(errorEventSubject::postEvent)
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
        }
    }

    /**
     * The wrapped deletion posts errorTrigger and then startedTrigger when it completes.
     */
    fun deleteGroup() {
        deleteGroupTrigger.postEvent {
            groupId
                    .run(deleteVoiceConferenceGroupUseCase::execute)
                    .doOnComplete {
                        errorTrigger.postEvent(Unit)
                        startedTrigger.postEvent(Unit)
                    }
                    .doOnError(errorEventSubject::postEvent)
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
        }
    }

    /**
     * Runs immediately without a confirmation event. On completion the id is dropped from both
     * selection sets before reloading, so the reload's new-entry diff does not reselect it.
     */
    fun removeParticipant(participant: GroupDetailParticipant) {
        AddMemberToGroupUseCase.Params(
            participant.contactId
                , groupId
                , participant.contactType
                ).run(deleteVoiceConferenceGroupMemberUseCase::execute)
                .bindProgressDialog(this)
                .doOnComplete {
                    errorTrigger.postEvent(Unit)
                    // The result of the minus is stored back as a new set; nothing happens if the
                    // set value is null.
                    selectedDevicesData.value?.let { selectedDevices -> selectedDevicesData.value = selectedDevices.toMutableSet() - participant.contactId }
                    selectedContactsData.value?.let { selectedContacts -> selectedContactsData.value = selectedContacts.toMutableSet() - participant.contactId }
                    reloadGroupMembers()
                }
                .doOnError(errorEventSubject::postEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
    }

    /**
     * USER entries are sent by contactId, and COM_PUB entries by userId and deviceId joined with
     * no separator, so userId u1 and deviceId d9 give u1d9. Entries of other contact types appear
     * in neither list.
     */
    fun publishGroupParams() {
        val participants = participantsData.value ?: emptyList()
        val groupContactParticipants = participants.filter { participant -> participant.contactType == ContactEntity.ContactType.USER }.map(GroupDetailParticipant::contactId)
        val groupDeviceParticipants = participants.filter { participant -> participant.contactType == ContactEntity.ContactType.COM_PUB }
        val groupDeviceIds = groupDeviceParticipants.map { participant ->
            "${participant.userId}${participant.deviceId}"
        }
        AddAttendeeParams(groupId, groupNameLive.value ?: "", groupContactParticipants, groupDeviceIds).run(publishParams::postEvent)
    }

    /**
     * Clears the focused participant along with edit mode.
     */
    fun resetEditMode() {
        editModeData.value = false
        focusedParticipantData.value = null
    }

    /**
     * Payload posted by publishGroupParams through paramsEvent.
     */
    data class AddAttendeeParams(
            val groupId: String,
            val groupName: String,
            val groupContactIds: List<String>,
            val groupDeviceIds: List<String>
    )
}
