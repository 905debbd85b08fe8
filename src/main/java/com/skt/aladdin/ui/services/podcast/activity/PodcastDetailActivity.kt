/*
 * Shows one podcast's detail header and its paged episode list, and lets the user subscribe or
 * unsubscribe, change the sort order, load more pages and play or pause episodes on the selected
 * device. Taps on adapter rows arrive through the adapter's holderChanges stream and become
 * PodcastViewModel or MusicListViewModel calls. Their results come back as LiveData, which
 * bindObservers writes into the adapter. The podcast info from the intent must be set on the view
 * model before observers are bound or loads start, because every request reads its pid from it.
 * loadPending and episodeDisposable coordinate when the playing-episode marker is synced.
 */
package com.skt.aladdin.ui.services.podcast.activity

import android.os.Bundle
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.media.MusicListViewModel
import com.skt.aladdin.ui.media.nugusdk.BuiltinMediaType
import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.podcast.home.PodcastHomeAdapter
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.aladdin.ui.services.podcast.data.EpisodeInfo
import com.skt.aladdin.ui.services.podcast.data.PlayEpisode
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.aladdin.ui.services.podcast.data.RequestPodCastPlay
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastEpisodes
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.toYesNo
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.DecoratorWrapper
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.ProgressDecorator
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer

/**
 * Podcast of detailed episode list
 */
class PodcastDetailActivity : LostDeviceActivity() {
    /**
     * Built lazily on first access, so its click subscription is tied to destroyDisposables and
     * lives until the activity is destroyed.
     */
    private val detailAdapter: PodcastHomeAdapter by lazy {
        PodcastHomeAdapter().apply {
            holderChanges
                .doOnError(NuguLogger::logException)
                .share()
                .subscribe { holder ->
                    when (holder.holderViewType) {
                        // The header toggles subscription from its current isSubsYn value; the
                        // header itself is only redrawn later, through updateSubscribeState, once
                        // the view model reports success or an error.
                        HomeItemType.DETAIL_HEADER.ordinal -> {
                            val info = holder.holderData as? PodcastInfo ?: return@subscribe
                            val pid = info.pid ?: return@subscribe
                            if (info.isSubsYn.isYes()) {
                                podcastViewModel.unsubscribePodcast(pid)
                            } else {
                                podcastViewModel.subscribePodcast(pid)
                            }
                        }

                        // Episode taps are ignored, with a toast or popup, when the service is
                        // unavailable.
                        HomeItemType.DETAIL_ITEM.ordinal -> {
                            if (!ensureLoggedIn()) return@subscribe
                            val info = holder.holderData as? EpisodeInfo ?: return@subscribe
                            handleEpisodeClick(info)
                        }

                        // Position 0 of the subhead selects AESC, and any other position selects
                        // DESC.
                        HomeItemType.SUBHEAD_DETAIL.ordinal -> {
                            // Sorting order
                            if (holder.holderPosition == 0) {
                                podcastViewModel.setSortOrder(PodcastViewModel.SortOrder.AESC)
                            } else {
                                podcastViewModel.setSortOrder(PodcastViewModel.SortOrder.DESC)
                            }

                            // Refresh only episode list
                            detailAdapter.refreshDetailItems()

                            // Request new episode list
                            podcastViewModel.getPodcastInfo()?.pid?.let {
                                // Unlike getEpisodes, this passes no isLoadMore flag, so it
                                // requests the list again in the new order.
                                podcastViewModel.loadEpisodes(it)
                            }
                        }
                    }
                }
                .addTo(destroyDisposables)
        }
    }
    /**
     * Not set as the list's adapter; loadingState shows or removes it, and its isShown state
     * blocks load-more while a load is in progress.
     */
    private val wrapperAdapter: DecoratorWrapper by lazy { DecoratorWrapper(ProgressDecorator(detailAdapter)) }
    private val deviceViewModel: DeviceRepository by lazy { DeviceRepository() }
    private val podcastViewModel: PodcastViewModel by lazy { getViewModel<PodcastViewModel>() }
    private val mediaService: MusicListViewModel by lazy { getViewModel<MusicListViewModel>() }

    /**
     * Becomes true once music state has been received; after that, the first episode page is
     * synced directly instead of starting device-status observation.
     */
    private var loadPending = false
    /**
     * Holds the running sync job, so a newer sync or onStop can cancel the previous one.
     */
    private var episodeDisposable: Disposable? = null
    /**
     * Passed to playback requests; requestPlay falls back to "playlist" when it is absent.
     */
    private var menuType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_layout_toolbar_list)

        findViewById<BaseRecyclerView>(R.id.listView).apply {
            adapter = detailAdapter
            addItemDecoration(GreyLineDecoration(context))
            // Load-more runs only while the view model reports more pages and no progress footer
            // is showing, which avoids stacked page requests.
            setLoadMoreListener(this@PodcastDetailActivity::getEpisodes, {
                podcastViewModel.hasMorePages() && !wrapperAdapter.isShown()
            })
        }

        // Must come before bindObservers and loadPodcastDetail, since both read the pid from this
        // info.
        podcastViewModel.setPodcastInfo(intent.getParcelableExtra("data"))
        menuType = intent.getStringExtra("menu_type")

        deviceViewModel.observeSelectedDevice().subscribeBy().addTo(destroyDisposables)

        bindObservers()

        // Device-status observation and the detail load start only on a fresh launch, not when the
        // activity is recreated from saved state.
        if (savedInstanceState == null) {
            podcastViewModel.observeServiceAndDevice()
            loadPodcastDetail()
        }
    }

    override fun onStop() {
        super.onStop()

        // Cancels a sync still running on the io scheduler so it does not post list updates after
        // the activity stops.
        episodeDisposable?.dispose()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack { finish() }
    }

    private fun getEpisodes() {
        podcastViewModel.getPodcastInfo()?.pid?.let {
            podcastViewModel.loadEpisodes(it, isLoadMore = true)
        }
    }

    /**
     * If the parsed error carries the expected code, the header is set to subscribed; otherwise it
     * reverts to the opposite. For example, UNSUBSCRIBE passes false: a
     * CPS_PODCAST_DELETE_SUBSCRIBE_ERROR leaves the header unsubscribed, while any other error, or
     * one that cannot be parsed, restores it to subscribed.
     */
    private fun showSubscribeError(err: Throwable, code: NetworkError.ResultCode, subscribed: Boolean) {
        val networkError = NetworkErrorUtil.parseError(err)

        if (networkError != null && networkError.resultCode == code.resultCode) {
            updateSubscribeState(subscribed)
            processCommonError(err, false)
        } else {
            updateSubscribeState(!subscribed)
            processCommonError(err)
        }
    }

    /**
     * @return true only if the service is available.
     */
    private fun ensureLoggedIn(): Boolean {
        // The reason object decides the feedback: a short toast when showToast is set, otherwise a
        // popup with no negative button.
        val unavailable = podcastViewModel.getUnavailableReason(this)
        if (!unavailable.available) {
            if (unavailable.showToast) {
                Toast.makeText(this, unavailable.message, Toast.LENGTH_SHORT).show()
            } else {
                showCommonPopup(unavailable.message, negativeText = null).subscribe().addTo(destroyDisposables)
            }
            return false
        }
        return true
    }

    private fun requestPlay(pid: String, file: EpisodeInfo) {
        RequestPodCastPlay(
            DeviceInfo2.getRefreshToken().orEmpty(),
            menuType ?: "playlist",
            listOf(PlayEpisode(file.eid))
        )

        deviceViewModel.selectedDevice?.let {
            // Uses the service item's playServiceId when present, else the PODBBANG builtin value;
            // nothing plays when no device is selected.
            val playServiceId = (podcastViewModel.getServiceItemLiveData().value)?.playServiceId ?: BuiltinMediaType.PODBBANG.value
            podcastViewModel.playEpisode(it, playServiceId, pid, menuType, file)
        }
    }

    /**
     * Does nothing without a podcast pid. A different episode from the one playing always starts
     * new playback; tapping the current episode toggles it.
     */
    private fun handleEpisodeClick(data: EpisodeInfo) {
        val pid = podcastViewModel.getPodcastInfo()?.pid ?: return

        if (podcastViewModel.mismatchesPlayingEpisode(data)) {
            requestPlay(pid, data)
            return
        }

        // STOP replays, PAUSE resumes, and PLAY or RESUME pauses; a null status or any other
        // status only logs a warning.
        when (podcastViewModel.selectedMusic?.status) {
            Music.Status.STOP -> requestPlay(pid, data)
            Music.Status.PAUSE -> controlPlayback(Music.Status.RESUME)
            Music.Status.PLAY,
            Music.Status.RESUME -> controlPlayback(Music.Status.PAUSE)
            else -> NuguLogger.warn("Not handling stop, next, previous")
        }
    }

    private fun loadPodcastDetail() {
        podcastViewModel.getPodcastInfo()?.pid?.let { podcastViewModel.loadPodcastDetail(it) }
    }

    private fun controlPlayback(what: Music.Status) {
        // Silently ignored when no device is selected.
        deviceViewModel.selectedDevice?.let { mediaService.requestControl(what, it) }
    }

    private fun bindObservers() {
        // The block given to the dialog finishes the activity whenever the dialog invokes it.
        val progressDlg = createProgressDialog { finish() }
        podcastViewModel.progressState.observe(this, Observer {
            setDialogShowing(progressDlg, it == true)
        })
        podcastViewModel.loadingState.observe(this, Observer {
            if (it == true) wrapperAdapter.show() else wrapperAdapter.removeItem()
        })
        podcastViewModel.getErrors().observe(this) {
            // Errors tagged with a request type are routed per request; untagged ones get the
            // common error handling.
            if (it is PodcastViewModel.ErrorThrowable) {
                when (it.requestType) {
                    PodcastViewModel.RequestType.DETAIL_INFO -> {
                        // A failed detail load closes the screen, since there is nothing to show.
                        processCommonError(it.throwable)
                        finish()
                    }

                    PodcastViewModel.RequestType.UNSUBSCRIBE -> {
                        showSubscribeError(
                            it.throwable,
                            NetworkError.ResultCode.CPS_PODCAST_DELETE_SUBSCRIBE_ERROR,
                            false
                        )
                    }

                    PodcastViewModel.RequestType.SUBSCRIBE -> {
                        NetworkErrorUtil.parseError(it.throwable)?.let { err ->
                            if (err.resultCode == NetworkError.ResultCode.CPS_PODCAST_EXCESS_SUBSCRIBE_CNT.resultCode) {
                                // The subscription-limit error shows the server's message, resets
                                // the header to unsubscribed and skips the generic handling below.
                                showCommonPopup(err.resultMessage ?: "", negativeText = null)
                                    .subscribeBy()
                                    .addTo(destroyDisposables)
                                updateSubscribeState(false)
                                return@observe
                            }
                        }
                        showSubscribeError(
                            it.throwable,
                            NetworkError.ResultCode.CPS_PODCAST_CREATE_SUBSCRIBE_ERROR,
                            true
                        )
                    }
                    else -> {}
                }
            } else {
                processCommonError(it)
            }
        }
        podcastViewModel.getMusicLiveData().observe(this, Observer {
            // Marks that music state is known, then re-syncs the playing flag against the episodes
            // already in the adapter.
            loadPending = true
            syncPlayingEpisode(null)
        })
        podcastViewModel.getEpisodeInfoLiveData().observe(this, Observer { detailAdapter.showDetailHeader(it) })
        podcastViewModel.getEpisodesLiveData().observe(this, Observer {
            // An adapter with no episode rows means this is the first page: it is shown with the
            // true flag, then either device status is observed or, if music state already arrived,
            // the flags are synced.
            if (detailAdapter.getItemsFor(HomeItemType.DETAIL_ITEM).isEmpty()) {
                detailAdapter.showEpisodes(it.episodes, true)
                if (!loadPending)
                    podcastViewModel.observeSelectedDeviceStatus()
                else
                    syncPlayingEpisode(null)
            } else {
                // Later pages are added through showEpisodes; a full redraw is posted to the list,
                // and only the new page's episodes are synced.
                detailAdapter.showEpisodes(it.episodes)

                findViewById<BaseRecyclerView>(R.id.listView).post { detailAdapter.notifyDataSetChanged() }
                syncPlayingEpisode(it)
            }
        })
        podcastViewModel.getBooleanLiveData().observe(this, Observer {
            // true means a subscribe succeeded and false an unsubscribe, so each logs its own
            // label before updating the header.
            if (it) {
                AnalyticsTracker.logEvent(
                    "audio_service",
                    ClickEventLabels.refTag019
                )
                updateSubscribeState(true)
            } else {
                AnalyticsTracker.logEvent(
                    "audio_service",
                    ClickEventLabels.refTag008
                )
                updateSubscribeState(false)
            }
        })
        podcastViewModel.getUnitLiveData().observe(this, Observer {
            // Logs the podcast title, with an empty string when there is none.
            AnalyticsTracker.logEvent(
                "audio_service",
                ClickEventLabels.titleLabels(),
                arrayOf(podcastViewModel.getPodcastInfo()?.title ?: "")
            )
        })
        mediaService.getErrors().observe(this) { processCommonError(it) }
    }

    private fun updateSubscribeState(subscribed: Boolean) {
        Completable.create {
            // Only changes row 0 when it is the detail header holding PodcastInfo; otherwise it
            // completes without a change.
            if (detailAdapter.getItemViewType(0) == HomeItemType.DETAIL_HEADER.viewType) {
                (detailAdapter.getItemAt(0) as? PodcastInfo)?.run {
                    isSubsYn = subscribed.toYesNo()
                    detailAdapter.notifyItemChanged(0)
                }
            }

            it.onComplete()
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(createProgressDialog())
            .subscribeBy(onError = NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    /**
     * Syncs the isPlaying flag of the adapter's episodes with the currently playing episode.
     */
    private fun syncPlayingEpisode(episode: ResponsePodCastEpisodes?) {
        // Cancels any sync still running, so two jobs never change the isPlaying flags at the same
        // time.
        episodeDisposable?.dispose()

        episodeDisposable = Completable.create {
            // Uses the given page when one is passed, otherwise every episode row currently in the
            // adapter.
            val episodes = episode?.episodes
                ?: detailAdapter.getItemsFor(HomeItemType.DETAIL_ITEM) as? List<EpisodeInfo>
                ?: return@create

            // Not a podcast CP: only clear the playing flag
            if (!podcastViewModel.isPodcastCp()) {
                // When the view model is not a podcast CP, only the first episode flagged as
                // playing is cleared, and no episode is marked.
                val played = episodes.firstOrNull { it.isPlaying }
                if (played != null) {
                    played.isPlaying = false
                    val index = detailAdapter.indexOf(played)
                    // The job runs on the io scheduler, so the row refresh is posted to the list's
                    // UI thread using the index looked up here.
                    findViewById<BaseRecyclerView>(R.id.listView).post { detailAdapter.notifyItemChanged(index) }
                }
                return@create
            }

            // Stop the previously playing episode
            episodes.filter { it.isPlaying }.forEach {
                it.isPlaying = false
                val index = detailAdapter.indexOf(it)
                findViewById<BaseRecyclerView>(R.id.listView).post { detailAdapter.notifyItemChanged(index) }
            }

            // Mark the currently playing episode
            episodes.firstOrNull { podcastViewModel.matchesPlayingEpisode(it) }?.let {
                // The matching episode shows as playing only while playback is active, so a paused
                // current episode is left unmarked.
                it.isPlaying = podcastViewModel.isPodcastPlaying()
                val index = detailAdapter.indexOf(it)
                findViewById<BaseRecyclerView>(R.id.listView).post { detailAdapter.notifyItemChanged(index) }
            }

            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = NuguLogger::logException)
    }
}
