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

import n.b.a.b.b.b

object AppModule {
    /**
     * _module is assigned once, when AppModule is initialized, so every read of this getter
     * returns that same object.
     */
    val module: n.b.c.h.a
        get() = _module

    private val _module = n.b.d.a.b(false, false, ModuleConfigurer::configure, 3, null)

    internal object ModuleConfigurer {
        // Registers every conference dependency as a factory definition.
        fun configure(koinModule: n.b.c.h.a) {
            // Every registration below reuses this one kind value, so changing it here changes all
            // twenty entries at once.
            val kind = n.b.c.e.d_2.Factory
            // Both lambda arguments are ignored here, and the second one is ignored in every
            // definition in this function. Each time the lambda is invoked it constructs a new
            // VoiceConferenceApi. Nothing inside a lambda runs at this point; its body runs only
            // when the stored lambda is invoked.
            val definition = {
                scope : n.b.c.l.a, _ : n.b.c.i.a -> VoiceConferenceApi()
            }
            // This builder is typed with VoiceConferenceApi and used for that single entry only.
            // The shared builder variable declared further down is typed with Any instead.
            var voiceConferenceApi = n.b.c.e.b<VoiceConferenceApi>(null, null, VoiceConferenceApi::class)
            voiceConferenceApi.n(definition)
            voiceConferenceApi.o(kind)
            koinModule.a(voiceConferenceApi, n.b.c.e.e_2(false, false))

            // This lambda looks up the VoiceConferenceApi key registered just above. The lookup
            // happens only when the lambda runs, not while configure executes.
            val definition2 = {
                scope : n.b.c.l.a, _ : n.b.c.i.a -> VoiceConferenceRepository(scope.e(VoiceConferenceApi::class, null, null))
            }

            // The type argument is Any so that this one var can later hold the builder for each
            // use-case class assigned below. With a narrower type argument, those reassignments
            // would not compile.
            var voiceConferenceRepository = n.b.c.e.b<Any>(null, null, VoiceConferenceRepository::class)
            voiceConferenceRepository.n(definition2)
            voiceConferenceRepository.o(kind)

            // n and o must be called on a builder before the var is reassigned on the next line.
            // After the reassignment, any further calls go to the next class's builder instead.
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, InviteByEmailUseCase::class)
            val definition3 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> InviteByEmailUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition3)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, RoomAuthUseCase::class)
            val definition4 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> RoomAuthUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition4)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, VoiceConferenceUseCase::class)
            val definition5 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> VoiceConferenceUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition5)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, RoomDetailUseCase::class)
            val definition6 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> RoomDetailUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition6)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, GroupsUseCase::class)
            val definition7 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> GroupsUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition7)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, ConferenceContactsUseCase::class)
            // Arguments are matched by position: ContactsRepository comes first, then
            // VoiceConferenceRepository. This function never registers ContactsRepository itself.
            val definition8 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> ConferenceContactsUseCaseImpl(it.e(ContactsRepository::class, null, null), it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition8)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, SendRoomInviteUseCase::class)
            val definition9 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> SendRoomInviteUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition9)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, CreateGroupUseCase::class)
            val definition10 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> CreateGroupUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition10)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, RenameGroupUseCase::class)
            val definition11 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> RenameGroupUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition11)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, RoomIdUseCase::class)
            val definition12 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> RoomIdUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition12)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, ContactSearchUseCase::class)
            val definition13 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> ContactSearchUseCaseImpl(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition13)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, UpdateGroupUseCase::class)
            val definition14 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> CreateRoomUseCase(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition14)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, AddMemberToGroupUseCase::class)
            val definition15 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> ScheduleRoomUseCase(it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition15)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, CreateConferenceRoomUseCase::class)
            // This entry does not go through VoiceConferenceRepository. It looks up
            // VoiceConferenceApi and ProfileRepository directly, and this function never registers
            // ProfileRepository.
            val definition16 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> CreateConferenceRoomUseCaseImpl(b.a(it), it.e(ProfileRepository::class, null, null), it.e(VoiceConferenceApi::class, null, null))
            }

            voiceConferenceRepository.n(definition16)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, ConfRoomJoinUseCase::class)
            // Unlike the other entries, this lambda resolves nothing by class key; its only
            // argument comes from b.a(it).
            val definition17 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> ConfRoomJoinUseCaseImpl(b.a(it))
            }

            voiceConferenceRepository.n(definition17)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, JoinUseCase::class)
            val definition18 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> JoinUseCaseImpl(b.a(it), it.e(VoiceConferenceRepository::class, null, null))
            }

            voiceConferenceRepository.n(definition18)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            voiceConferenceRepository = n.b.c.e.b(null, null, RoomInfoUseCase::class)
            // The object registered under the RoomInfoUseCase key is built from b.a(it) together
            // with the VoiceConferenceApi lookup.
            val definition19 = {
                it : n.b.c.l.a, _ : n.b.c.i.a -> VoiceConferenceRoomInfoRepository(b.a(it), it.e(VoiceConferenceApi::class, null, null))
            }

            voiceConferenceRepository.n(definition19)
            voiceConferenceRepository.o(kind)
            koinModule.a(voiceConferenceRepository, n.b.c.e.e_2(false, false))
            // This entry gets its own val typed with InviteUseCase instead of reusing the
            // Any-typed var. Its lambda also looks up RxSchedulers, which this function never
            // registers.
            val bind = n.b.c.e.b<InviteUseCase>(null, null, InviteUseCase::class  )
            val definition20 = { it: n.b.c.l.a, _: n.b.c.i.a -> InviteUseCaseImpl(it.e(VoiceConferenceApi::class, null, null) , it.e(RxSchedulers::class, null, null)) }
            bind.n(definition20)
            bind.o(kind)
            koinModule.a(bind, n.b.c.e.e_2(false, false))
        }
    }
}
