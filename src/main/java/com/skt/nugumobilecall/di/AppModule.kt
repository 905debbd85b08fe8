/*
 * Builds the Koin dependency graph for the voice conference features and exposes it through
 * AppModule.module so the application can load it. Each definition binds a type to a constructor
 * call. The arguments come from get(), which Koin resolves by the expected parameter type when an
 * instance is requested. Resolution is lazy: nothing is constructed when the module is built. A
 * missing binding or Android context only fails when a consumer first asks for the type that
 * depends on it. VoiceConferenceApi and VoiceConferenceRepository are the only classes registered
 * under their own type rather than an interface.
 */
package com.skt.nugumobilecall.di

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import com.skt.nugumobilecall.voiceconference.usecase.AddMemberToGroupUseCase
import com.skt.nugumobilecall.voiceconference.usecase.ConferenceContactsUseCase
import com.skt.nugumobilecall.voiceconference.usecase.ConferenceContactsUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.ConfRoomJoinUseCase
import com.skt.nugumobilecall.voiceconference.usecase.ConfRoomJoinUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.ContactSearchUseCase
import com.skt.nugumobilecall.voiceconference.usecase.ContactSearchUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.CreateConferenceRoomUseCase
import com.skt.nugumobilecall.voiceconference.usecase.CreateConferenceRoomUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.CreateGroupUseCase
import com.skt.nugumobilecall.voiceconference.usecase.CreateGroupUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.CreateRoomUseCase
import com.skt.nugumobilecall.voiceconference.usecase.GroupsUseCase
import com.skt.nugumobilecall.voiceconference.usecase.GroupsUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.InviteByEmailUseCase
import com.skt.nugumobilecall.voiceconference.usecase.InviteByEmailUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.InviteUseCase
import com.skt.nugumobilecall.voiceconference.usecase.InviteUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.JoinUseCase
import com.skt.nugumobilecall.voiceconference.usecase.JoinUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.RenameGroupUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RenameGroupUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.RoomAuthUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomAuthUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.RoomDetailUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomDetailUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.RoomIdUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomIdUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.RoomInfoUseCase
import com.skt.nugumobilecall.voiceconference.usecase.ScheduleRoomUseCase
import com.skt.nugumobilecall.voiceconference.usecase.SendRoomInviteUseCase
import com.skt.nugumobilecall.voiceconference.usecase.SendRoomInviteUseCaseImpl
import com.skt.nugumobilecall.voiceconference.usecase.UpdateGroupUseCase
import com.skt.nugumobilecall.voiceconference.usecase.VoiceConferenceRoomInfoRepository
import com.skt.nugumobilecall.voiceconference.usecase.VoiceConferenceUseCase
import com.skt.nugumobilecall.voiceconference.usecase.VoiceConferenceUseCaseImpl
import com.skt.nugumobilecall.contact.repository.ContactsRepository
import com.skt.nugumobilecall.profile.data.repository.ProfileRepository
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.voiceconference.data.network.VoiceConferenceApi

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {
    /**
     * Exposes the private definition read-only. _module is initialized once with the object, so
     * every read returns the same Module instance.
     */
    val module: Module
        get() = _module

    // Every conference dependency is a factory definition.
    private val _module = module {
        // As a factory, this gives each type that resolves an API dependency its own new
        // VoiceConferenceApi rather than a shared one.
        factory { VoiceConferenceApi() }
        // get() resolves whatever type the repository constructor declares, and a new repository
        // is built for every request.
        factory { VoiceConferenceRepository(get()) }
        factory<InviteByEmailUseCase> { InviteByEmailUseCaseImpl(get()) }
        factory<RoomAuthUseCase> { RoomAuthUseCaseImpl(get()) }
        factory<VoiceConferenceUseCase> { VoiceConferenceUseCaseImpl(get()) }
        factory<RoomDetailUseCase> { RoomDetailUseCaseImpl(get()) }
        factory<GroupsUseCase> { GroupsUseCaseImpl(get()) }
        // The explicit type arguments fix the two lookups to the contacts and conference
        // repositories. ContactsRepository has no definition here, so it must come from another
        // module in the same Koin application. Otherwise resolution fails when this use case is
        // requested.
        factory<ConferenceContactsUseCase> { ConferenceContactsUseCaseImpl(get<ContactsRepository>(), get<VoiceConferenceRepository>()) }
        factory<SendRoomInviteUseCase> { SendRoomInviteUseCaseImpl(get()) }
        factory<CreateGroupUseCase> { CreateGroupUseCaseImpl(get()) }
        factory<RenameGroupUseCase> { RenameGroupUseCaseImpl(get()) }
        factory<RoomIdUseCase> { RoomIdUseCaseImpl(get()) }
        factory<ContactSearchUseCase> { ContactSearchUseCaseImpl(get()) }
        // Koin keys a definition by its declared type argument, so injecting UpdateGroupUseCase
        // yields a CreateRoomUseCase instance.
        factory<UpdateGroupUseCase> { CreateRoomUseCase(get()) }
        // In the same way, injecting AddMemberToGroupUseCase yields a ScheduleRoomUseCase
        // instance.
        factory<AddMemberToGroupUseCase> { ScheduleRoomUseCase(get()) }
        // androidContext() throws unless Koin was started with an Android context.
        // ProfileRepository is resolved from outside this module. The API comes directly from its
        // own factory, not through the repository.
        factory<CreateConferenceRoomUseCase> { CreateConferenceRoomUseCaseImpl(androidContext(), get<ProfileRepository>(), get<VoiceConferenceApi>()) }
        factory<ConfRoomJoinUseCase> { ConfRoomJoinUseCaseImpl(androidContext()) }
        factory<JoinUseCase> { JoinUseCaseImpl(androidContext(), get()) }
        // A request for RoomInfoUseCase is served by constructing
        // VoiceConferenceRoomInfoRepository with the Android context.
        factory<RoomInfoUseCase> { VoiceConferenceRoomInfoRepository(androidContext(), get()) }
        // RxSchedulers is not defined in this module and must be supplied by another loaded
        // module.
        factory<InviteUseCase> { InviteUseCaseImpl(get(), get<RxSchedulers>()) }
    }
}
