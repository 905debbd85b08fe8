/*
 * Splits a list of invitees by whether they have a phone number and invites each group through a
 * different channel. Invitees without an mdn go to CallManager.inviteMember. The mdns of the rest
 * go to the conference API's invite request, together with the room password and this device's id.
 * The call-service invite runs first, and the SMS request, subscribed on the io scheduler, starts
 * only after it completes.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.voiceconference.data.network.VoiceConferenceApi
import io.reactivex.Completable

class InviteUseCaseImpl(
    private val voiceConferenceApi: VoiceConferenceApi,
    private val rxSchedulers: RxSchedulers
) : InviteUseCase {

    private fun sendSmsInvitations(
        roomId: String,
        roomPassword: String,
        mdnList: List<String>
    ): Completable {
        // An empty list completes at once without a network call, so a request whose invitees all
        // lack an mdn makes no API request.
        if (mdnList.isNullOrEmpty()) return Completable.complete()

        // A null device id is sent as an empty string rather than failing the invitation.
        val deviceId = DeviceInfo2.getDeviceId() ?: ""
        return voiceConferenceApi.inviteParticipants(roomId, roomPassword, deviceId, mdnList)
    }

    // Contacts with a phone number are invited by SMS, the others through the call service
    override fun execute(params: InviteUseCase.Params): Completable {
        val roomId = params.roomId
        val roomPassword = params.roomPassword
        val inviteInfos: List<InviteUseCase.InviteInfo> = params.inviteInfoList

        val mdnList = mutableListOf<String>()
        inviteInfos.forEach {
            it.mdn?.let { mdn -> mdnList.add(mdn) }
        }

        val noMdnList = mutableListOf<InviteUseCase.InviteInfo>()
        // Each invitee lands in exactly one list, so no one is invited twice. For example, three
        // invitees of which two have an mdn give mdnList two numbers and noMdnList one invitee.
        inviteInfos.filter { it.mdn == null }.forEach { noMdnList.add(it) }
        val invite =
            CallManager.inviteMember(
                roomId,
                noMdnList
            )
        val sendSms = sendSmsInvitations(
            roomId,
            roomPassword,
            mdnList
        ).subscribeOn(rxSchedulers.io())

        // andThen subscribes sendSms only after invite completes, so if inviteMember fails, no SMS
        // invitation is sent. inviteMember is called even when noMdnList is empty.
        return invite.andThen(sendSms)
    }

}
