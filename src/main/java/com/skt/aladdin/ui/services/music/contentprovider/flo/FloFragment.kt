/*
 * Shows one of four song lists inside FloActivity and lets the user tap songs to select them in
 * numbered tap order. onCreateView reads the list type from the arguments. onViewCreated wires the
 * adapter's tap stream, the most-listened period sub tab and the service stream, then binds the
 * view model observers. Each service item arriving for "SVC_MUSIC_MATE" replaces the stored login
 * state and reloads songs, and the results or errors switch the screen between the list and the
 * empty layout. Selection state lives on the song objects held by the adapter.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.PeriodType
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.music.contentprovider.flo.playlist.SongListAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.flo_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FloFragment : BaseFragment() {

    /**
     * Set in onCreateView from the "type" argument. Reading it earlier throws, and a missing
     * argument makes the cast fail.
     */
    private lateinit var type: Type
    /**
     * Stays null until the service stream emits, and while it is null the user counts as logged
     * out.
     */
    private var serviceItem: ServiceItem? = null
    private val periodType = PeriodType.LAST_7_DAYS
    private val viewModel: FloChannelViewModel by viewModel()
    private val floSongAdapter by lazy {
        SongListAdapter()
    }
    private lateinit var floActivity: FloActivity

    enum class Type {
        POPULAR_LIVE,
        RECENTS,
        MOST_LISTENED,
        FAVORITE
    }

    companion object {
        fun create(): FloFragment {
            return FloFragment()
        }
    }

    /**
     * For a logged-in user the title depends on the type, and POPULAR_LIVE keeps whatever title is
     * already shown. The method ends by clearing any selection so that songs hidden by the empty
     * view stay out of the selection bar.
     */
    private fun updateEmptyView() {
        recyclerView.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE

        if (isLoggedIn()) {
            when (type) {
                Type.RECENTS -> {
                    emptyTitleTextView.text = getString(R.string.flo_empty_recents_title)
                }
                Type.MOST_LISTENED -> {
                    subTab.visibility = View.VISIBLE
                    emptyTitleTextView.text = getString(R.string.flo_empty_most_listened_title)
                }
                Type.FAVORITE -> {
                    emptyTitleTextView.text = getString(R.string.flo_empty_favorite_title)
                }
                else -> {
                }
            }
        } else {
            subTab.visibility = View.GONE
            emptyTitleTextView.text = getString(R.string.flo_need_to_login_message)
        }

        clearSelection()
    }

    private fun isLoggedIn(): Boolean {
        return serviceItem?.isAuthorized ?: false
    }

    /**
     * Always requests page 1. The service reload passes no period, so MOST_LISTENED then loads
     * without the period of the checked sub tab.
     */
    private fun loadSongs(periodType: PeriodType? = null) {
        viewModel.loadMusicSongs(type, 1, periodType)
    }

    private fun bindObservers() {
        val floActivity = floActivity
        // One dialog serves the whole fragment and is shown or hidden on each progressState
        // change.
        val dialog = floActivity.createProgressDialog(::finish)
        // Null emissions are skipped in all three observers.
        observe(viewModel.progressState) { isShowing -> isShowing ?: return@observe;
            floActivity.setDialogShowing(dialog, isShowing)
        }
        observe(viewModel.getErrors()) { throwable -> throwable ?: return@observe;
            processCommonError(throwable, false)
            updateEmptyView()
        }
        observe(viewModel.musicSongInfo) { it ?: return@observe;

            // A null list and an empty list both lead to the empty view, which hides the list.
            if (it.songs.isNullOrEmpty()) {
                updateEmptyView()
                return@observe
            }

            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE

            if (type == Type.MOST_LISTENED) {
                subTab.visibility = View.VISIBLE
            }

            floSongAdapter.replaceSongs(it.songs)

            // Refreshes the activity's selection bar after the adapter holds the new songs.
            floActivity.updateSelectionBar(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        type = arguments?.getSerializable("type") as Type
        return inflater.inflate(R.layout.flo_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindObservers and the tap handler read this field, so it must be assigned before either
        // of them runs.
        floActivity = (activity as FloActivity)

        floSongAdapter
            .holderChanges
            .subscribe { vh ->
                val item = vh.holderData as MusicSongData.Song

                // A tap changes nothing unless the activity accepts it, given the service name,
                // the login state and the song.
                if (floActivity.isValid(getString(R.string.flo), isLoggedIn(), item)) {
                    item.isSelected = !item.isSelected
                    // For example, with selected songs numbered 1 and 3, the next song tapped gets
                    // 4.
                    if (item.isSelected) {
                        // One past the highest number held by the selected songs, so songs are
                        // numbered in tap order. Deselecting clears only this song's number and
                        // leaves the others as they are.
                        item.selectedIndex = floSongAdapter.getSelectedSongs()
                            .fold(0) { acc, selected -> maxOf(acc, selected.selectedIndex ?: 0) } + 1
                    } else {
                        item.selectedIndex = null
                    }
                    // Redraws only the tapped row so that its selection mark and number update.
                    floSongAdapter.notifyItemChanged(vh.holderPosition)
                    floActivity.updateSelectionBar(this)
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.getClickTag16(),
                        arrayOf(item.songName.toString())
                    )
                }
            }
            .addTo(destroySubscriptions)

        recyclerView.adapter = floSongAdapter

        if (type == Type.MOST_LISTENED) {
            subTab.visibility = View.VISIBLE
            // The tab is checked before the listener is attached, so this call neither logs nor
            // loads. The first load comes from the service subscription.
            subTab.check(0)
            val titles = resources.getStringArray(R.array.flo_most_listened_sub_tab_titles)
            subTab.setOnCheckedChangeListener { _, index ->
                AnalyticsTracker.logEvent(
                    "music_service",
                    ClickEventLabels.getRefTag035(),
                    arrayOf(titles[index])
                )
                recyclerView.scrollToTop() // scroll to top
                // Each index maps to a period, and any other index loads nothing.
                when (index) {
                    0 -> loadSongs(PeriodType.LAST_7_DAYS)
                    1 -> loadSongs(PeriodType.LAST_30_DAYS)
                    2 -> loadSongs(PeriodType.LAST_90_DAYS)
                }
            }
        }

        // Every matching emission, not just the first, replaces serviceItem and reloads the list.
        ServiceManager
            .observable
            .filter { it.first == "SVC_MUSIC_MATE" }
            .subscribe {
                serviceItem = it.second
                loadSongs()
            }
            .addTo(destroySubscriptions)

        // Runs after the activity reference and the subscriptions are in place, and before the
        // observers are bound.
        floActivity.handleIntentActions()
        bindObservers()
    }

    fun getSelectedSongs(): List<MusicSongData.Song> {
        return floSongAdapter.getSelectedSongs()
    }

    fun getSongs(): List<MusicSongData.Song> {
        return floSongAdapter.getSongs()
    }

    /**
     * Only redraws the rows and keeps every song in the adapter.
     */
    fun clearSongAdapter() {
        floSongAdapter.notifyDataSetChanged()
    }

    /**
     * Resets the flag and number on each selected song, then redraws so the marks disappear.
     */
    fun clearSelection() {
        getSelectedSongs().forEach {
            it.isSelected = false
            it.selectedIndex = null
        }
        clearSongAdapter()
    }

    fun scrollToTop() {
        recyclerView.scrollToTop(false)
    }

}
