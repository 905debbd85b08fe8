/*
 * Backs a voice conference screen: it loads conference rooms and groups into LiveData, turns user
 * picks into one-shot events, and starts a conference for a chosen group. loadGroups fills rooms,
 * groups and the group limit, and selectGroup later reads the groups and limit to choose between
 * opening a blank group and posting a max-count event. loadGroupMembers fetches a group's members
 * and hands them to MembersHandler, which starts the conference directly, asks first through
 * dialogEvent, or posts startEvent. Every subscription joins destroyDisposables, and failures are
 * posted to errorEventSubject and logged.
 */
package com.skt.nugumobilecall.ui.home.voiceconference

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.voiceconference.usecase.ContactSearchUseCase
import com.skt.nugumobilecall.voiceconference.usecase.CreateConferenceRoomUseCase
import com.skt.nugumobilecall.voiceconference.usecase.CreateConferenceRoomUseCase.Params as CreateConferenceRoomParams
import com.skt.nugumobilecall.voiceconference.usecase.GroupsUseCase
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.home.conference.mapper.VoiceConferenceMapper
import com.skt.nugumobilecall.ui.home.conference.mapper.VoiceConferenceRoomMapper
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup.GroupMember
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom
import com.skt.nugumobilecall.util.KoreanSearch
import io.reactivex.rxkotlin.addTo
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

class VoiceConferenceViewModel(
    private val getVoiceConferenceGroupsUseCase: GroupsUseCase,
    private val getVoiceConferenceGroupMembersUseCase: ContactSearchUseCase,
    private val startVoiceConferenceUseCase: CreateConferenceRoomUseCase,
    private val rxSchedulers: RxSchedulers,
    private val roomMapper: VoiceConferenceRoomMapper,
    private val groupMapper: VoiceConferenceMapper,
) : BaseViewModel() {

    private val loadingValue = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loadingValue

    private val roomsValue = MutableLiveData<List<VoiceConferenceRoom>>()
    val rooms: LiveData<List<VoiceConferenceRoom>> = roomsValue

    private val groupsValue = MutableLiveData<List<VoiceConferenceGroup>>()
    val groups: LiveData<List<VoiceConferenceGroup>> = groupsValue

    private val startEventSubject = EventSubject<Unit>()
    val startEvent: EventLiveData<Unit> = startEventSubject

    /**
     * The event carries a callback instead of data, so the observer decides when to run it, and
     * running it starts the conference.
     */
    private val dialogEventSubject = EventSubject<() -> Unit>()
    val dialogEvent: EventLiveData<() -> Unit> = dialogEventSubject

    private val roomEventSubject = EventSubject<VoiceConferenceRoom>()
    val roomEvent: EventLiveData<VoiceConferenceRoom> = roomEventSubject

    private val groupEventSubject = EventSubject<VoiceConferenceGroup>()
    val groupEvent: EventLiveData<VoiceConferenceGroup> = groupEventSubject

    /**
     * Pairs a string id with the group limit it refers to.
     */
    private val maxCountEventSubject = EventSubject<Pair<Int, Long>>()
    val maxCountEvent: EventLiveData<Pair<Int, Long>> = maxCountEventSubject

    /**
     * Stays 10 until loadGroups replaces it with the loaded maxGroup.
     */
    private var maxGroup: Long = 10L

    /**
     * Runs on the main thread with the mapped member list of one group.
     */
    private inner class MembersHandler(
        private val group: VoiceConferenceGroup,
    ) : Consumer<List<GroupMember>> {

        override fun accept(members: List<GroupMember>) {
            val participantsToCall = members.filter { it.isGroupCallAvailable }
            // No member supports group call, so no room is created and only startEvent is posted.
            if (participantsToCall.isEmpty()) {
                startEventSubject.postEvent(Unit)
            } else {
                // Members without group call support are invited by number after the user confirms
                val mdnsToInvite = members.filter { !it.isGroupCallAvailable }.mapNotNull { it.mdn }
                // Members without an mdn are dropped by mapNotNull. With two callable members, one
                // non-callable member with an mdn gives a dialog. If that member has no mdn, the
                // conference starts at once with just the two.
                if (mdnsToInvite.isNotEmpty()) {
                    dialogEventSubject.postEvent {
                        startConference(group.name, participantsToCall, mdnsToInvite)
                    }
                } else {
                    startConference(group.name, participantsToCall, mdnsToInvite)
                }
            }
        }
    }

    /**
     * Maps each member to a Participant and passes the invite numbers along. The result of a
     * successful call is ignored; an error is posted and then logged.
     */
    private fun startConference(groupName: String, participantsToCall: List<GroupMember>, mdnsToInvite: List<String>) {
        val params = CreateConferenceRoomParams(groupName, participantsToCall.map {
            CreateConferenceRoomParams.Participant(it.contactId, it.userId, it.name, it.deviceId)
        }, mdnsToInvite)
        startVoiceConferenceUseCase.execute(params)
            .observeOn(rxSchedulers.mainThread())
            .doOnError(errorEventSubject::postEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun loadGroups() {
        getVoiceConferenceGroupsUseCase.get()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
            .doOnSubscribe { postLoading(true) }
            .doFinally { postLoading(false) }
            .doOnSuccess {
                // Rooms are posted unsorted, while groups are sorted by GroupNameComparator before
                // posting.
                roomsValue.postValue(it.room.list.map(roomMapper::toRoom))
                maxGroup = it.maxGroup
                groupsValue.postValue(it.contents.map(groupMapper::toGroup).sortedWith(GroupNameComparator))
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun loadGroupMembers(group: VoiceConferenceGroup) {
        // An empty group returns before both the analytics event and the fetch.
        if (group.memberCount == 0) {
            return
        }

        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.voiceConferenceGroupCall())
        // subscribeOn still applies to the whole upstream even though it comes after observeOn.
        // The fetch and mapping run on io, and MembersHandler runs on the main thread.
        getVoiceConferenceGroupMembersUseCase.execute(group.id)
            .map { it.map(groupMapper::toMember) }
            .observeOn(rxSchedulers.mainThread())
            .doOnSuccess(MembersHandler(group))
            .subscribeOn(rxSchedulers.io())
            .doOnError(errorEventSubject::postEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private fun postLoading(value: Boolean) {
        loadingValue.postValue(value)
    }

    /**
     * Groups not yet loaded count as zero, so the result is false. With maxGroup 10, a count of 10
     * or more is full.
     */
    private fun isGroupFull(): Boolean {
        val value = groupsValue.value
        return (value?.size ?: 0) >= maxGroup
    }

    /**
     * A null group means the user asked to create a new one.
     */
    fun selectGroup(group: VoiceConferenceGroup?) {
        if (group == null) {
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.voiceConferenceGroupCreate())
            if (isGroupFull()) {
                maxCountEventSubject.postEvent(StringIds.maxGroupReached to maxGroup)
            } else {
                // The blank group has empty strings and a member count of 0. If passed to
                // loadGroupMembers, it would return at once.
                groupEventSubject.postEvent(VoiceConferenceGroup("", "", 0))
            }
        } else {
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.voiceConferenceGroupSelect())
            groupEventSubject.postEvent(group)
        }
    }

    fun selectRoom(room: VoiceConferenceRoom) {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.voiceConferenceRoomSelect())
        roomEventSubject.postEvent(room)
    }

    /**
     * Delegates ordering to KoreanSearch.compareNames on the group names.
     */
    private object GroupNameComparator : Comparator<VoiceConferenceGroup> {
        override fun compare(lhs: VoiceConferenceGroup, rhs: VoiceConferenceGroup) =
            KoreanSearch.compareNames(lhs.name, rhs.name)
    }
}
