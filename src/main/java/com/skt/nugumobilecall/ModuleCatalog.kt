/*
 * Collects every Koin module the call app registers into one list to hand to Koin at startup, and
 * defines a private module of shared base bindings. Several modules share simple names such as
 * callLogModule or deviceModule, so each one is referenced by its full package path. The private
 * default module provides device info, schedulers, sync preferences, the outgoing-call controller
 * and an incoming-call listener built for each service.
 */
package com.skt.nugumobilecall

import android.app.Service
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.call.OutCallController
import com.skt.nugumobilecall.call.incoming.IncomingCallHandler
import com.skt.nugumobilecall.call.push.listener.IncomingCallListener
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.sync.preference.SyncPreferencesImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object ModuleCatalog {
    val modules: List<Module> = listOf(
            com.skt.nugumobilecall.di2.callLogModule,
            com.skt.nugumobilecall.util.callLogModule,
            ModuleCatalogRegistrar.defaultModule,
            com.skt.nugumobilecall.network.koinModule,
            com.skt.nugumobilecall.contactsync.module,
            com.skt.nugumobilecall.t114.di.getNetworkModule(),
            com.skt.nugumobilecall.di.AppModule.module,
            com.skt.nugumobilecall.profile.di.getProfileModule(),
            com.skt.nugumobilecall.devicefeature.deviceModule,
            com.skt.nugumobilecall.calllog.callLogModule,
            com.skt.nugumobilecall.contact.di.contactModule,
            com.skt.nugumobilecall.ui.home.homeModule,
            com.skt.nugumobilecall.ui.home.recentcalls.recentCallsModule,
            com.skt.nugumobilecall.ui.home.contacts.detailModule,
            com.skt.nugumobilecall.ui.home.voiceconference.HomeModule,
            com.skt.nugumobilecall.ui.friend.detail.friendDetailModule,
            com.skt.nugumobilecall.ui.friend.hidden.hiddenContactModule,
            com.skt.nugumobilecall.ui.friend.block.blockedContactModule,
            com.skt.nugumobilecall.ui.setting.settingsModule,
            com.skt.nugumobilecall.ui.device.deviceModule,
            com.skt.nugumobilecall.ui.call.callModule,
            com.skt.nugumobilecall.ui.voiceconference.detail.voiceConferenceDetailModule,
            com.skt.nugumobilecall.ui.voiceconference.history.voiceConferenceHistoryModule,
            com.skt.nugumobilecall.ui.voiceconference.auth.voiceConferenceAuthModule,
            com.skt.nugumobilecall.ui.voiceconference.setting.module,
            com.skt.nugumobilecall.ui.voiceconference.picker.module,
            com.skt.nugumobilecall.ui.voiceconference.join.module,
        )

    private object ModuleCatalogRegistrar {
        val defaultModule = module {
            // This returns the DeviceInfo2 object itself, so despite factory every lookup yields
            // the same instance.
            factory {
                DeviceInfo2
            }
            // single keeps one RxSchedulers per Koin container, shared by all consumers.
            single { RxSchedulers() }
            factory {
                // get() resolves the constructor argument from the container by its type, so a
                // binding for that type must be registered in one of these modules.
                SyncPreferencesImpl(get())
            }
            factory {
                // androidContext() needs the Android context to be supplied when Koin starts;
                // without it, resolving this factory fails.
                OutCallController(androidContext(), get())
            }
            // Callers must pass the Service as a parameter, for example through parametersOf. Each
            // lookup builds a new IncomingCallHandler for that service.
            factory<IncomingCallListener> { (service: Service) ->
                IncomingCallHandler(service)
            }
        }
    }
}
