package com.skt.aladdin.ui.setting.device.hotspot.network

import com.skt.aladdin.ui.setting.device.hotspot.model.HotspotItem
import i.a.s
import l.j0
import retrofit2.z.a
import retrofit2.z.b
import retrofit2.z.f_2
import retrofit2.z.p
import retrofit2.z.t

interface HotspotApiInterface {
    /**
     * Reading and saving share one path. Delete puts the device id into the {deviceId} path
     * segment.
     */
    @f_2("setting/hotspot/ssid")
    fun getHotspotInfo(@t("deviceId") deviceId: String): s<HotspotItem>

    @p("setting/hotspot/ssid")
    fun putHotspotInfo(@a hotspotItem: HotspotItem): s<j0>

    @b("setting/hotspot/ssid/{deviceId}")
    fun deleteHotspotInfo(@retrofit2.z.s("deviceId") deviceId: String): s<j0>
}
