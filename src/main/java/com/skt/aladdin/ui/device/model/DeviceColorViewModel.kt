/*
 * Holds the chosen device type and a list of color strings as observable state. It also maps a
 * device type to an enum entry carrying its picture, mask and tint drawables. The setters write
 * the private mutable holders, and observers read the read-only views.
 */
package com.skt.aladdin.ui.device.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.viewmodel.BaseViewModel

class DeviceColorViewModel : BaseViewModel() {

    private val deviceTypeLiveData by lazy { MutableLiveData<DeviceType>() }
    val deviceType: LiveData<DeviceType> get() = deviceTypeLiveData

    private val colorsLiveData by lazy { MutableLiveData<Array<String>>() }

    val colors: LiveData<Array<String>> get() = colorsLiveData

    /**
     * Each entry lists two drawables, the device picture and then its mask; only NU300 overrides
     * the default tint template.
     */
    enum class DeviceModel(val iconResIds: Array<Int>, val tintResId: Int = R.drawable.mood_light_programmable_tint_template) {
        NU100(arrayOf(R.drawable.domain_mood_device_nu_100, R.drawable.domain_mood_device_nu_100_mask)),
        NU200(arrayOf(R.drawable.domain_mood_device_numini, R.drawable.domain_mood_device_numini_mask)),
        NU110(arrayOf(R.drawable.domain_mood_device_nu_110, R.drawable.domain_mood_device_nu_110_mask)),
        NU300(
            arrayOf(R.drawable.domain_mood_device_nu_300, R.drawable.domain_mood_device_nu_300_mask),
            R.drawable.mood_light_programmable_tint_template_src_up
        )
    }

    fun setColors(color: List<String>) {
        colorsLiveData.value = color.toTypedArray()
    }

    fun setDeviceType(type: DeviceType) {
        // The write is skipped when the type equals the current value, so observers are not
        // notified twice for the same type.
        if (deviceType.value != type) {
            deviceTypeLiveData.value = type
        }
    }

    /**
     * Null and any type other than NU200, NU110 or NU300 fall back to NU100; for example, NU300
     * gives NU300 and null gives NU100.
     */
    fun toDeviceModel(localDevice: DeviceType?) = localDevice?.let {
        when (localDevice) {
            DeviceType.NU200 -> DeviceModel.NU200
            DeviceType.NU110 -> DeviceModel.NU110
            DeviceType.NU300 -> DeviceModel.NU300
            else -> DeviceModel.NU100
        }
    } ?: DeviceModel.NU100
}
