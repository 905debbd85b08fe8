/*
 * Sends app analytics to Firebase Analytics and to NogManager from one singleton. On first use it
 * sets three Firebase user properties: the server tier from the build type, the TalkBack state,
 * and a device-status value that starts as None. logEvent turns a key and format pair, plus an
 * optional item id, into one formatted parameter. It sends that parameter to Firebase only in
 * release builds and to NogManager in every build. logEventWithItem feeds the same path, and
 * setDeviceStatus later overwrites the device-status property.
 */
package com.skt.nugumobilebase.tracking

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.ui2.isTalkBackEnabled
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NuguLogger
import java.util.MissingFormatArgumentException

object AnalyticsTracker {
    /**
     * Resolved from ForegroundAwareApplication.instance when this object is first accessed.
     */
    private val analytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(ForegroundAwareApplication.instance)

    init {
        // Release builds report PRD, and every other build type reports STG.
        val serverType = if ((BuildEnvironment.buildType == BuildEnvironment.BuildType.RELEASE))
            ServerType.PRD.label
        else
            ServerType.STG.label
        analytics.setUserProperty(ParamKey.SERVER.label, serverType)

        // Read once during initialization, so a later TalkBack change is not reflected in this
        // property.
        val accessibilityState = isTalkBackEnabled().pick("On", "Off")
        analytics.setUserProperty(ParamKey.ACCESSIBILITY.label, accessibilityState)
        // Starts as None until setDeviceStatus replaces it.
        analytics.setUserProperty(ParamKey.DEVICE_STATUS_CHECK.label, ToggleState.NONE.label)
    }

    /**
     * Expects parameters as [key, format] or [key, format, itemId]; any other size returns before
     * anything is sent.
     */
    fun logEvent(
        eventName: String,
        parameters: Array<String>,
        dynamicValue: Array<Any> = arrayOf(),
        nogEvent: String? = null
    ) {
        var paramItemId: String? = null
        val paramValueString: String
        val fireBaseEventBundle = Bundle()
        when {
            // For example, ["screen", "tap_%s"] with dynamicValue ["x"] puts screen = "tap_x" in
            // the bundle.
            parameters.size == NON_ITEM_ID_PARAM_SIZE -> {
                val paramKey = parameters[0]
                // A placeholder with no matching dynamic value is reported, and the raw format
                // plus the error text is used instead, so the event is still sent; other format
                // exceptions are not caught here.
                paramValueString = try {
                    String.format(parameters[1], *dynamicValue)
                } catch (ex: MissingFormatArgumentException) {
                    NuguLogger.logException(ex)
                    "${parameters[1]} - Error : ${ex.toString()}"
                }
                fireBaseEventBundle.putString(paramKey, paramValueString)
                paramItemId = null
            }
            parameters.size == ITEM_ID_PARAM_SIZE -> {
                val paramKey = parameters[0]
                // The third element goes both to the item_id bundle entry and to NogManager.
                paramItemId = parameters[2]
                paramValueString = try {
                    String.format(parameters[1], *dynamicValue)
                } catch (ex: MissingFormatArgumentException) {
                    NuguLogger.logException(ex)
                    "${parameters[1]} - Error : ${ex.toString()}"
                }

                fireBaseEventBundle.putString(paramKey, paramValueString)
                fireBaseEventBundle.putString("item_id", paramItemId)
            }
            else -> {
                return
            }
        }
        // Only release builds reach Firebase.
        if ((BuildEnvironment.buildType == BuildEnvironment.BuildType.RELEASE)) {
            analytics.logEvent(
                eventName,
                fireBaseEventBundle
            )
        }

        // nogEvent renames the event for NogManager only; Firebase always gets eventName.
        NogManager.trackEvent(
            nogEvent ?: eventName,
            paramValueString,
            paramItemId
        )
    }

    /**
     * Appends itemId as a third element and passes no dynamic values, so a format with
     * placeholders falls back to the error string. A three-element parameter becomes four and logs
     * nothing.
     */
    fun logEventWithItem(eventName: String, parameter: Array<String>, itemId: String, eventNameForProbit: String) = logEvent(eventName, parameter + itemId, arrayOf(), eventNameForProbit)

    fun trackScreen(
        activity: Activity,
        screenName: String
    ) {
        // Screen tracking is skipped outside release builds.
        if (!(BuildEnvironment.buildType == BuildEnvironment.BuildType.RELEASE))
            return

        analytics.setCurrentScreen(activity, screenName, null)
    }

    /**
     * Has no build-type check, so it overwrites the property in every build.
     */
    fun setDeviceStatus(value: String) {
        analytics.setUserProperty(ParamKey.DEVICE_STATUS_CHECK.label, value)
    }

    private enum class ParamKey(val label: String) {
        SERVER("연동서버"),
        ACCESSIBILITY("시각접근성"),
        DEVICE_STATUS_CHECK("디바이스상태체크")
    }

    private enum class ServerType(val label: String) {
        STG("STG"),
        PRD("PRD")
    }

    /**
     * NONE's label is the initial device-status value set during initialization.
     */
    enum class ToggleState(val label: String) {
        ON("On"),
        OFF("Off"),
        NONE("None")
    }

    /**
     * Array sizes that select the two accepted parameter layouts in logEvent.
     */
    private const val NON_ITEM_ID_PARAM_SIZE = 2
    private const val ITEM_ID_PARAM_SIZE = 3
}
