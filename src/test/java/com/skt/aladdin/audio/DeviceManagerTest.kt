package com.skt.aladdin.audio

import android.os.Looper
import com.skt.aladdin.ui.device.DeviceRepository
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The user's devices from the stand-in server, as the device list and the selected device read them. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() { StandInServer.start() }
    }

    private fun <T> Single<T>.await(): T {
        val observer = test()
        val end = System.currentTimeMillis() + 15000
        while (observer.valueCount() + observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        observer.errors().firstOrNull()?.let { throw it }
        return observer.values().first()
    }

    @Test
    fun deviceListLeavesOutMobileDevicesAndSelectsTheFirstSpeaker() {
        val devices = DeviceManager.fetchDeviceList().await()
        assertEquals(listOf("device-1"), devices.map { it.deviceId })
        assertEquals("device-1", DeviceManager.selectedDevice.firstOrError().await().value?.deviceId)
    }

    /** The selected device, still on the user's list, is not reported lost (the foreground's and the push's check). */
    @Test
    fun selectedDeviceStillOnTheListIsNotLost() {
        DeviceManager.getState().blockingAwait()
        DeviceManager.fetchDeviceList().await()
        assertEquals(false, DeviceRepository().isDeviceRegistered().await())
    }
}
