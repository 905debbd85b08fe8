/*
 * Shows the podcast home list for one tab and turns list taps, plus any request carried in the
 * host activity's intent, into launches of detail or list screens. onViewCreated sets up the list
 * and its click stream first, then subscribes to the view model, and only then asks for the main
 * page, so the first results reach observers that already exist. Main-page data fills the adapter
 * and then triggers dispatch of the intent request. Subscription data is reloaded on each resume
 * of the subscribed tab. Each tap builds an Intent with "category" and "menu_type" extras before
 * starting the next activity.
 */
package com.skt.aladdin.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.podcast.home.HomeTabType
import com.skt.aladdin.ui.podcast.home.PodcastHomeAdapter
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.aladdin.ui.services.podcast.activity.PodcastActivity
import com.skt.aladdin.ui.services.podcast.activity.PodcastDetailActivity
import com.skt.aladdin.ui.services.podcast.activity.PodcastListActivity
import com.skt.aladdin.ui.services.podcast.data.PodcastCategory
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommendMain
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * create() sets no arguments, so tabType resolves to index 0 unless a caller supplies arguments
 * afterwards.
 */
class PodcastMainFragment : BaseFragment() {

    companion object {
        fun create(): PodcastMainFragment {
            return PodcastMainFragment()
        }
    }


    /**
     * Evaluated once, on first access; a missing bundle or missing key both give index 0 for
     * fromIndex.
     */
    private val tabType: HomeTabType by lazy {
        HomeTabType.fromIndex(arguments?.getInt("tabType", 0) ?: 0) }
    private val viewModel by lazy { getViewModel<PodcastViewModel>() }
    private val adapter by lazy { PodcastHomeAdapter() }

    /**
     * A null category returns early, so the caller still starts the list activity, only without
     * these extras. Only the category named by the literal below also gets the full category list,
     * taken from the adapter's GRID_CATEGORIES item when that item is a
     * ResponsePodCastCategoryList.
     */
    private fun forwardPlaylist(intent: Intent, category: PodcastCategory?) {
        category ?: return
        AnalyticsTracker.logEvent(
            "audio_service",
            ClickEventLabels.categoryLabel(),
            arrayOf(category.category),
        )
        intent.putExtra("category", category)
        if (category.category == "전체") {
            val items = adapter.getItemFor(HomeItemType.GRID_CATEGORIES)
            (items as? ResponsePodCastCategoryList)?.let {
                intent.putExtra("categories", it)
            }
        }
        intent.putExtra("menu_type", "playlist")
    }

    /**
     * Unlike the playlist path, the category is not taken from list data but built here from a
     * fixed key and a localized title.
     */
    private fun forwardPopular(intent: Intent) {
        AnalyticsTracker.logEvent("audio_service", ClickEventLabels.POPULAR_LABEL.trackerName(), emptyArray())
        intent.putExtra("category", PodcastCategory("인기팟빵", title = getString(R.string.podcast_popular)))
        intent.putExtra("menu_type", "popular")
    }

    /**
     * main is put as the "data" extra unchanged, even when it is null.
     */
    private fun forwardRecommend(intent: Intent, main: ResponsePodCastRecommendMain?) {
        AnalyticsTracker.logEvent("audio_service", ClickEventLabels.RECOMMEND_LABEL.trackerName(), emptyArray())
        intent.putExtra("category", PodcastCategory("화제의 신간", title = getString(R.string.podcast_recommends)))
        intent.putExtra("data", main)
        intent.putExtra("menu_type", "recommand")
    }

    /**
     * Only the main tab loads here; the subscribed tab loads in onResume, and other tabs request
     * nothing at view creation.
     */
    private fun requestMainData() {
        if (tabType == HomeTabType.MAIN)
            viewModel.loadMainPage()
    }

    /**
     * Called after every main-page load. consumeRequestAction calls back with an action and an
     * optional request taken from the activity intent. "main" starts the list screen, and
     * "utilize" runs the voice action only when the host is a PodcastActivity.
     */
    private fun dispatchRecommend(main: ResponsePodCastRecommendMain?) {
        val act = activity ?: return // 디스패치 할 필요 없음

        consumeRequestAction(act.intent) { action: String, request: String? ->
            when (action) {
                "main" -> {
                    val i = Intent(act, PodcastListActivity::class.java)
                    // A null or unknown request matches neither branch, yet the list screen still
                    // starts, without category or menu_type extras.
                    when (request) {
                        "popular"-> forwardPopular(i)
                        "recommend" -> forwardRecommend(i, main)
                    }
                    act.startActivity(i)
                }
                "utilize" -> {
                    (act as? PodcastActivity)?.let {
                        it.handleVoiceAction()
                    }
                }
                else -> {}
            }
        }
    }

    private fun observeViewModel() {
        // The cast is unchecked, so a host activity that does not extend BaseActivity throws
        // ClassCastException here.
        val baseActivity = activity as BaseActivity
        val dialog = baseActivity.createProgressDialog(::finish)
        viewModel.apply {
            // The dialog shows only while progressState is exactly true; false or null hides it.
            observe(progressState) {
                baseActivity.setDialogShowing(dialog, it == true)
            }
            observe(getErrors()) {
                // For typed errors, only a failed MAIN request is shown and closes the screen;
                // failures of other request types are dropped here. Errors of any other class
                // always go to processCommonError.
                if (it is PodcastViewModel.ErrorThrowable) {
                    when (it.requestType) {
                        PodcastViewModel.RequestType.MAIN -> {
                            // 메인화면 로드 실패시에는 무조건 종료
                            processCommonError(it)
                            activity?.finish()
                        }
                        else -> {}
                    }
                } else {
                    processCommonError(it)
                }
            }

            // Null emissions are ignored. The same main object is used both to fill the adapter
            // and for the request dispatch.
            observe(getMainLiveData()) { it ?: return@observe; val (main, newRelease, category) = it
                // 메인화면 로드완료시 아이템들을 표시한다.
                adapter.showMainContent(main, newRelease, category)
                dispatchRecommend(main)
            }

            observe(getSubscribeLiveData()) { it ?: return@observe
                // For a non-empty list the count label is formatted with the list size (three
                // podcasts put 3 into the format), and the adapter is cleared before it is
                // refilled. A null or empty list blanks the label and calls only
                // updateSubscribedState.
                if (!it.podcasts.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.countText).text = String.format(getString(R.string.podcast_form_subscription), it.podcasts!!.size)
                    adapter.clear()
                    adapter.showSubscribedPodcasts(it.podcasts!!)
                } else {
                    requireView().findViewById<TextView>(ViewIds.countText).text = ""
                    adapter.updateSubscribedState()
                }
            }
        }
    }

    private fun setupList() {
        // This stream is subscribed below and added to destroySubscriptions, which holds the
        // subscription from then on.
        val holders = adapter.holderChanges

        requireView().findViewById<BaseRecyclerView>(ViewIds.listView).adapter = adapter
        // Divider lines and the subscription count are only shown outside the main tab.
        val isVisible = tabType != HomeTabType.MAIN
        if (isVisible) {
            requireView().findViewById<BaseRecyclerView>(ViewIds.listView).addItemDecoration(GreyLineDecoration(requireView().findViewById<BaseRecyclerView>(ViewIds.listView).context))
        }
        requireView().findViewById<View>(ViewIds.countText).visibility = if (isVisible) View.VISIBLE else View.GONE

        // Routing compares holderViewType with HomeItemType ordinals, so the adapter must report
        // its view types as those ordinals. PAGER_ITEM, POPULAR_ITEM and ITEM_SUBSCRIBED open the
        // detail screen. PAGER, POPULAR and GRID_CATEGORY_ITEM open the list screen. Any other
        // type is only logged, and stream errors go to processCommonError.
        holders.subscribe({ child ->
            child?.let {
                when {
                    it.holderViewType == HomeItemType.PAGER_ITEM.ordinal ||
                    it.holderViewType == HomeItemType.POPULAR_ITEM.ordinal ||
                    it.holderViewType == HomeItemType.ITEM_SUBSCRIBED.ordinal -> {
                        activity?.let { act ->
                            val data = child.holderData as? PodcastInfo
                            // data is null when holderData is not a PodcastInfo; the section key
                            // is then looked up with an empty title.
                            val intent = Intent(requireActivity(), PodcastDetailActivity::class.java).putExtra("data", data).apply {
                                putExtra("menu_type", viewModel.getSectionKey(child.holderViewType, data?.title ?: ""))
                            }
                            act.startActivity(intent)
                        }
                    }
                    it.holderViewType == HomeItemType.PAGER.ordinal || it.holderViewType == HomeItemType.POPULAR.ordinal || it.holderViewType == HomeItemType.GRID_CATEGORY_ITEM.ordinal -> {
                        // Returns from the let block without starting anything when the fragment
                        // is detached.
                        val act = activity ?: return@let
                        val intent = Intent(act, PodcastListActivity::class.java)
                        if (it.holderViewType == HomeItemType.PAGER.ordinal) {
                            // Non-nullable cast: a PAGER holder must carry a
                            // ResponsePodCastRecommendMain, or this line throws
                            // ClassCastException.
                            forwardRecommend(intent, child.holderData as ResponsePodCastRecommendMain)
                        } else if (it.holderViewType == HomeItemType.POPULAR.ordinal) {
                            forwardPopular(intent)
                        } else if (it.holderViewType == HomeItemType.GRID_CATEGORY_ITEM.ordinal) {
                            forwardPlaylist(intent, child.holderData as? PodcastCategory)
                        } else {
                            (child.holderData as? PodcastCategory)?.let {
                                intent.putExtra("category", it)
                                intent.putExtra("menu_type", "playlist")
                            }
                        }
                        act.startActivity(intent)
                    }
                    else -> NuguLogger.warn("Wrong holder view type has come: ${it.holderViewType}")
                }
            }
        }, { processCommonError(it) }).addTo(destroySubscriptions)
    }

    override fun onResume() {
        super.onResume()
        // The subscribed tab reloads each time the fragment resumes, not just once at view
        // creation.
        if (tabType == HomeTabType.SUBSCRIBED)
            viewModel.loadSubscriptions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()
        observeViewModel()

        requestMainData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view is inflated without attaching it to container; setupList later looks up listView
     * and countText through ViewIds, so this layout must contain both ids.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.podcast_fragment_main, container, false)
}
