package com.skt.nugumobilecall.ui.call

import com.skt.nugumobilecall.voiceconference.usecase.InviteUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomDetailUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RoomInfoUseCase

// Each view model is registered as a factory definition and then flagged as a view model.
val callModule: n.b.c.h.a = n.b.d.a.b(false, false, { module: n.b.c.h.a ->
    val factoryKind = n.b.c.e.d_2.Factory

    // Both lambda arguments are unused here and in the next definition, because these view models
    // take no constructor arguments.
    val callActionDefinition = n.b.c.e.b<CallActionViewModel>(null, null, CallActionViewModel::class)
    callActionDefinition.n { _: n.b.c.l.a, _: n.b.c.i.a -> CallActionViewModel() }
    callActionDefinition.o(factoryKind)
    module.a(callActionDefinition, n.b.c.e.e_2(false, false, 1, null))
    n.b.b.a.c.a.a(callActionDefinition)

    val ringingDefinition = n.b.c.e.b<RingingViewModel>(null, null, RingingViewModel::class)
    ringingDefinition.n { _: n.b.c.l.a, _: n.b.c.i.a -> RingingViewModel() }
    ringingDefinition.o(factoryKind)
    module.a(ringingDefinition, n.b.c.e.e_2(false, false, 1, null))
    n.b.b.a.c.a.a(ringingDefinition)

    val voiceConferenceCallDefinition =
        n.b.c.e.b<VoiceConferenceCallViewModel>(null, null, VoiceConferenceCallViewModel::class)
    // Each lookup result is cast to its declared use case type, so a binding of another type fails
    // with ClassCastException when the view model is built.
    voiceConferenceCallDefinition.n { scope: n.b.c.l.a, _: n.b.c.i.a ->
        VoiceConferenceCallViewModel(
            scope.e(InviteUseCase::class, null, null) as InviteUseCase,
            scope.e(RoomDetailUseCase::class, null, null) as RoomDetailUseCase,
            scope.e(RoomInfoUseCase::class, null, null) as RoomInfoUseCase
        )
    }
    // All three definitions share the single factoryKind value taken at the top.
    voiceConferenceCallDefinition.o(factoryKind)
    module.a(voiceConferenceCallDefinition, n.b.c.e.e_2(false, false, 1, null))
    n.b.b.a.c.a.a(voiceConferenceCallDefinition)
}, 3, null)
