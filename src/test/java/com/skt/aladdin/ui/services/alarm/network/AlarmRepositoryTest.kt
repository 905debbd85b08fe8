/*
 * Exercises AlarmRepository's add, list, edit and delete calls against StandInServer. Koin is
 * started from the shared module list when no container exists and is stopped after each test. The
 * refresh token and account id hold different values, and the list is expected to hold only alarms
 * posted for device-1, the account id. Each repository Single becomes a plain value through await.
 */
package com.skt.aladdin.ui.services.alarm.network

import android.os.Looper
import com.skt.aladdin.ui.services.alarm.data.RequestAlarm
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.modules
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Alarms added, edited and deleted through the app's alarm repository against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AlarmRepositoryTest {
    @Before
    fun server() {
        StandInServer.start()
        // Koin starts only when no container exists, so a container already present is reused
        // instead of started twice.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(modules) }
        DeviceInfo2.setRefreshToken("token-1")
        DeviceInfo2.setAccountId("device-1")
    }

    @After
    fun stop() = stopKoin()

    /**
     * Subscribes with test() and idles the main looper, sleeping 5 ms between passes, until one
     * value or error arrives or 15 seconds pass. An error is rethrown, and if nothing arrived,
     * values().first() throws NoSuchElementException.
     */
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
    fun alarmIsAddedEditedAndDeleted() {
        val repository = AlarmRepository()
        // The two alarms are posted in time order, and the list must return them in that order,
        // 0730 then 0900.
        repository.postAlarm(RequestAlarm.createDefaultAlarm("BASIC", "0730", "DY_MON", "device-1", "Y")).await()
        repository.postAlarm(RequestAlarm.createDefaultAlarm("BASIC", "0900", "WEEKEND", "device-1", "Y")).await()
        val added = repository.getAlarmList().await()
        assertEquals(listOf("0730", "0900"), added.map { it.alarmTimeValue })

        val first = added.first().alarmId
        // The edit sets the time to 0745 and the last flag to N, and the check finds the alarm by
        // alarmId rather than by position.
        repository.updateAlarm(first, RequestAlarm.createDefaultAlarm("BASIC", "0745", "DY_MON", "device-1", "N")).await()
        assertEquals("0745", repository.getAlarmList().await().first { it.alarmId == first }.alarmTimeValue)

        // Once the first alarm is deleted, only the WEEKEND alarm at 0900 may remain.
        repository.deleteAlarm(first).await()
        assertEquals(listOf("0900"), repository.getAlarmList().await().map { it.alarmTimeValue })
    }

    /** The list asks for the selected speaker's alarms by its id, not by the stored token. */
    @Test
    fun listHoldsTheSelectedSpeakersAlarms() {
        val repository = AlarmRepository()
        repository.postAlarm(RequestAlarm.createDefaultAlarm("BASIC", "0600", "DY_MON", "device-1", "Y")).await()
        // This alarm belongs to device-2, so it must be left out of the list for device-1.
        repository.postAlarm(RequestAlarm.createDefaultAlarm("BASIC", "0630", "DY_MON", "device-2", "Y")).await()
        assertEquals(listOf("0600"), repository.getAlarmList().await().map { it.alarmTimeValue })
    }
}
