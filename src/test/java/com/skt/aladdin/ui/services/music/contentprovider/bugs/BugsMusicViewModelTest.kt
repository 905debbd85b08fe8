/*
 * Builds BugsMusicViewModel over BugsRepository, ServiceCommonRepository and BugsApi, and observes
 * its errors through a lifecycle owner held in RESUMED. Data comes from StandInServer. The chart
 * load fills musicSong. The liked-songs load, with nothing stored, must post one 404 HttpException
 * and keep the chart songs. A login request with its stored answers deleted must post a 404 and
 * leave loginInfo null.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.gson.JsonObject
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsApi
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import standin.StandInServer

/** A music service's song list, and its login, loaded from the stand-in server through the Bugs view model. */
@RunWith(RobolectricTestRunner::class)
class BugsMusicViewModelTest {
    /**
     * Idles the main looper with 5 ms sleeps for up to 15 seconds and returns quietly on timeout,
     * leaving the assertions that follow to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun chartListLoadsAndAMissingListPostsItsError() {
        StandInServer.start()
        // A LifecycleOwner already in RESUMED lets observe() deliver posted errors without any
        // activity.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        val viewModel = BugsMusicViewModel(BugsRepository(ServiceCommonRepository(), BugsApi()))
        val errors = mutableListOf<Throwable>()
        // Every posted error is collected, so single() below also fails when more than one
        // arrives.
        viewModel.getErrors().observe(owner) { errors += it }

        viewModel.loadChartMusic()
        // The chart stored on StandInServer holds the two song names asserted below.
        idleUntil { viewModel.musicSong.value != null }
        assertEquals(listOf("First song", "Second song"), viewModel.musicSong.value!!.songs.map { it.songName })

        // The stand-in holds no liked songs: the error reaches the screen, the list stays
        viewModel.loadLikeMusic()
        idleUntil { errors.isNotEmpty() }
        // The cast requires a Retrofit HttpException, whose code() gives the response status.
        assertEquals(404, (errors.single() as HttpException).code())
        // The failed like load leaves the earlier chart value in place.
        assertEquals(2, viewModel.musicSong.value!!.songs.size)
        assertNull(viewModel.loginInfo.value)
    }

    @Test
    fun aLoginRequestAnsweredWithAnOrdinaryErrorPostsTheErrorAndNoLoginInfo() {
        StandInServer.start()
        // no login result stored: the login endpoint answers 404 with the platform's error body
        StandInServer.store.delete("/v1/auth/oauth2/login/*", emptyMap(), JsonObject())
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        val viewModel = BugsMusicViewModel(BugsRepository(ServiceCommonRepository(), BugsApi()))
        val errors = mutableListOf<Throwable>()
        viewModel.getErrors().observe(owner) { errors += it }

        viewModel.loadLogin()
        // The wait ends on either outcome, so both assertions run even if login info arrived.
        idleUntil { errors.isNotEmpty() || viewModel.loginInfo.value != null }
        assertNull(viewModel.loginInfo.value)
        assertEquals(404, (errors.single() as HttpException).code())
    }
}
