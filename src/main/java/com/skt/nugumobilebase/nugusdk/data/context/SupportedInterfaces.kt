package com.skt.nugumobilebase.nugusdk.data.context

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilebase.nugusdk.data.context.audioplayer.AudioPlayer
import com.skt.nugumobilebase.nugusdk.data.context.battery.Battery
import com.skt.nugumobilebase.nugusdk.data.context.bluetooth.Bluetooth
import com.skt.nugumobilebase.nugusdk.data.context.call.Call
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.DeviceInfo
import com.skt.nugumobilebase.nugusdk.data.context.light.Light
import com.skt.nugumobilebase.nugusdk.data.context.location.Location
import com.skt.nugumobilebase.nugusdk.data.context.mic.Mic
import com.skt.nugumobilebase.nugusdk.data.context.nugualerts.Alerts
import com.skt.nugumobilebase.nugusdk.data.context.nugubtv.NuguBtv
import com.skt.nugumobilebase.nugusdk.data.context.speaker.Speaker
import com.skt.nugumobilebase.nugusdk.data.context.text.Text

/**
 * Interface information that the device supports.
 *
 * @param text Data for supported interface.
 * @param mic Data for supported interface.
 * @param callState Data for supported interface.
 * @param light Data for supported interface.
 * @param location Data for supported interface.
 * @param bluetooth Data for supported interface.
 * @param battery Data for supported interface.
 * @param speaker Data for supported interface.
 * @param deviceInfo Data for supported interface.
 * @param alerts Data for supported interface.
 * @param nuguBtv Data for supported interface.
 * @param audioPlayer Data for supported interface.
 */
@Keep
data class SupportedInterfaces(
    @SerializedName("Text") val text: Text,
    @SerializedName("Mic") val mic: Mic?,
    @SerializedName("NuguCall") val callState: Call,
    @SerializedName("Light") val light: Light?,
    @SerializedName("Location") val location: Location,
    @SerializedName("Bluetooth") val bluetooth: Bluetooth?,
    @SerializedName("Battery") val battery: Battery?,
    @SerializedName("Speaker") val speaker: Speaker,
    @SerializedName("DeviceFeature") val deviceInfo: DeviceInfo,
    @SerializedName("Alerts") val alerts: Alerts,
    @SerializedName("NuguBtv") val nuguBtv: NuguBtv?,
    @SerializedName("AudioPlayer") val audioPlayer: AudioPlayer
)
