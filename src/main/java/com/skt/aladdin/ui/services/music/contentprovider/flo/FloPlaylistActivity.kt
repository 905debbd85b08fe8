/*
 * Shows a channel's song playlist and lets the user play all of it or a hand-picked selection.
 * onCreate reads the channel and menu values from the launching intent. It then subscribes to the
 * adapter's click stream and the play buttons, binds view-model streams into the adapter, and
 * finally asks the view model for the channel. Tapping a row toggles that song's selection and
 * gives it a running order number; each toggle and each service state change refreshes the bottom
 * play menu. The base class calls getSongs to learn which songs a play mode covers.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo

import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.cptype.MusicServiceActivity
import com.skt.aladdin.ui.services.common.SelectMode
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.aladdin.ui.services.music.contentprovider.flo.playlist.PlaylistAdapter
import com.skt.aladdin.ui.services.music.contentprovider.flo.playlist.SectionType
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FloPlaylistActivity : MusicServiceActivity() {
    companion object {
        /**
         * The extra keys here must match the ones read in onCreate, which requires channel_id to
         * be present.
         */
        fun createIntent(
            context: Context,
            channelId: String,
            isLogined: Boolean,
            menuId: String?,
            playServiceId: String?
        ): Intent {
            val intent = Intent(context, FloPlaylistActivity::class.java)
            intent.putExtra("channel_id", channelId)
            intent.putExtra("is_logined", isLogined)
            intent.putExtra("menu_id", menuId)
            intent.putExtra("play_service_id", playServiceId)
            return intent
        }
    }

    private val adapter by lazy {
        PlaylistAdapter()
    }
    private lateinit var channelId: String
    private var isLogined = false
    private var menuId: String? = null
    private var playServiceId: String? = null
    private val viewModel by lazy {
        getViewModel<FloChannelViewModel>()
    }

    /**
     * SelectMode.ALL returns the whole playlist; any other mode returns only the songs the user
     * selected.
     */
    override fun getSongs(play: SelectMode): List<MusicSongData.Song> {
        return if(play == SelectMode.ALL) adapter.getPlaylistSongs() else adapter.getSelectedSongs()
    }

    /**
     * The toast counts the selected songs before clearSelection runs, so the clearing and the menu
     * refresh must stay after it; with no currentPlayer, only the reset happens.
     */
    override fun onServiceStateChanged() {
        if (currentPlayer != null) {
            if (currentPlayer == SelectMode.ALL)
                Toast.makeText(this, R.string.music_all_play_message, Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(this, getString(R.string.music_select_play_message, adapter.getSelectedSongs().size), Toast.LENGTH_SHORT).show()
        }
        adapter.clearSelection()
        updatePlayMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flo_playlist_activity)

        // The !! throws if the intent was built without channel_id.
        channelId = intent.getStringExtra("channel_id")!!
        isLogined = intent.getBooleanExtra("is_logined", false)
        menuId = intent.getStringExtra("menu_id")
        playServiceId = intent.getStringExtra("play_service_id")

        // Listeners attach the adapter to the list, and observers are bound before the playlist
        // request is made.
        setupClickListeners()
        bindObservers()
        requestPlaylist(channelId)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
    }

    private fun setupClickListeners() {
        // Each click event carries the row's view type, data and position; the subscription is
        // disposed together with destroyDisposables.
        adapter.holderChanges.subscribe {
            if (it.holderViewType == SectionType.PLAYLIST_SONG.viewType) {
                val song = it.holderData as MusicSongData.Song
                // The selection toggle only happens when isValid accepts the service name and
                // login state.
                if (isValid(getString(R.string.flo), isLogined, song)) {
                    song.isSelected = !song.isSelected
                    // Example: if other selected songs hold 1 and 3, the new song gets 4.
                    // Deselecting sets null and leaves the others untouched, so gaps such as 1, 3
                    // can remain.
                    if (song.isSelected)
                        // One past the highest index held by the selected songs.
                        song.selectedIndex = adapter.getSelectedSongs()
                            .fold(0) { acc, selected -> maxOf(acc, selected.selectedIndex ?: 0) } + 1
                    else
                        song.selectedIndex = null
                    // Only the tapped row is redrawn, then the menu is refreshed to show the new
                    // count.
                    adapter.notifyItemChanged(it.holderPosition)
                    updatePlayMenu()
                }
            }
            else if (it.holderViewType == SectionType.PLAYLIST_HEADER.viewType) {
                if(isValid(getString(R.string.flo), isLogined)) {
                    // Tapping the header plays the whole playlist under the same validity check
                    // and also logs an analytics event.
                    playTracks(
                        ServiceConst.CpType.CP_MUSIC_MATE,
                        playServiceId,
                        SelectMode.ALL,
                        getMenuId()
                    )
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.playlistHeaderPlay()
                    )
                }
            }
        }.addTo(destroyDisposables)

        findViewById<BaseRecyclerView>(ViewIds.recyclerView).adapter = adapter

        // This button plays only the selected songs; the all-play button below plays everything.
        findViewById<Button>(ViewIds.selectPlayTextView).singleClick().subscribe {
            playTracks(
                ServiceConst.CpType.CP_MUSIC_MATE,
                playServiceId,
                SelectMode.SELECT,
                getMenuId()
            )
        }.addTo(destroyDisposables)
        findViewById<Button>(ViewIds.allPlayTextView).singleClick().subscribe {
            playTracks(
                ServiceConst.CpType.CP_MUSIC_MATE,
                playServiceId,
                SelectMode.ALL,
                getMenuId()
            )
        }.addTo(destroyDisposables)
    }

    private fun bindObservers() {
        // The lambda passed here finishes the activity, so leaving the progress dialog that way
        // also leaves the screen.
        val progressDialog = createProgressDialog {
            finish()
        }
        // In each observer, null values are skipped before any work is done.
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }
        // The pair holds channel detail and a track page. An empty song list leaves the shown
        // playlist as it is instead of clearing it.
        observe(viewModel.channelDetailAndTrack) { it ?: return@observe;
            if (it.second.songs.isNotEmpty())
                adapter.replacePlaylist(it.first, it.second.songs)
        }
        // Further track pages are appended to the existing rows rather than replacing them.
        observe(viewModel.trackInfo) { it ?: return@observe;
            if (it.songs.isNotEmpty())
                adapter.addSongs(it.songs)
        }
    }

    // The menu id is only passed on for menu "19001" while everything is played.
    private fun getMenuId(): String {
        // Example: menuId "19001" while currentPlayer is ALL gives "19001"; a null menuId, any
        // other id or any other mode gives an empty string.
        return menuId?.takeIf { it == "19001" && currentPlayer == SelectMode.ALL } ?: ""
    }

    private fun requestPlaylist(channelId: String) {
        // The channel is always loaded with the same fixed arguments, 1 and 100.
        viewModel.loadChannelDetail(channelId, 1, 100)
    }

    private fun updatePlayMenu() {
        // The menu stays visible only while at least one song is selected; for example, three
        // selected songs put 3 into the select-play label.
        val selectedSongsSize = adapter.getSelectedSongs().size
        if (selectedSongsSize > 0) {
            findViewById<LinearLayout>(ViewIds.musicPlayMenuLayout).visibility = View.VISIBLE
            val selectPlayTextView = findViewById<Button>(ViewIds.selectPlayTextView)
            selectPlayTextView.text = getString(R.string.music_select_play, selectedSongsSize)
        }
        else
            findViewById<LinearLayout>(ViewIds.musicPlayMenuLayout).visibility = View.GONE
    }

}
