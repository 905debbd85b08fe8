/*
 * Shows one Melon song tab chosen by the "type" argument, with radio sub-tabs for RECENTS and
 * FAVORITES. Checking a sub-tab, or an emission for SVC_MLN from ServiceManager, asks
 * MelonSongProvider to load songs. The view-model observers then fill the list or show an empty
 * state whose text depends on the tab and on login. Song taps depend on the host: under
 * MelonActivity they toggle a numbered selection, and under AlarmMelonActivity they confirm and
 * return the song as the activity result. `type` must be set in onCreateView before onViewCreated,
 * because almost every path reads it.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.view.isVisible
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.alarm.activity.AlarmMelonActivity
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.music.contentprovider.melon.songs.SongListAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.melon_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MelonFragment : BaseFragment() {

    companion object {
        fun create(): MelonFragment {
            return MelonFragment()
        }
    }

    /**
     * The ordinal indexes R.array.melon_tab_titles in onViewCreated, so the order of these
     * constants must match that array.
     */
    enum class MelonTabType {
        TOPS,
        TRENDS,
        RECENTS,
        FAVORITES,
        LIKES
    }

    private val model: SongListAdapter by lazy(::SongListAdapter)

    private val viewModel: MelonSongProvider by viewModel<MelonSongProvider>()
    private lateinit var type: MelonTabType
    /**
     * Remembered so that setSubTabVisible can re-check the same radio button after the sub-tabs
     * were hidden.
     */
    private var subTabPosition: Int = 0
    /**
     * Stays null until ServiceManager emits an SVC_MLN entry, and until then isAuthorized()
     * reports false.
     */
    private var serviceItem: ServiceItem? = null


    /**
     * Runs before the checked-change listener is attached in onViewCreated, so check(0) here
     * neither logs an event nor loads songs. The first load is left to the ServiceManager
     * subscription.
     */
    private fun setupSubTabs(ss: Array<String>) {
        setSubTabVisible(true)
        ss.forEachIndexed { index, title ->
            subTab.createRadioButton(title, index)
        }
        subTab.check(0)
    }

    private fun observeViewModel() {
        val baseActivity = activity as BaseActivity
        // The fragment's finish is passed as the dialog's callback, and the same dialog is shown
        // or hidden by each progressState value.
        val dlg = baseActivity.createProgressDialog(this::finish)

        observe(viewModel.progressState) { it ?: return@observe;
            baseActivity.setDialogShowing(dlg, it)
        }

        // An error is reported without the flag set, and then the list is swapped for the empty
        // state, which also clears the adapter.
        observe(viewModel.getErrors()) {
            processCommonError(it, false)
            showEmptyState()
        }

        observe(viewModel.songs) { it ?: return@observe;
            if (it.songs.isNullOrEmpty()) {
                showEmptyState()
                return@observe
            }

            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE

            // The sub-tabs are shown again here, because showEmptyState hides them while the user
            // is not authorized.
            when (type) {
                MelonTabType.RECENTS, MelonTabType.FAVORITES -> {
                    setSubTabVisible(true)
                }
                else -> {
                }
            }

            // The menu id is stored as the search keyword, and getSelectedTitle returns it.
            model.searchKeyword = it.menuId
            model.setSongList(it.songs)

            // The list has just been replaced, so the host refreshes its play button from this
            // fragment's selection.
            if (activity is MelonActivity) {
                (activity as MelonActivity).updateSelectPlayButton(this)
            }
        }
    }

    private fun setSubTabVisible(visible: Boolean) {
        subTab.isVisible = visible
        if (visible) {
            // getChildAt returns null for a position outside the group, and then nothing is
            // checked.
            val button = subTab.getChildAt(subTabPosition)
            if (button is RadioButton) {
                button.isChecked = true
            }
        }
    }

    private fun showEmptyState() {
        recyclerView.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE

        // Authorized TOPS and TRENDS tabs keep whatever title text the layout already holds. Only
        // the three personal tabs set their own message.
        if (isAuthorized()) {
            when (type) {
                MelonTabType.RECENTS -> {
                    emptyTitleTextView.text = getString(R.string.melon_empty_recents_title)
                }
                MelonTabType.FAVORITES -> {
                    setSubTabVisible(true)
                    emptyTitleTextView.text = getString(R.string.melon_empty_favorites_title)
                }
                MelonTabType.LIKES -> {
                    emptyTitleTextView.text = getString(R.string.melon_empty_likes_title)
                }
                else -> {
                }
            }
        } else {
            setSubTabVisible(false)
            emptyTitleTextView.text = getString(R.string.melon_need_to_login_message)
        }

        // Called on every empty or error result, so selection flags and adapter contents never
        // outlive a failed load.
        deselectAllSongs()
    }

    private fun isAuthorized(): Boolean = serviceItem?.isAuthorized ?: false

    /**
     * The position is stored before loading, so a later visibility toggle restores the button the
     * user last picked.
     */
    private fun loadSubTab(position: Int) {
        subTabPosition = position
        viewModel.loadSongs(type, position)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The "as" cast throws if the argument is missing or of another type, so callers must
        // supply it.
        type = arguments?.getSerializable("type") as MelonTabType
        return inflater.inflate(R.layout.melon_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.adapter = model
        val tabTitles = resources.getStringArray(R.array.melon_tab_titles)
        val recentsSubTabs = resources.getStringArray(R.array.melon_recents_sub_tab_titles)
        val favorritesSubTabs = resources.getStringArray(R.array.melon_favorites_sub_tab_titles)

        // The tab title doubles as the analytics label for every sub-tab event.
        val label = tabTitles[type.ordinal]
        when (type) {
            MelonTabType.RECENTS -> setupSubTabs(recentsSubTabs)
            MelonTabType.FAVORITES -> setupSubTabs(favorritesSubTabs)
            else -> {
            }
        }

        // The second lambda parameter is used directly as an index into the sub-tab title arrays,
        // so it must stay within their range.
        subTab.setOnCheckedChangeListener { mode, position ->
            when (type) {
                MelonTabType.RECENTS -> {
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.refTag058,
                        arrayOf(label, recentsSubTabs[position])
                    )
                }
                MelonTabType.FAVORITES -> {
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.refTag058,
                        arrayOf(label, favorritesSubTabs[position])
                    )
                }
                else -> {
                }
            }
            recyclerView.scrollToTop()
            loadSubTab(position)
        }

        // Reload when the Melon service entry changes
        ServiceManager.observable
            .filter { (serviceId, _) -> serviceId == "SVC_MLN" }
            .subscribe {
                // Each emission replaces the item and reloads sub-tab 0, so a change in login or
                // service state always restarts at the first sub-tab.
                val (_, item) = it
                serviceItem = item
                loadSubTab(0)
            }
            .addTo(destroySubscriptions)

        if (activity is MelonActivity) {
            val melonActivity = activity as MelonActivity
            model.holderChanges
                .subscribe { holder ->
                    val song = holder.holderData as MusicSongData.Song
                    val name = getString(R.string.melon)
                    // A tap does nothing unless the activity accepts this service name, the
                    // authorization state and the song.
                    if (melonActivity.isValid(name, isAuthorized(), song)) {
                        song.isSelected = !song.isSelected

                        // Worked case: if the other selected songs hold indices 1 and 3, the fold
                        // gives 3 and the new song gets 4. Unselecting never renumbers the rest,
                        // so gaps can remain.
                        if (song.isSelected) {
                            // The index follows the highest index held by the songs that are
                            // still selected.
                            song.selectedIndex = model.getSelectedSongs()
                                .fold(0) { acc, selected -> maxOf(acc, selected.selectedIndex ?: 0) } + 1
                        } else {
                            song.selectedIndex = null
                        }
                        // Only the tapped row is redrawn, which keeps its selection marker in step
                        // with the flag.
                        model.notifyItemChanged(holder.holderPosition)
                        melonActivity.updateSelectPlayButton(this)

                        AnalyticsTracker.logEvent(
                            "music_service",
                            ClickEventLabels.refTag036,
                            arrayOf(song.songName.toString())
                        )
                    }
                }
                .addTo(destroySubscriptions)

            // Called after the tap subscription exists, so any intent action that reaches the
            // adapter is handled by it.
            melonActivity.handleIntentAction()
        } else if (activity is AlarmMelonActivity) {
            val alarmActivity = activity as AlarmMelonActivity
            model.holderChanges.subscribe { holder ->
                val song = holder.holderData as MusicSongData.Song
                // Only songs with isService can be picked as an alarm sound, and the others just
                // show a toast.
                if (song.isService) {
                    alarmActivity.showCommonPopup(R.string.alarm_melon_song_select_message)
                        .subscribeBy(onSuccess = { button ->
                            if (InputDialog.DialogButton.POSITIVE == button) {
                                // Artist names are joined with ", ". The extra is null when the
                                // song has no artist list.
                                val singerName =
                                    song.artists?.map { it.artistName }?.joinToString(", ")
                                val intent = Intent()
                                intent.putExtra("songName", song.songName)
                                intent.putExtra("songID", song.songId)
                                intent.putExtra("singerName", singerName)
                                // The result is set before finish(), so the calling screen
                                // receives the song name, id and singer.
                                alarmActivity.setResult(Activity.RESULT_OK, intent)
                                alarmActivity.finish()
                            }
                        })
                        .addTo(destroySubscriptions)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        R.string.music_stop_service_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getSelectedTitle(): String? = model.searchKeyword

    /**
     * Returns the adapter's selected songs, the same list used to number new selections.
     */
    fun getSongs(): List<MusicSongData.Song> = model.getSelectedSongs()

    /**
     * Returns every song currently held by the adapter, whether or not it is selected.
     */
    fun getCheckedSongs(): List<MusicSongData.Song> = model.getAllSongs()

    fun clearSongs() {
        model.clear()
    }

    /**
     * The flags are reset on the song objects before the adapter is cleared, so songs still
     * referenced elsewhere do not stay marked as selected.
     */
    fun deselectAllSongs() {
        getSongs().forEach {
            it.isSelected = false
            it.selectedIndex = null
        }
        clearSongs()
    }

    fun scrollToTop() {
        recyclerView.scrollToTop(false)
    }
}
