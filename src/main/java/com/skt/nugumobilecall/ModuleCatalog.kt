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
            com.skt.nugumobilecall.di2.module,
            com.skt.nugumobilecall.util.callLogModule,
            ModuleCatalogRegistrar.defaultModule,
            com.skt.nugumobilecall.network.koinModule,
            com.skt.nugumobilecall.contactsync.module,
            com.skt.nugumobilecall.t114.di.getNetworkModule(),
            com.skt.nugumobilecall.di.AppModule.module,
            com.skt.nugumobilecall.profile.di.getProfileModule(),
        )

    private object ModuleCatalogRegistrar {
        val defaultModule = module {
            factory {
                DeviceInfo2
            }
            single { RxSchedulers() }
            factory {
                SyncPreferencesImpl(get())
            }
            factory {
                OutCallController(androidContext(), get())
            }
            factory<IncomingCallListener> { (service: Service) ->
                IncomingCallHandler(service)
            }
        }
    }
}
