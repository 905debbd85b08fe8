package com.skt.nugumobilecall

import android.app.Service
import com.skt.nugumobilebase.device.DeviceInfo
import com.skt.nugumobilecall.call.OutCallController
import com.skt.nugumobilecall.call.incoming.IncomingCallHandler
import com.skt.nugumobilecall.call.push.listener.IncomingCallListener
import com.skt.nugumobilecall.sync.preference.SyncPreferencesImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object ModuleCatalog {
    val modules: List<Module> = listOf(
            com.skt.nugumobilecall.base.getModule(),
            com.skt.nugumobilecall.util.getModule(),
            ModuleCatalogRegistrar.defaultModule,
            com.skt.nugumobilecall.network.getKoinModule(),
            com.skt.nugumobilecall.contactsync.getModule(),
            com.skt.nugumobilecall.storage.getModule(),
            com.skt.nugumobilecall.t114.getNetworkModule(),
            com.skt.nugumobilecall.di.getModule(),
            com.skt.nugumobilecall.profile.getProfileModule(),
            com.skt.nugumobilecall.config.getModule(),
            com.skt.nugumobilecall.contact.calllog.getModule(),
            com.skt.nugumobilecall.ui.home.getHomeModule(),
            com.skt.nugumobilecall.ui.call.getCallModule(),
            com.skt.nugumobilecall.ui.home.recentcalls.getModule(),
            com.skt.nugumobilecall.contact.di.getModule(),
            com.skt.nugumobilecall.ui.home.t114.getDetailModule(),
            com.skt.nugumobilecall.ui.home.voiceconference.getHomeModule(),
            com.skt.nugumobilecall.ui.voiceconference.detail.getModule(),
            com.skt.nugumobilecall.ui.friend.detail.getFriendDetailModule(),
            com.skt.nugumobilecall.ui.device.getModule(),
            com.skt.nugumobilecall.ui.friend.block.getBlockedContactModule(),
            com.skt.nugumobilecall.ui.friend.hidden.getModule(),
            com.skt.nugumobilecall.ui.setting.getSettingsModule(),
            com.skt.nugumobilecall.ui.voiceconference.picker.getModule(),
            com.skt.nugumobilecall.ui.voiceconference.setting.getModule(),
            com.skt.nugumobilecall.ui.voiceconference.auth.getModule(),
            com.skt.nugumobilecall.ui.voiceconference.join.getModule(),
            com.skt.nugumobilecall.ui.voiceconference.history.getModule(),
        )

    private object ModuleCatalogRegistrar {
        val defaultModule = module {
            factory {
                DeviceInfo
            }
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
