/*
 * Lets the user pick a mood-light color and returns it as an activity result. On creation it sets
 * the device type and the "color" extra on the preview view. After that it copies each color from
 * the picker onto the preview and remembers it. Save settles on a final color, raises each RGB
 * channel to at least 40, and finishes with RESULT_OK and an Int "color" extra. Cancel and the
 * close menu item finish without a color. Every subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.services.moodlight.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.model.DeviceColorViewModel
import com.skt.aladdin.ui.services.moodlight.views.ColorPickerView
import com.skt.aladdin.ui.services.moodlight.views.MoodLightDeviceView
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Arrays

class MoodLightColorSettingActivity: LostDeviceActivity() {

    /**
     * Resolved through Koin on first access.
     */
    private val viewModel: DeviceColorViewModel by lazy { getViewModel<DeviceColorViewModel>() }

    /**
     * Stays 0 (Color.TRANSPARENT) until the picker emits. Save reads 0 as "nothing picked", so a
     * picked color of 0 falls back the same way.
     */
    private var selectedColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mood_light_activity_color_setting)

        // Each device emission sets the device type only when a local device exists, and puts the
        // incoming color string back on the preview. A string the view rejects is only logged.
        DeviceManager.selectedDevice.subscribe {
            it.value?.localDevice()?.let(viewModel::setDeviceType)

            intent.getStringExtra("color")?.apply {
                val moodLightDevice = findViewById<MoodLightDeviceView>(ViewIds.moodLightDeviceView)
                try {
                    moodLightDevice.setTintColor(this)
                } catch (e: Exception) {
                    NuguLogger.logException(e)
                }
            }
        }.also {
            destroyDisposables.add(it)
        }

        with(findViewById<MoodLightDeviceView>(ViewIds.moodLightDeviceView)) {
            bindViewModel(this@MoodLightColorSettingActivity, viewModel)
        }

        with(findViewById<ColorPickerView>(ViewIds.colorPickerView)) {
            colorObservable.doOnNext {
                // A null emission throws here, which ends the stream and goes to the logging
                // onError.
                selectedColor = it!!

                val moodLightDevice = this@MoodLightColorSettingActivity.findViewById<MoodLightDeviceView>(ViewIds.moodLightDeviceView)
                try {
                    moodLightDevice.setColorResource(it)
                } catch (e: Exception) {
                    NuguLogger.logException(e)
                }
            }.subscribeBy(onError = NuguLogger::logException).also {
                destroyDisposables.add(it)
            }
        }

        findViewById<Button>(ViewIds.btSave).singleClick().subscribe {
            // Nothing picked yet: fall back to the passed-in color, or the default warm white
            if (selectedColor == Color.TRANSPARENT)
                // The braceless if covers this whole expression, and apply returns the non-null
                // string. So run is reached only when there is no extra. For example, "#ff0000"
                // gives red, while an unparsable string is logged and replaced by #ffffd7.
                intent.getStringExtra("color")?.apply {
                    selectedColor = try {
                        Color.parseColor(this)
                    } catch (e: Exception) {
                        NuguLogger.logException(e)
                        Color.parseColor("#ffffd7")
                    }
                } ?: run {
                    selectedColor = Color.parseColor("#ffffd7")
                }

            // For example, rgb(10, 200, 30) is saved as rgb(40, 200, 40). Color.rgb also makes the
            // result fully opaque, dropping any alpha.
            val COLOR_MINIMAL = 40

            // Raise every RGB channel to at least the minimum value
            ArrayList<Int>(Arrays.asList(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor))).apply {
                for (i in 0 until size) {
                    if (get(i) < COLOR_MINIMAL) {
                        set(i, COLOR_MINIMAL)
                    }
                }
            }.also {
                // The extra is returned as an Int, whereas the "color" extra read on entry is a
                // String.
                setResult(Activity.RESULT_OK, Intent().putExtra("color", Color.rgb(it[0], it[1], it[2])))
                finish()
            }
        }.also {
            destroyDisposables.add(it)
        }

        // Cancel sets RESULT_CANCELED explicitly, while the close menu item only calls finish.
        findViewById<Button>(ViewIds.btCancel).singleClick().subscribe {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }.also {
            destroyDisposables.add(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionClose) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
