/*
 * Shows the song list for one Bugs chart category and lets the user pick songs in a numbered
 * order. The category is read from the fragment arguments in onCreateView; onViewCreated then
 * builds the sub tabs and binds the observers. Each ServiceManager event for "SVC_BUGS" records
 * the authorization flag and requests that category's songs. The view model's song, error and
 * progress streams then fill the list, show the empty view or toggle the progress dialog.
 * Selection state lives on the Song objects held by songAdapter, and every change is handed to the
 * activity-scoped controller through setAdapter.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.ChartCategory
import com.skt.aladdin.ui.services.common.FocusMode
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.cptype.MusicServiceActivity
import com.skt.aladdin.ui.services.music.contentprovider.bugs.list.BugsSelectionAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonRadioGroup
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BugsFragment : BaseFragment() {
    /**
     * Koin scopes viewModel to this fragment, while controller is shared with the host activity
     * and every fragment that asks for it.
     */
    private val viewModel by viewModel<BugsMusicViewModel>()
    private val controller by sharedViewModel<BugsAdapterViewModel>()

    /**
     * Must be set in onCreateView before setupTabs runs, because the tab title is looked up by
     * this value's ordinal.
     */
    private lateinit var categoryType: ChartCategory

    /**
     * The checked radio id is stored here and later used as a child index and a title index, so
     * ids and positions are assumed to match.
     */
    private var selectedSubTabIndex = 0
    /**
     * Chooses between the per-category empty message and the login message, and is passed to the
     * activity's isValid check.
     */
    private var isAuthorized = false

    /**
     * The same adapter instance is attached to the RecyclerView and handed to the controller, so
     * both see the same Song objects.
     */
    private val songAdapter by lazy {
        BugsSelectionAdapter()
    }

    // region setup ui

    private fun setupTabs() {
        val mainTabTitles = resources.getStringArray(R.array.bugs_tab_titles)
        val subTabTitles = resources.getStringArray(R.array.bugs_new_sub_tab_titles)
        // This assumes the entries of bugs_tab_titles follow the declaration order of
        // ChartCategory.
        val tabTitle = mainTabTitles[categoryType.ordinal]

        // The sub tabs are added and check(0) runs before the listener below is attached, so that
        // first check does not trigger a load.
        setupSubTabs(subTabTitles)

        requireView().findViewById<CommonRadioGroup>(R.id.subTab).setOnCheckedChangeListener { _, checkedId ->
            selectedSubTabIndex = checkedId

            // Only NEW reloads on a sub tab change; other categories ignore the event.
            when (categoryType) {
                ChartCategory.NEW -> {
                    // only the sub tab at index 1 requests the total list
                    val focusMode = when (selectedSubTabIndex) {
                        // For example, checkedId 1 loads FocusMode.TOTAL, and checkedId 0 falls
                        // back to FOCUS.
                        1 -> FocusMode.TOTAL
                        else -> FocusMode.FOCUS
                    }

                    viewModel.loadNewMusic(focusMode.value)
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.MUSIC_SERVICE_BUGS_NEW_SUB_TAB,
                        arrayOf(tabTitle, subTabTitles[checkedId])
                    )
                }
                else -> {}
            }
        }

        with(requireView().findViewById<BaseRecyclerView>(R.id.recyclerView)) {
            adapter = songAdapter
        }
    }

    private fun updateSubTabs() {
        when (categoryType) {
            ChartCategory.NEW -> setSubTabVisible(true)
            else -> setSubTabVisible(false)
        }
    }

    private fun setSubTabVisible(isVisible: Boolean) {
        val root = requireView().findViewById<CommonRadioGroup>(R.id.subTab)
        root.isVisible = isVisible

        if (isVisible) {
            // The as? cast leaves radioButton null when no RadioButton child exists at that index,
            // and then nothing is checked.
            val radioButton = root.getChildAt(selectedSubTabIndex) as? RadioButton
            radioButton?.run {
                isChecked = true
            }
        }
        else {
            // Resetting here means the first sub tab is restored the next time the group is shown.
            selectedSubTabIndex = 0
        }
    }

    private fun refreshSongList() {
        // The list jumps to the top before the adapter is handed over, so a new list never opens
        // at the old scroll position.
        requireView().findViewById<BaseRecyclerView>(R.id.recyclerView).scrollToTop(false)
        controller.setAdapter(songAdapter)
    }

    private fun showEmptyView() {
        requireView().findViewById<BaseRecyclerView>(R.id.recyclerView).isGone = true
        requireView().findViewById<NestedScrollView>(R.id.emptyLayout).isVisible = true

        // Each category has its own empty title only when the user is authorized; otherwise every
        // category shows the login message.
        if (isAuthorized) {
            when (categoryType) {
                ChartCategory.BUGS_CHART -> requireView().findViewById<TextView>(R.id.emptyTitleTextView).text = getString(R.string.bugs_empty_chart_title)
                ChartCategory.NEW -> requireView().findViewById<TextView>(R.id.emptyTitleTextView).text = getString(R.string.bugs_empty_new_title)
                ChartCategory.RECENT -> requireView().findViewById<TextView>(R.id.emptyTitleTextView).text = getString(R.string.bugs_empty_recent_title)
                ChartCategory.FAVORITE -> requireView().findViewById<TextView>(R.id.emptyTitleTextView).text = getString(R.string.bugs_empty_favorite_title)
                ChartCategory.LIKE -> requireView().findViewById<TextView>(R.id.emptyTitleTextView).text = getString(R.string.bugs_empty_like_title)
            }
        }
        else {
            requireView().findViewById<TextView>(R.id.emptyTitleTextView).text = getString(R.string.bugs_need_to_login_message)
        }
    }

    // endregion

    // region util

    private fun requestCategoryData() {
        // Each new category load starts again from the first sub tab; updateSubTabs re-checks that
        // child once data or an error arrives.
        selectedSubTabIndex = 0

        when (categoryType) {
            ChartCategory.BUGS_CHART -> viewModel.loadChartMusic()
            // NEW starts with FOCUS, which matches sub tab 0.
            ChartCategory.NEW -> viewModel.loadNewMusic(FocusMode.FOCUS.value)
            ChartCategory.RECENT -> viewModel.loadRecommendMusic()
            ChartCategory.FAVORITE -> viewModel.loadFavoriteMusic()
            ChartCategory.LIKE -> viewModel.loadLikeMusic()
        }
    }

    private fun addSubTabs(subTabTitles: Array<String>) {
        // The group is made visible before its buttons are created.
        setSubTabVisible(true)

        subTabTitles.forEachIndexed { index, title ->
            requireView().findViewById<CommonRadioGroup>(R.id.subTab).createRadioButton(title, index)
        }

        requireView().findViewById<CommonRadioGroup>(R.id.subTab).check(0)
    }

    private fun setupSubTabs(subTabTitles: Array<String>) {
        when (categoryType) {
            ChartCategory.NEW -> addSubTabs(subTabTitles)
            else -> {}
        }
    }

    // endregion

    private fun bindObservers() {
        // Events for other services are dropped, and every matching event reloads the current
        // category.
        ServiceManager.observable
            .filter { it.first == "SVC_BUGS" }
            .subscribe {
                isAuthorized = it.second.isAuthorized
                requestCategoryData()
            }
            .addTo(destroySubscriptions)

        songAdapter.holderChanges
            .subscribe { holder ->
                val song = holder.holderData as MusicSongData.Song
                // A tap toggles the song only when the activity's isValid check passes; otherwise
                // the song and the controller stay unchanged.
                if ((activity as MusicServiceActivity).isValid(getString(R.string.bugs), isAuthorized, song)) {
                    song.isSelected = !song.isSelected

                    if (song.isSelected) {
                        // The selection order follows the highest index held by the songs that
                        // are still selected. Deselecting a song clears only that song's
                        // index.
                        song.selectedIndex = songAdapter.getSelectedSongs()
                            .fold(0) { acc, selected -> maxOf(acc, selected.selectedIndex ?: 0) } + 1
                    }
                    else {
                        song.selectedIndex = null
                    }

                    // The row is redrawn first, then the controller is given the adapter so it
                    // sees the new selection.
                    songAdapter.notifyItemChanged(holder.holderPosition)
                    controller.setAdapter(songAdapter)

                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.MUSIC_SERVICE_BUGS_TRACK,
                        arrayOf(song.songName.toString())
                    )
                }
            }
            .addTo(destroySubscriptions)

        val baseActivity = activity as BaseActivity
        val progressDialog = baseActivity.createProgressDialog(::finish)

        // Null emissions are skipped; any other value shows or hides the dialog.
        observe(viewModel.progressState) { isShow -> isShow ?: return@observe;
            baseActivity.setDialogShowing(progressDialog, isShow)
        }

        // After the common error handling, the sub tabs are refreshed and the empty view replaces
        // the list.
        observe(viewModel.getErrors()) { error -> error ?: return@observe;
            processCommonError(error, false)

            updateSubTabs()
            showEmptyView()
        }

        observe(viewModel.musicSong) { category -> category ?: return@observe;
            updateSubTabs()
            // A null or empty song list both lead to the empty view.
            if (category.songs.isNullOrEmpty()) {
                showEmptyView()
            }
            else {
                requireView().findViewById<BaseRecyclerView>(R.id.recyclerView).isVisible = true
                requireView().findViewById<NestedScrollView>(R.id.emptyLayout).isGone = true

                // The songs are replaced before refreshSongList, so the controller receives the
                // new list.
                songAdapter.replaceSongs(category.songs)
                refreshSongList()
            }
        }
    }

    companion object {
        fun newInstance(): BugsFragment = BugsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The argument must be supplied under "category_type" as a ChartCategory before the view
        // is created.
        categoryType = arguments?.getSerializable("category_type") as ChartCategory

        return inflater.inflate(R.layout.bugs_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Only a visible fragment hands its adapter to the shared controller again, so the
        // controller is given the list on screen after resume.
        if (isVisible) {
            refreshSongList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupTabs runs before bindObservers, so the adapter and sub tabs exist before any data
        // arrives.
        setupTabs()
        bindObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
