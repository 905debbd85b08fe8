/*
 * Shows the selected device's recent playlist and lets the user start a song from it, with a mini
 * player fragment above the list. onCreate builds the views, connects song clicks from the adapter
 * to playerViewModel.requestPlay, and observes the view model's progress, error, playlist and
 * index values. Each onResume subscribes to device status, which toggles the mini player and
 * either requests the music list for the current cp type or closes the screen. The playlist and
 * index observers then fill and scroll the list.
 */
package com.skt.aladdin.ui.media

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.media.adapter.RecentMusicAdapter
import com.skt.aladdin.ui.media.model.Song
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.util.setElevationEnabled
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MediaPlayerActivity : LostDeviceActivity() {

    /**
     * Created lazily on first use; its selectedDevice is read when a song is clicked.
     */
    private val deviceViewModel: DeviceRepository by lazy {
        DeviceRepository()
    }

    private val playerViewModel: MusicListViewModel by lazy {
        getViewModel()
    }
    private val musicListAdapter: RecentMusicAdapter by lazy {
        RecentMusicAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_player)
        setupViews()
        // Subscribes with no handlers of its own; the disposable is held in destroyDisposables for
        // the activity's lifetime.
        deviceViewModel.observeSelectedDevice().subscribeBy().addTo(destroyDisposables)
        observeViewModels()
    }

    private fun observeViewModels() {
        // The dialog's callback finishes the activity, so dismissing it while loading leaves the
        // screen.
        val progressDialog = createProgressDialog { finish() }
        observe(playerViewModel.progressState) {
            setDialogShowing(progressDialog, it == true)
        }
        observe(playerViewModel.getErrors()) {
            // With nothing listed, an error leaves the user on an empty screen, so it is handled
            // by closing; with items shown, the error is reported and the screen stays.
            if (musicListAdapter.itemCount == 0)
                handleErrorAndFinish(it)
            else
                processCommonError(it)
        }
        observe(playerViewModel.playlist) {
            // A null playlist is ignored and leaves the adapter unchanged.
            it ?: return@observe
            // Radio and news playlists close this screen
            when (it.playCpType) {
                CpType.CP_RADIO, CpType.CP_NEWS -> {
                    finish()
                    return@observe
                }
                else -> {
                }
            }
            // Only playlists whose cp type is neither radio nor news reach the adapter.
            musicListAdapter.setPlaylist(it)
        }
        observe(playerViewModel.index) {
            // A null index leaves the scroll position unchanged.
            it?.let { findViewById<BaseRecyclerView>(R.id.recyclerView).scrollToPosition(it) }
        }
    }

    private fun setupViews() {
        supportFragmentManager.beginTransaction().also {
            // replace rather than add keeps a single MiniPlayerFragment in the container.
            it.replace(R.id.miniPlayerLayout, MiniPlayerFragment())
            it.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }.commit()

        findViewById<FrameLayout>(R.id.miniPlayerLayout).setElevationEnabled(true)

        findViewById<BaseRecyclerView>(R.id.recyclerView)
            .adapter = musicListAdapter

        findViewById<BaseRecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(this)

        findViewById<BaseRecyclerView>(R.id.recyclerView)
            .addItemDecoration(
                LineItemDecoration(
                    this,
                    R.color.serviceCommonLineGrey
                )
            )

        // holderData!! throws when a holder carries no data; the error reaches doOnError, and
        // retry resubscribes so later clicks still work. Items that are not Song are dropped by
        // ofType.
        musicListAdapter.holderChanges
            .map { it.holderData!! }
            .ofType(Song::class.java)
            .filter(object : Predicate<Song> {
                override fun test(t: Song): Boolean {
                    // A song whose service is disabled shows a toast and is filtered out, so no
                    // play request is sent.
                    if (!t.isServiceEnabled) {
                        Toast.makeText(
                            this@MediaPlayerActivity,
                            R.string.music_stop_service_message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return t.isServiceEnabled
                }
            })
            .doOnError { processCommonError(it) }
            .retry()
            .subscribe(object : Consumer<Song> {
                override fun accept(t: Song) {
                    // With no selected device the click is ignored.
                    deviceViewModel.selectedDevice?.let { device ->
                        playerViewModel.requestPlay(device, t)
                    }
                }
            }, NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true lets the inflated close menu be shown.
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionClose -> {
                // The close action ends the screen directly.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on each resume and held in pauseDisposables; no error handler
        // is passed.
        deviceViewModel.observeDeviceStatus().subscribe(object : Consumer<ValueHolder<DeviceStatus>> {
            override fun accept(t: ValueHolder<DeviceStatus>) {
                updateMiniPlayerVisibility(t.value)
                // A status with no value, no music or no cp type closes the screen instead of
                // loading a list.
                t.value?.music?.cpType?.let {
                    playerViewModel.requestMusicList(it)
                } ?: kotlin.run {
                    finish()
                }
            }
        }).addTo(pauseDisposables)
    }

    private fun updateMiniPlayerVisibility(deviceStatus: DeviceStatus?) {
        findViewById<FrameLayout>(R.id.miniPlayerLayout)
            .visibility = if (deviceStatus?.musicOnGoing() == true) View.VISIBLE else View.GONE
    }
}
