/*
 * Shows a list of podcasts for one category passed in the launching intent, and picks how to fill
 * it from that category's name. onCreate reads the category and menu type, registers observers on
 * PodcastViewModel, then calls setupCategoryList. Its branch either loads podcasts through the
 * view model, with paging hooked to the list's load-more listener, or adds podcasts carried in the
 * intent. View-model results flow into PodcastHomeAdapter, whose holder taps open either another
 * instance of this activity for a recommended category or PodcastDetailActivity.
 */
package com.skt.aladdin.ui.services.podcast.activity

import android.os.Bundle
import android.view.View
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.podcast.home.PodcastHomeAdapter
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.aladdin.ui.services.podcast.data.PodcastCategory
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommend
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommendMain
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.processTemporaryServiceError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.DecoratorWrapper
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.ProgressDecorator
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.podcast_activity_list.*
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastListActivity: LostDeviceActivity() {
    /**
     * Lazily built adapter whose holderChanges stream routes taps. A category recommendation opens
     * a new list for that category, with its count turned into a string and menu type "playlist".
     * A popular or plain item opens the detail screen with the item and this screen's menuType.
     * The subscription is added to destroyDisposables, and stream errors go to processCommonError.
     */
    private val podcastAdapter by lazy {
        PodcastHomeAdapter()
            .apply {
                holderChanges
                    .subscribe({
                        // A recommendation tap whose holderData is not a ResponsePodCastRecommend
                        // does nothing.
                        if (it.holderViewType == HomeItemType.CATEGORY_RECOMMAND.ordinal) {
                            (it.holderData as? ResponsePodCastRecommend)?.let {
                                it.let {
                                    startActivity(
                                        intentFor<PodcastListActivity>(
                                            "category" to PodcastCategory(it.category, it.count.toString()),
                                            "menu_type" to "playlist"
                                        ))
                                }
                            }
                        } else if (it.holderViewType == HomeItemType.POPULAR_ITEM.ordinal ||
                            it.holderViewType == HomeItemType.ITEM.ordinal) {
                            startActivity(
                                intentFor<PodcastDetailActivity>(
                                    "data" to (it.holderData as? PodcastInfo),
                                    "menu_type" to menuType
                                )
                            )
                        }

                    }, ::processCommonError)
                    .addTo(destroyDisposables)
            }
    }

    /**
     * Read from the "category" extra; its category string selects the branch in setupCategoryList
     * and is the key for paged loads.
     */
    private var category : PodcastCategory? = null
    /**
     * Set only in the "전체" branch and used to replace each recommendation's count with the
     * matching category's count.
     */
    private var categoryList : ResponsePodCastCategoryList? = null
    /**
     * Defaults to "playlist" when the intent has none, and is forwarded to the detail screen.
     */
    private var menuType : String? = null

    /**
     * Wraps podcastAdapter with a progress decorator; progressState shows or removes its progress
     * item, and the load-more predicates skip paging while isShown() is true.
     */
    private val recyclerAdapter by lazy {
        DecoratorWrapper(
            ProgressDecorator(podcastAdapter)
        )
    }

    private val viewModel: PodcastViewModel by viewModel()


    private fun getAllRecommendPodcasts() {
        viewModel.requestAllRecommend()
    }

    private fun getPodcasts() {
        // Returns without loading when there is no category string.
        val categoryTitle = category?.category ?: return

        viewModel.loadCategoryPodcasts(categoryTitle)
    }

    private fun setupCategoryList() {
        // Each branch matches the exact category string; a null category returns and leaves the
        // list empty.
        when (category?.category ?: return) {
            "인기팟빵" -> {
                listView.addItemDecoration(GreyLineDecoration(listView.context))
                // Popular podcasts are requested once, with no load-more listener attached.
                viewModel.loadPopularPodcasts("100")
            }

            "화제의 신간" -> {
                listView.addItemDecoration(GreyLineDecoration(listView.context))

                // No request is made here: podcasts come from the "data" extra, and a null
                // podcasts list returns from setupCategoryList after the count text is already
                // set.
                intent.getParcelableExtra<ResponsePodCastRecommendMain>("data")?.let{
                    countText.text = String.format(getString(R.string.podcast_form_total_number), it.count)
                    countText.visibility = if(it.count > 0) View.VISIBLE else View.GONE

                    podcastAdapter.addPodcasts(it.podcasts ?: return)
                }
            }

            "전체" -> {
                categoryList = intent.getParcelableExtra("categories")

                // loads the next page while more pages exist and no progress item is shown
                listView.setLoadMoreListener(
                    ::getAllRecommendPodcasts,
                    { viewModel.hasMorePages() && !recyclerAdapter.isShown() })

                // The first page is requested right after the listener is attached.
                getAllRecommendPodcasts()
            }

            else -> {
                listView.addItemDecoration(GreyLineDecoration(listView.context))

                listView.setLoadMoreListener(
                    ::getPodcasts,
                    { viewModel.hasMorePages() && !recyclerAdapter.isShown() })

                (category?.count?.toInt() ?: 0).let {
                    if (it > 0) {
                        countText.visibility = View.VISIBLE
                        countText.text = String.format(getString(R.string.podcast_form_total_number), it)
                    }
                }

                getPodcasts()
            }
        }
    }

    private fun observeViewModel() {
        // true shows the progress item; false or null removes it.
        viewModel.progressState.observe(this){
            if (it == true) {
                recyclerAdapter.show()
            } else {
                recyclerAdapter.removeItem()
            }
        }
        viewModel.getErrors().observe(this){ err ->
            (err as? PodcastViewModel.ErrorThrowable)?.let {
                // Failures of ALL_RECOMMEND or POPULAR_PODCAST requests are reported and close the
                // screen; an ErrorThrowable of any other request type is dropped with no message.
                when (it.requestType) {
                    PodcastViewModel.RequestType.ALL_RECOMMEND,
                    PodcastViewModel.RequestType.POPULAR_PODCAST -> {
                        processCommonError(err)
                        finish()
                    }

                    else -> {
                    }
                }
            } ?: run {
                // Errors that are not ErrorThrowable are reported, but the screen stays open.
                processCommonError(err)
            }
        }

        viewModel.getAllRecommendLiveData().observe(this) {
            it.categoryRecommends?.let {
                // Each recommendation goes to showRecommend, with its count replaced by the
                // matching category's count when categoryList has one, e.g. "8" there becomes 8;
                // one notifyDataSetChanged follows the whole batch.
                it.forEach { recommend ->
                    podcastAdapter.showRecommend(
                        categoryList?.categoryList?.find { findCategory -> recommend.category == findCategory.category }?.let {
                            recommend.copy(count = it.count.toInt())
                        } ?: recommend
                    )
                }

                podcastAdapter.notifyDataSetChanged()
            }
        }

        viewModel.getRecommendLiveData().observe(this) {
            it.podcasts?.let {
                // A null podcasts list in an emission is skipped.
                podcastAdapter.addPodcasts(it)
            }
        }

        viewModel.getPodcastLiveData().observe(this){
            // The count shows the size of this emission's list and replaces any total written in
            // setupCategoryList; an empty list hides it.
            countText.text = String.format(getString(R.string.podcast_form_total_number), it.podcasts.size)
            countText.visibility = if(it.podcasts.isEmpty()) View.GONE else View.VISIBLE
            podcastAdapter.addPodcasts(it.podcasts)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any listView or countText access, since the synthetic view references
        // resolve against this layout.
        setContentView(R.layout.podcast_activity_list)
        listView.adapter = podcastAdapter

        category = intent.getParcelableExtra("category")
        menuType = intent.getStringExtra("menu_type") ?: "playlist"

        // Without a category the screen reports a temporary service error, finishes, and returns
        // before any observers or loads are set up.
        category ?: processTemporaryServiceError(IllegalArgumentException("CategoryInfo is null!!")).also {
            finish()
            return
        }

        // Observers are attached before setupCategoryList issues the first requests.
        observeViewModel()
        setupCategoryList()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // The title uses category.title and falls back to the category string.
        appBar.toolbar.title = category?.title ?: category?.category
    }
}
