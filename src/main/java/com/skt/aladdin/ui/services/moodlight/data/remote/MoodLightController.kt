package com.skt.aladdin.ui.services.moodlight.data.remote

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import com.skt.aladdin.ui.moodlight.settings.LightSettings
import com.skt.aladdin.ui.services.moodlight.domain.exception.NotFoundException
import com.skt.aladdin.ui.services.moodlight.domain.exception.TimeOutException
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.capability.light.LightContext
import com.skt.nugumobilebase.nugusdk.capability.light.directive.ChangeLight
import com.skt.nugumobilebase.nugusdk.capability.light.directive.TurnOffLight
import com.skt.nugumobilebase.nugusdk.capability.light.directive.TurnOnLight
import com.skt.nugumobilebase.nugusdk.capability.tts.directive.PlayStackControl
import com.skt.nugumobilebase.nugusdk.capability.tts.directive.Speak
import com.skt.nugumobilebase.nugusdk.data.context.DeviceContextResponse
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType
import com.skt.nugumobilebase.nugusdk.data.context.common.ResultCode
import com.skt.nugumobilebase.light.LightDevices
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer

/**
 * 1. 기기 On
 * 2. 기기 Off
 * 3. 현재 설정 상황 알아오기
 * 4. 밝기 설정
 * 5. 무드 변경
 */
class MoodLightController(
    private val deviceGatewayApi: DeviceGatewayClient,
    private val nuguSdk: LightDevices
) {
    /**
     * Turns the mood light on.
     *
     * @param device the device to control.
     * @param currentSettings The current mood light settings.
     */
    fun turnOn(
        device: UserDevice,
        currentSettings: LightSettings
    ): Completable {
        // Turning on re-sends the stored brightness, mode and color together with the on state.
        val changeDirective = TurnOnLight(
            brightness = currentSettings.brightness,
            mode = currentSettings.mode.toLightMode(),
            modeColor = currentSettings.modeColor
        )
        // The light directive and a spoken confirmation sound are sent together in one call.
        return nuguSdk.sendDirectives(
            deviceId = device.deviceId,
            changeDirective,
            createSpeakDirective("moodlight_on.wav")
        )
    }

    /**
     * Turns the mood light off.
     *
     * @param device the device to control.
     */
    fun turnOff(device: UserDevice): Completable {
        return nuguSdk.sendDirectives(
            deviceId = device.deviceId,
            TurnOffLight(),
            createSpeakDirective("moodlight_off.wav")
        )
    }

    /**
     * Sets the light state.
     *
     * @param device the device to control.
     * @param level The brightness level to set.
     * @param currentSettings The current mood light settings.
     */
    fun changeLightState(
        device: UserDevice,
        level: Long,
        currentSettings: LightSettings
    ): Completable {
        // Nursing, sleep, reading and sunrise modes are sent as warm white.
        val mode = if (
            currentSettings.mode.toLightMode() in
            arrayOf(LightContext.Mode.NURSING, LightContext.Mode.SLEEP, LightContext.Mode.READING, LightContext.Mode.SUNRISE)
        ) {
            LightContext.Mode.WARM_WHITE.name
        } else {
            currentSettings.mode.toLightMode().name
        }

        // Brightness comes from level, while the mode color is kept from the current settings.
        val changeDirective = ChangeLight(
            brightness = level,
            mode = mode,
            modeColor = currentSettings.modeColor
        )
        return nuguSdk.sendDirectives(
            deviceId = device.deviceId,
            changeDirective,
            createSpeakDirective("moodlight_on.wav")
        )
    }

    /**
     * Sets the mood light color mode.
     *
     * @param device the device to control.
     * @param mode The mode to set.
     * @param modeColor color such as RGB.
     * @param currentSettings The current mood light settings.
     */
    fun changeLightMode(
        device: UserDevice,
        mode: String,
        modeColor: String?,
        currentSettings: LightSettings
    ): Completable {

        // Only mode and color change; brightness is carried over from the current settings.
        val changeDirective = ChangeLight(
            brightness = currentSettings.brightness,
            mode = mode.toLightMode().name,
            modeColor = modeColor
        )
        return nuguSdk.sendDirectives(
            deviceId = device.deviceId,
            changeDirective,
            createSpeakDirective("moodlight_on.wav")
        )
    }

    /**
     * Gets the current mood light settings.
     *
     * @param device the device to control.
     * @throws [NotFoundException] if not found.
     * @throws [TimeOutException] if it times out.
     */
    fun getCurrentSettings(device: UserDevice): Single<LightSettings> {
        return deviceGatewayApi.getDeviceContext(device.deviceId)
            .doOnSuccess(ErrorResponseChecker)
            .map {
                // Throws IllegalArgumentException when the device context carries no light
                // interface.
                val lightInfo = requireNotNull(it.context.supportedInterfaces?.light)
                LightSettings(
                    isActive = lightInfo.state == OnOffType.ON,
                    brightness = lightInfo.brightness ?: 3L,
                    mode = lightInfo.mode.translateMode(),
                    modeColor = lightInfo.modeColor
                )
            }
    }

    // api mode -> ui mode
    private fun String.translateMode() :String =
        if (this == "NATURAL_WHITE") {
            // API white-mode names become display names; any other mode string is returned
            // unchanged.
            DetailItem.NATURALWHITE.displayName()
        } else if (this == "WARM_WHITE") {
            DetailItem.WARMWHITE.displayName()
        } else {
            this
        }

    // ui mode -> api mode
    private fun String.toLightMode(): LightContext.Mode {
        // Only the two white modes are respelled; every other value passes through unchanged and
        // must already equal an enum name exactly.
        val uiMode = if (this == DetailItem.NATURALWHITE.name) {
            "NATURAL_WHITE"
        } else if (this == DetailItem.WARMWHITE.name) {
            "WARM_WHITE"
        } else {
            this
        }
        // Throws NoSuchElementException when the converted string matches no LightContext.Mode
        // name, so an unrecognised mode fails here before any directive is built.
        return LightContext.Mode.values().first { it.name == uiMode }
    }

    private fun createSpeakDirective(tts: String): Speak {
        val namespace = "nugu.builtin.moodlight"
        // The play stack entry and playServiceId share the same namespace.
        val playStackControl = PlayStackControl("PUSH", namespace)
        val ttsType = "FREE"
        val ssmlType = "skml"
        val googleTTSUrl = "https://cdn.voice-assistant.example/app/tts_sound"
        // The SSML wraps a single audio element that points at the given sound file under the base
        // path.
        val ssmlText =
            """<skml domain="iot" cate="nugu_MOOD_LIGHT" voice="aria" speed="100" pause1="600" pause2="300"><audio src="$googleTTSUrl/$tts"></skml>"""
        return Speak(
            playServiceId = namespace,
            playStackControl = playStackControl,
            charge = ttsType,
            format = ssmlType,
            text = ssmlText
        )
    }

    /**
     * Only TIMEOUT and NOT_FOUND results throw; the when has no else branch, so any other result
     * returns normally.
     */
    private object ErrorResponseChecker : Consumer<DeviceContextResponse> {

        @Throws(TimeOutException::class, NotFoundException::class)
        override fun accept(response: DeviceContextResponse) {
            when {
                // The result is a String, so it is compared with the enum constant names.
                response.result == ResultCode.TIMEOUT.name ->
                    throw TimeOutException(response.resultMessage.orEmpty(), response.alert)
                response.result == ResultCode.NOT_FOUND.name ->
                    throw NotFoundException(response.resultMessage.orEmpty(), response.alert)
            }
        }
    }
}
