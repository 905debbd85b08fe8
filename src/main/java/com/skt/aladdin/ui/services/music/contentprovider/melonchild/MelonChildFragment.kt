/*
 * Shows one category of Melon child content as a selectable song list, with optional sub tabs that
 * choose the genre code to load. The fragment reads its category from the "type" argument, builds
 * sub tabs and an initial genre code, and then asks the provider for that genre whenever a sub tab
 * changes or a Melon child service update arrives. Provider results flow back through LiveData
 * observers into the list adapter, and tapping a row toggles its selection after the hosting
 * activity validates it. The hosting activity must be a MelonChildActivity and reads the menu id
 * and songs back through the public accessors.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melonchild

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.ChildContentType
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.music.contentprovider.melon.MelonSongProvider
import com.skt.aladdin.ui.services.music.contentprovider.melon.songs.SongListAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.melon_child_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MelonChildFragment : BaseFragment() {

    /**
     * List adapter for the songs; its click stream drives selection and its searchKeyword holds
     * the menu id of the last loaded result.
     */
    private val viewModel: SongListAdapter by lazy { SongListAdapter() }
    private val melonViewModel: MelonSongProvider by viewModel()

    /**
     * Latest Melon child service item; it stays null, so isServiceAuthorized stays false, until
     * the first matching ServiceManager emission.
     */
    private var serviceItem: ServiceItem? = null

    companion object {
        fun newInstance(): MelonChildFragment {
            return MelonChildFragment()
        }
    }

    private val isServiceAuthorized get() = serviceItem?.isAuthorized ?: false

    private lateinit var type: MelonChildType
    /**
     * Genre code sent with every load request; it is set per category in onViewCreated and then
     * replaced by sub tab choices.
     */
    private lateinit var genreCode: ChildContentType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The "type" argument is required: without it the cast of null to the non-null enum
        // throws.
        type = arguments?.getSerializable("type") as MelonChildType
        return inflater.inflate(R.layout.melon_child_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activity as MelonChildActivity

        viewModel.holderChanges
            .subscribe {
                // Rows are assumed to hold songs; any other holder data makes this cast throw.
                val song = it.holderData as MusicSongData.Song

                // Selection toggles only when the activity accepts the song for the current
                // authorization state; otherwise the row is left unchanged.
                if (activity.isValid(
                        getString(R.string.melon_child),
                        isServiceAuthorized,
                        song
                    )
                ) {
                    song.isSelected = !song.isSelected
                    // Only the tapped position is redrawn, then the activity refreshes its play
                    // menu from this fragment's selection.
                    viewModel.notifyItemChanged(it.holderPosition)
                    activity.updatePlayMenu(this)
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.melonChildSongSelect(),
                        arrayOf(song.songName.toString())
                    )
                }
            }.addTo(destroySubscriptions)

        recyclerView.adapter = viewModel

        val tabTitles = resources.getStringArray(R.array.melon_child_tab_titles)
        // Tab titles must be in enum order, for example STORY has ordinal 1 and takes the second
        // title.
        val tabTitle = tabTitles[type.ordinal]

        // This has to run before the ServiceManager subscription below, because requestGenreSongs
        // reads the lateinit genreCode. Each branch's genre code matches sub tab 0, which
        // setupSubTabs checks.
        when (type) {
            MelonChildType.SONG -> {
                setupSubTabs(resources.getStringArray(R.array.melon_child_song_sub_tab_titles))
                genreCode = ChildContentType.CHILD_SONG_BABY
            }
            MelonChildType.STORY -> {
                setupSubTabs(resources.getStringArray(R.array.melon_child_story_sub_tab_titles))
                genreCode = ChildContentType.CHILD_STORY_KOREA
            }
            MelonChildType.ANIMATION -> {
                subTab.visibility = View.GONE
                genreCode = ChildContentType.CHILD_ANIMATION
            }
            MelonChildType.LUB -> {
                subTab.visibility = View.GONE
                genreCode = ChildContentType.CHILD_LUB
            }
            MelonChildType.PRENATAL -> {
                setupSubTabs(resources.getStringArray(R.array.melon_child_prenatal_sub_tab_titles))
                genreCode = ChildContentType.CHILD_CLASSIC
            }
        }

        // The listener is attached after setupSubTabs has checked tab 0, so that initial check
        // neither logs an event nor triggers a load.
        subTab
            .setOnCheckedChangeListener { _, checkedId ->

                when (type) {
                    MelonChildType.SONG -> {
                        val subTabTitles =
                            resources.getStringArray(R.array.melon_child_song_sub_tab_titles)
                        AnalyticsTracker.logEvent(
                            "music_service",
                            ClickEventLabels.melonChildSubTabSelect(),
                            arrayOf(tabTitle, subTabTitles[checkedId])
                        )
                        when (checkedId) {
                            0 -> genreCode = ChildContentType.CHILD_SONG_BABY
                            1 -> genreCode = ChildContentType.CHILD_SONG_KID
                            2 -> genreCode = ChildContentType.CHILD_SONG_ENGLISH
                        }
                    }
                    MelonChildType.STORY -> {
                        val subTabTitles =
                            resources.getStringArray(R.array.melon_child_story_sub_tab_titles)
                        AnalyticsTracker.logEvent(
                            "music_service",
                            ClickEventLabels.melonChildSubTabSelect(),
                            arrayOf(tabTitle, subTabTitles[checkedId])
                        )
                        when (checkedId) {
                            0 -> genreCode = ChildContentType.CHILD_STORY_KOREA
                            1 -> genreCode = ChildContentType.CHILD_STORY_WORLD
                            2 -> genreCode = ChildContentType.CHILD_STORY_ENGLISH
                        }
                    }
                    MelonChildType.PRENATAL -> {
                        val subTabTitles =
                            resources.getStringArray(R.array.melon_child_prenatal_sub_tab_titles)
                        AnalyticsTracker.logEvent(
                            "music_service",
                            ClickEventLabels.melonChildSubTabSelect(),
                            arrayOf(tabTitle, subTabTitles[checkedId])
                        )
                        when (checkedId) {
                            0 -> genreCode = ChildContentType.CHILD_CLASSIC
                            1 -> genreCode = ChildContentType.CHILD_PARENT
                            2 -> genreCode = ChildContentType.CHILD_HEALING
                        }
                    }
                    else -> {
                    }
                }

                // Each sub tab change scrolls the list back to the top before loading the new
                // genre.
                recyclerView.scrollToTop()
                requestGenreSongs()
            }

        // Every Melon child service update stores the new item and reloads the current genre, so
        // an authorization change refreshes the list.
        ServiceManager.observable.filter(ServiceFilter).subscribe {
            serviceItem = it.second

            requestGenreSongs()
        }.addTo(destroySubscriptions)

        // The launch intent is handled only after the list, tabs and service subscription are in
        // place.
        activity.handleLaunchIntent()
        setupObservers()
    }

    private fun setupSubTabs(subTabTitles: Array<String>) {
        for (tab in subTabTitles.withIndex()) {
            subTab
                .createRadioButton(
                    tab.value,
                    tab.index
                )
        }

        subTab.check(0)
    }

    private fun requestGenreSongs() {
        melonViewModel.loadGenreSongs(
            genreCode
        )
    }

    private fun setupObservers() {
        val activity = this.activity as BaseActivity
        // One progress dialog is shared by all progress updates, and the fragment's finish is
        // passed as its callback.
        val progressDialog = activity.createProgressDialog(::finish)

        // Null emissions are ignored in each of these observers.
        observe(melonViewModel.progressState) { it ?: return@observe;
            activity.setDialogShowing(progressDialog, it)
        }

        observe(melonViewModel.getErrors()) { it ?: return@observe;
            processCommonError(it, false)
        }

        observe(melonViewModel.songs) { it ?: return@observe;
            // The result's menu id is kept on the adapter so that getMenuId can return it later.
            viewModel.searchKeyword = it.menuId
            viewModel.setSongList(it.songs)

            (this.activity as MelonChildActivity).updatePlayMenu(this)
        }
    }

    /**
     * Returns an empty string until a song list has been loaded.
     */
    fun getMenuId(): String = viewModel.searchKeyword.orEmpty()

    fun getSongs(): List<MusicSongData.Song> = viewModel.getSelectedSongs()

    fun getSelectedSongs(): List<MusicSongData.Song> = viewModel.getAllSongs()

    fun refreshAdapter() {
        viewModel.notifyDataSetChanged()
    }

    fun clearSelection() {
        // Clears the flag on the songs that getSongs returns, then redraws the whole list.
        getSongs().forEach { it.isSelected = false }
        refreshAdapter()
    }

    fun resetRecyclerView() {
        recyclerView.scrollToTop(false)
    }

    /** Passes only updates of the Melon child service. */
    object ServiceFilter : Predicate<Pair<String, ServiceItem>> {
        override fun test(t: Pair<String, ServiceItem>): Boolean {
            // Only updates whose key is exactly "SVC_MLN_CHL" pass.
            return t.first == "SVC_MLN_CHL"
        }
    }

    /**
     * The order of these constants must match the melon_child_tab_titles array, since the tab
     * title is taken by ordinal.
     */
    enum class MelonChildType {
        SONG, STORY, ANIMATION, LUB, PRENATAL
    }
}
