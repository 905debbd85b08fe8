/*
 * Backs a voice conference call screen. loadRoom watches room info for an id and triggers
 * refreshRoom on subscribe and on each update. refreshRoom fetches the room, keeps its pin and raw
 * participants, and publishes the name, an (active, total) count and a name-sorted list with
 * companies first. requestInvite and callParticipant rely on that stored state. Every subscription
 * joins destroyDisposables; load and refresh errors go to errorEventSubject, while invite errors
 * are only logged.
 */
package com.skt.nugumobilecall.ui.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.voiceconference.usecase.InviteUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomDetailUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomInfoUseCase
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceParticipant
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class VoiceConferenceCallViewModel(
    private val getVoiceConferenceRoomUseCase: RoomDetailUseCase,
    private val inviteInProgressVoiceConferenceUseCase: InviteUseCase,
    private val observeVoiceConferenceRoomInfoUseCase: RoomInfoUseCase
) : BaseViewModel() {

    /**
     * Set by loadRoom and read by requestInvite and callParticipant; refreshRoom takes its id as a
     * parameter instead of reading this field.
     */
    private var roomId: String = ""
    /**
     * Text form of the last fetched room's pin, written only in refreshRoom's success step, so
     * requestInvite before the first successful fetch posts the initial value.
     */
    private var conferencePin: String = ""
    /**
     * Each event carries (roomId, pin), the usernames of USER participants, and (username,
     * deviceId) pairs for COMPANY participants.
     */
    private val _inviteRequests =
        EventSubject<Triple<Pair<String, String>, List<String>, List<Pair<String, String>>>>()
    val inviteRequests: EventLiveData<Triple<Pair<String, String>, List<String>, List<Pair<String, String>>>> =
        _inviteRequests
    private val _roomName = MutableLiveData<String>()
    val roomName: LiveData<String> =
        _roomName
    /**
     * Raw participants from the last successful fetch, kept so requestInvite can group them by
     * groupType.
     */
    private var participants: List<VoiceConferenceParticipant> = emptyList()
    /**
     * Holds (active, total): with three participants of whom one has ANSWERED, the pair is (1, 3).
     */
    private val _participantCounts = MutableLiveData<Pair<Int, Int>>()
    val participantCounts: LiveData<Pair<Int, Int>> =
        _participantCounts
    private val _participantItems =
        MutableLiveData<List<Participant>>()
    val participantItems: LiveData<List<Participant>> =
        _participantItems

    data class Participant(
        val profileImage: String?,
        val userId: String?,
        val deviceId: String?,
        val name: String,
        val status: ParticipantStatus,
        val contactType: ContactEntity.ContactType
    ) {
        enum class ParticipantStatus {
            ACTIVE, WAITING, END, UNKNOWN;
        }
    }

    /**
     * Null maps to UNKNOWN, as does any channel status not listed in the branches below.
     */
    private fun toParticipantStatus(channelStatus: VoiceConferenceParticipant.ChannelStatus?): Participant.ParticipantStatus {
        return channelStatus?.let { status ->
            when (status) {
                // These four states become WAITING, which callParticipant refuses to call.
                VoiceConferenceParticipant.ChannelStatus.TRYING,
                VoiceConferenceParticipant.ChannelStatus.INVITE,
                VoiceConferenceParticipant.ChannelStatus.RINGING,
                VoiceConferenceParticipant.ChannelStatus.DIALIN -> Participant.ParticipantStatus.WAITING

                VoiceConferenceParticipant.ChannelStatus.ANSWERED -> Participant.ParticipantStatus.ACTIVE

                VoiceConferenceParticipant.ChannelStatus.KICKEDOUT,
                VoiceConferenceParticipant.ChannelStatus.TERMINATED -> Participant.ParticipantStatus.END

                else -> Participant.ParticipantStatus.UNKNOWN
            }
        } ?: Participant.ParticipantStatus.UNKNOWN
    }

    private fun createParticipant(participant: VoiceConferenceParticipant): Participant {
        // contactType is USER only for the USER group; every other groupType, COMPANY included,
        // becomes COM_PUB, which decides the list section.
        return Participant(
            profileImage = participant.profile,
            userId = participant.username,
            deviceId = participant.deviceId,
            name = participant.displayName,
            status = toParticipantStatus(participant.channelStatus),
            contactType = if (participant.groupType == VoiceConferenceParticipant.GroupType.USER) ContactEntity.ContactType.USER
            else ContactEntity.ContactType.COM_PUB
        )
    }

    fun loadRoom(roomId: String) {
        this.roomId = roomId

        // Reload the room once on subscribe and again on every room info update
        observeVoiceConferenceRoomInfoUseCase(roomId)
            .doOnNext {
                // Each room info emission starts a separate fetch; if fetches overlap, whichever
                // succeeds last sets the published state.
                refreshRoom(roomId)
            }
            .doOnSubscribe {
                // Fires before any update arrives so the screen gets the room on first load.
                refreshRoom(roomId)
            }
            .subscribeBy(onError = LoadRoomErrorHandler(errorEventSubject))
            .addTo(destroyDisposables)
    }

    /**
     * Builds the invite event from the state stored by the last successful refreshRoom; it
     * performs no invite itself.
     */
    fun requestInvite() {
        AnalyticsTracker.logEvent(
            "nugucall_service",
            ClickEventLabels.refTag049
        )

        val invitedUsers =
            participants.filter {
                it.groupType == VoiceConferenceParticipant.GroupType.USER
            }.map {
                it.username
            }

        val invitedCompanies =
            participants.filter {
                it.groupType == VoiceConferenceParticipant.GroupType.COMPANY
            }.map {
                Pair(it.username, it.deviceId)
            }

        _inviteRequests.postEvent(Triple(
            Pair(roomId, conferencePin),
            invitedUsers,
            invitedCompanies
        ))
    }

    fun refreshRoom(roomId: String) {
        if (roomId.isEmpty()) return

        getVoiceConferenceRoomUseCase.execute(roomId)
            .doOnSuccess { room ->
                _roomName.value = room.name
                conferencePin = room.conferencePin.toString()

                participants = room.participants

                // Sorted by display name first; the filters below keep that order inside each
                // section.
                val participantItems =
                    participants
                        .map { participant ->
                            createParticipant(participant)
                        }
                        .sortedWith(ParticipantNameComparator.BY_NAME)

                val activeParticipantCount =
                    participantItems
                        .filter { it.status == Participant.ParticipantStatus.ACTIVE }
                        .size
                val totalParticipantCount = participantItems.size

                _participantCounts.value = Pair(activeParticipantCount, totalParticipantCount)

                // If the sorted list is user U1, company C1, user U2, the published list becomes
                // C1, U1, U2.
                val companyParticipantItems =
                    participantItems.filter { it.contactType == ContactEntity.ContactType.COM_PUB }
                val userParticipantItems =
                    participantItems.filter { it.contactType != ContactEntity.ContactType.COM_PUB }

                // Companies are listed before users
                _participantItems.value = companyParticipantItems + userParticipantItems
            }
            .subscribeBy(onError = RefreshRoomErrorHandler(errorEventSubject))
            .addTo(destroyDisposables)
    }

    /**
     * The click is logged before the status check, so taps on waiting participants are still
     * tracked.
     */
    fun callParticipant(participant: Participant) {
        AnalyticsTracker.logEvent(
            "nugucall_service",
            ClickEventLabels.refTag060
        )

        if (participant.status == Participant.ParticipantStatus.WAITING) return

        // The invite reuses the displayed participant's ids, name and contact type; mdn is left
        // null.
        val inviteInfo = InviteUseCase.InviteInfo(
            userId = participant.userId,
            deviceId = participant.deviceId,
            name = participant.name,
            contactType = participant.contactType,
            mdn = null
        )

        val inviteParams = InviteUseCase.Params(
            roomId = roomId,
            roomPassword = "",
            inviteInfoList = listOf(inviteInfo)
        )

        // Invite failures are only logged through InviteErrorHandler and never reach
        // errorEventSubject; no success handler is attached.
        inviteInProgressVoiceConferenceUseCase.execute(inviteParams)
            .subscribeBy(onError = InviteErrorHandler(NuguLogger))
            .addTo(destroyDisposables)
    }
}
