/*
 * Starts a voice conference in four steps inside one Rx chain. It resolves a room name, has
 * CallManager create the conference with participants split into user and device lists, starts the
 * call service for the new room on the main thread, and then invites the given MDNs through the
 * API on an IO thread. A failure while creating the room skips every later step. A failed invite
 * surfaces as an error only after the call service has already been started.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import android.content.Context
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.nuguCallServiceStartVoiceConferenceIntent
import com.skt.nugumobilecall.call.domain.model.ConferenceRoomInfo
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.profile.data.repository.ProfileRepository
import com.skt.nugumobilecall.profile.domain.model.Profile
import com.skt.nugumobilecall.voiceconference.data.network.VoiceConferenceApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class CreateConferenceRoomUseCaseImpl(
    private val context: Context,
    private val profileRepository: ProfileRepository,
    private val voiceConferenceApi: VoiceConferenceApi
) : CreateConferenceRoomUseCase {

    override fun execute(params: CreateConferenceRoomUseCase.Params): Completable {
        val groupName = params.groupName
        val participantsToCall = params.participantsToCall
        val mdnsToInvite = params.mdnsToInvite

        // Every participant is rung, user or device, so this list always has the same size as
        // participantsToCall.
        val contactIdsToRing = participantsToCall
            .map { it.contactId }

        // A null deviceId marks a user participant and a non-null one a device participant, so
        // each participant lands in exactly one list. For example, three participants where one
        // has deviceId d1 give two users and one device.
        val userParticipants = participantsToCall
            .filter { it.deviceId == null }
            .map { CallManager.VoiceConferenceUserParticipantInfo(it.gid, it.name) }

        // The filter has already removed null deviceIds, so orEmpty here only satisfies the
        // nullable type.
        val deviceParticipants = participantsToCall
            .filter { it.deviceId != null }
            .map { CallManager.VoiceConferenceDeviceParticipantInfo(it.gid, it.name, it.deviceId.orEmpty()) }

        // The room is created on an IO thread and the service is started on the main thread. The
        // invite then runs back on IO, and the two observeOn calls make these hops.
        return createConfRoom(groupName, userParticipants, deviceParticipants)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { startCallService(it, contactIdsToRing) }
            .observeOn(Schedulers.io())
            .flatMapCompletable { inviteMdns(it.getConfRoomId(), it.getConfRoomPassword(), mdnsToInvite) }
    }

    private fun createConfRoom(
        groupName: String?,
        user: List<CallManager.VoiceConferenceUserParticipantInfo>,
        device: List<CallManager.VoiceConferenceDeviceParticipantInfo>
    ): Single<ConferenceRoomInfo> {

        // The name is resolved first, possibly through a profile fetch, and only then is the
        // conference created with it.
        return createConfRoomName(groupName)
            .flatMap { roomName -> CallManager.createConference(roomName, user, device) }
    }

    // Without a group name, the room is named after the user's profile nickname.
    private fun createConfRoomName(groupName: String?): Single<String> {
        if (groupName.isNullOrEmpty()) {
            return profileRepository.fetchProfile(DeviceInfo2.getDeviceId().orEmpty())
                .map(GroupRoomNameMapper)
        }
        // A name is used exactly as given, because isNullOrEmpty does not trim. A name made only
        // of spaces therefore skips the profile lookup.
        return Single.just(groupName)
    }

    private object GroupRoomNameMapper: Function<Profile, String> {
        override fun apply(profile: Profile): String {
            // Appends a fixed suffix to the nickname as it is, with no check on the nickname.
            return profile.nickname + "의 그룹통화"
        }
    }

    private fun inviteMdns(roomId: String, password: String, mdns: List<String>): Completable {
        // With no MDNs this step completes at once and makes no API request.
        if (mdns.isNullOrEmpty()) {
            return Completable.complete()
        }

        // The room id and password come from the ConferenceRoomInfo just created, and the device
        // id from DeviceInfo2 is sent along with them.
        return voiceConferenceApi.inviteParticipants(
            roomId,
            password,
            DeviceInfo2.getDeviceId().orEmpty(),
            mdns
        )
    }

    private fun startCallService(confRoomInfo: ConferenceRoomInfo, contactIdsToRing: List<String>) {
        // Builds the request from the new room's id, domain and name, so the started service
        // targets the room just created.
        val callRequestAction = CallRequestAction.newConfCallAction(
            confRoomInfo.getConfRoomId(),
            confRoomInfo.getConfRoomDomain(),
            confRoomInfo.getConferenceRoomName(),
            contactIdsToRing
        )

        context.startService(
            context.nuguCallServiceStartVoiceConferenceIntent(callRequestAction)
        )
    }
}
