package com.skt.aladdin.ui.services.moodlight.data.remote

import android.graphics.Color
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import io.reactivex.Completable

class MoodLightCommandSender(private val api: MoodLightRepository) {

    /**
     * Sets the mood light's brightness level.
     *
     * @param device the device to control.
     * @param level The brightness level to set.
     */
    fun setBrightnessLevel(
        device: UserDevice,
        level: Long
    ): Completable {
        // Every command sends all four param keys, with the unused ones set to empty strings.
        val datas = hashMapOf(
                                "command" to "set.brightness.level",
                                "param1" to level.toString(),
                                "param2" to "",
                                "param3" to "",
                                "param4" to "")
        return api.postDataToDevice(datas).ignoreElement()
    }

    /**
     * Sets the mood light's color mode.
     *
     * @param device the device to control.
     * @param mode mood light color mode.
     */
    fun changeColor(
        device: UserDevice, mode: String, color: String?
    ): Completable {
        val datas = hashMapOf(
            "command" to "",
            "param1" to "",
            "param2" to "",
            "param3" to "",
            "param4" to  ""
        )
        if(null != color) {
            datas["command"] = "device.change.color.custom"
            // Color.parseColor throws IllegalArgumentException for unparseable strings, and any
            // alpha is dropped. Example: "#FF8000" gives param1 255, param2 128, param3 0.
            val colorVal = Color.parseColor(color)
            datas["param1"] = ((colorVal shr 16) and 0xFF).toString()
            datas["param2"] = ((colorVal shr 8) and 0xFF).toString()
            datas["param3"] = (colorVal and 0xFF).toString()
        } else {
            datas["command"] = "change.color"
            // A preset mode goes in param2, leaving param1, param3 and param4 empty.
            datas["param2"] = mode
        }
        return api.postDataToDevice(datas).ignoreElement()
    }

    /**
     * Sets the mood light to off.
     *
     * @param device the device to control.
     */
    fun turnOff(
        device: UserDevice
    ): Completable {
        val datas = hashMapOf(
            "command" to "turn_off.mood_light",
            "param1" to "",
            "param2" to "",
            "param3" to "",
            "param4" to "")
        return api.postDataToDevice(datas).ignoreElement()
    }
}
