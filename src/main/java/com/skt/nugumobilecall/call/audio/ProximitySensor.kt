/*
 * Listens to the device's default proximity sensor and exposes near/far as nearState, a Boolean
 * stream without repeats, delivered on the Android main thread. start looks up the sensor and
 * registers this object as its listener. stop unregisters the listener, forgets the sensor and
 * pushes false, so observers fall back to far. Every public entry point and accuracy callback
 * asserts that it runs on the thread that first initialized this object. The subject starts at
 * false, so subscribers see far until a reading arrives.
 */
package com.skt.nugumobilecall.call.audio

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.sensorManager

/**
 * Proximity sensor monitoring
 */
internal object ProximitySensor : SensorEventListener {

    /**
     * The application instance is fetched on first use rather than when the object is initialized.
     */
    private val contextLazy = lazy { ForegroundAwareApplication.instance }
    private val context by contextLazy
    private var proximitySensor: Sensor? = null
    /**
     * Bound to the thread that initializes this object; start, stop or sensor callbacks on another
     * thread throw IllegalStateException.
     */
    private val mainThreadGuard = ThreadChecker.ThreadGuard()

    private val stateSubject = BehaviorSubject.createDefault<Boolean>(false)
    val nearState: Observable<Boolean>

    init {
        // hide stops callers from pushing values. distinctUntilChanged drops repeats, so two far
        // readings in a row emit only once.
        nearState = stateSubject.hide()
            .doOnError { NuguLogger.reportError(it) }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun initSensor(): Boolean {
        // A non-null sensor means start already ran, so a second start returns false without
        // registering again.
        if (proximitySensor != null)
            return false

        // Null when the device has no proximity sensor; start then returns false, and a later stop
        // does nothing.
        proximitySensor = context.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        if (proximitySensor == null)
            return false

        logSensorInfo()
        return true
    }

    private fun logSensorInfo() {
        proximitySensor?.apply {
            NuguLogger.debug(
                "Proximity sensor: name=$name, vendor: $vendor, power: " +
                        "$power, resolution: $resolution, max range: $maximumRange, " +
                        "min delay: $minDelay, type: $stringType, max delay: " +
                        "$maxDelay, reporting mode: $reportingMode, isWakeUpSensor: $isWakeUpSensor"
            )
        }
    }

    fun start(): Boolean {
        mainThreadGuard.assertOwnerThread()
        NuguLogger.debug("start")

        if (!initSensor()) {
            return false
        }

        context.sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        return true
    }

    fun stop() {
        mainThreadGuard.assertOwnerThread()
        NuguLogger.debug("stop")

        if (proximitySensor == null) {
            return
        }

        context.sensorManager.unregisterListener(this, proximitySensor)
        proximitySensor = null
        // Resets observers to far; if the last value was already false, distinctUntilChanged
        // suppresses this emission.
        stateSubject.onNext(false)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        mainThreadGuard.assertOwnerThread()
        if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            NuguLogger.warn("The values returned by this sensor cannot be trusted")
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Events that arrive after stop has cleared the sensor are ignored.
        proximitySensor?.let {
            mainThreadGuard.assertOwnerThread()

            // A reading counts as near when it is below the sensor's maximum range. For example,
            // with a maximum range of 5, a reading of 0 is near and a reading of 5 is far.
            val proximitySensorNear: Boolean = event.values[0] < it.maximumRange
            if (proximitySensorNear) {
                // Sensor reports that a "handset is being held up to a person's ear", or "something is covering the light
                // sensor".
                NuguLogger.debug("Proximity sensor => NEAR state")
            } else {
                NuguLogger.debug("Proximity sensor => FAR state")
            }

            stateSubject.onNext(proximitySensorNear)

            // Get other (less frequently used) proximity sensor details.
            NuguLogger.debug(
                "onSensorChanged" +
                        "accuracy=${event.accuracy}, " +
                        "timestamp=${event.timestamp}, " +
                        "distance=${event.values[0]}"
            )
        }
    }
}
