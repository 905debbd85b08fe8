/*
 * Shows the detail of one audiobook product with its episode list, and drives playback of those
 * episodes on the selected device. onCreate sets up the list, registers all observers and, on
 * first creation only, requests authentication. When that completes, the product is loaded from
 * the intent extras. Clicks from the adapter become like/dislike, play/pause or reordering
 * requests. The results come back through ViewModel streams, which update the header, the playing
 * markers and analytics. keyWord, pageNumber and the device held by deviceManager are shared
 * between the click path and these observers.
 */
package com.skt.aladdin.ui.services.audiobook.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.media.MusicListViewModel
import com.skt.aladdin.ui.media.nugusdk.BuiltinMediaType
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.aladdin.ui.services.audiobook.data.AudienContentIxList
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.service_common_layout_toolbar_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import java.util.Date

/**
 * 오디오북 상세 화면
 * */
class AudioBookDetailActivity : LostDeviceActivity(), ViewModelHolder<AudiobookViewModel> {

    companion object {
        /**
         * Ties the agreement screen opened in isPlayingAllowed to the branch in onActivityResult
         * that reloads the service.
         */
        private const val REQUEST_CODE_SERVICE_TERM = 101
    }

    /**
     * Its selectedDevice is read on every play and control request; when it is null, those
     * requests are silently skipped.
     */
    private val deviceManager by lazy { DeviceRepository() }

    private val mediaViewModel by lazy {
        getViewModel<MusicListViewModel>()
    }

    /**
     * Created with this activity as its parameter; its holderChanges stream is the only source of
     * click events handled here.
     */
    private val adapter by inject<AudioBookAdapter> { parametersOf(this) }

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Starts as an empty string and is replaced by the "key_word" extra, which may be null, once
     * authentication creation completes; it is passed into both the free and the paid play paths.
     */
    private var keyWord: String? = ""
    /**
     * Set in onCreate from the "page_number" extra with a default of 1; only the free-episode play
     * call passes it on.
     */
    private var pageNumber = 1 // 이전 화면에서 전달받은 페이지 번호

    private fun loadContentInfo(prodId: Int, prodType: String) {
        // Cancelling the progress dialog finishes the activity, and a failure shows the error and
        // closes the screen. On success, the product info fills the adapter header.
        viewModel.fetchContentsInfo(prodId)
            .bindProgressDialog(createProgressDialog()) { finish() }
            .subscribe({
                adapter.showContentsInfo(it)
            }, {
                processCommonError(it)
                finish()
            }).addTo(destroyDisposables)
    }

    //중복 좋아요/해제 오류인 경우 요청한 상태로, 그 외의 오류는 이전 상태로 되돌린다.
    private fun revertLikeState(
        err: Throwable,
        resultCode: NetworkError.ResultCode,
        oldState: Boolean
    ) {
        // parseError may return null, and a different result code is filtered out; both cases take
        // the else branch.
        val error = NetworkErrorUtil.parseError(err)?.takeIf {
            it.resultCode == resultCode.resultCode
        }

        // Example: a like request (oldState true) that fails with the duplicate code keeps the
        // button liked, and the error is processed with false as the second argument; any other
        // failure sets the button back to unliked.
        if (error != null) {
            updateLikeButton(oldState)
            processCommonError(err, false)
        } else {
            updateLikeButton(!oldState)
            processCommonError(err)
        }
    }

    //현재 전달 받은 상태를 기준으로 데이터 처리
    private fun onContentClicked(data: AudienContentIxList) {
        // Example: clicking the episode already loaded while its status is PAUSE sends RESUME, and
        // PLAY or RESUME sends PAUSE; a null status reaches the else branch and only logs.
        if (viewModel.isDifferentFromPlaying(data)) {
            playContent(data, keyWord)
        } else {
            val status = viewModel.selectedMusic?.status
            when (status) {
                Music.Status.PAUSE -> sendPlayerCommand(Music.Status.RESUME) //일시정지 상태
                Music.Status.PLAY, Music.Status.RESUME -> sendPlayerCommand(Music.Status.PAUSE)
                //정지 상태면 선택한 아이템 재생
                Music.Status.STOP -> playContent(data, keyWord)
                else -> NuguLogger.debug("Not handling stop, next, previous") //기타 상태
            }
        }
    }

    private fun sendPlayerCommand(status: Music.Status) {
        // Control commands go only to the currently selected device; with none selected, nothing
        // is sent.
        deviceManager.selectedDevice?.let {
            mediaViewModel.requestControl(status, it)
        }
    }

    private fun playContent(data: AudienContentIxList, keyWord: String?) {

        //무료 회차인 경우 바로 재생 요청
        if (data.freeYn?.isYes() == true) {
            val dev = deviceManager.selectedDevice
            if (dev != null) {
                // Page comes from pageNumber and limit is fixed at 10. playServiceId falls back to
                // the built-in AUDIOBOOK value when the service item or its playServiceId is
                // missing.
                viewModel.playContent(
                    clipId = data.clipId,
                    keyword = keyWord,
                    gaValue = "${data.ixSeq}",
                    page = pageNumber,
                    limit = 10,
                    device = dev,
                    playServiceId = viewModel.getServiceItemLiveData().value?.playServiceId
                        ?: BuiltinMediaType.AUDIOBOOK.value
                )
            }
        } else {
            //유료 회차는 보기권 필요
            viewModel.checkCurrentTicketUse(data, keyWord)
        }
    }

    /**
     * ViewModel 및 어댑터 이벤트 구독
     * */
    private fun observeViewModels() {

        // One dialog is shared by every progressState change; cancelling it finishes the activity.
        val progressDialog = createProgressDialog { finish() }
        observe(viewModel.progressState) { it ?: return@observe; setDialogShowing(progressDialog, it) }

        // 에러 처리
        observe(viewModel.getErrors()) { it ?: return@observe;
            // Only ErrorThrowable carries a requestType. A failed auth creation shows the error
            // and closes the screen, and a failed auth result closes it without showing anything.
            // LIKE passes oldState true and DISLIKE passes false. Other typed errors are ignored,
            // while untyped errors are shown.
            if (it is AudiobookViewModel.ErrorThrowable) {
                when (it.requestType) {
                    AudiobookViewModel.RequestType.AUDIEN_AUTH_CREATE -> {
                        processCommonError(it)
                        finish()
                    }
                    AudiobookViewModel.RequestType.AUDIEN_AUTH_RESULT -> {
                        finish()
                    }
                    AudiobookViewModel.RequestType.LIKE -> {
                        revertLikeState(
                            it,
                            NetworkError.ResultCode.AUDIEN_LIKE_DUPLICATE_CONTENTS_ERROR,
                            true
                        )
                    }
                    AudiobookViewModel.RequestType.DISLIKE -> {
                        revertLikeState(
                            it,
                            NetworkError.ResultCode.AUDIEN_LIKE_DUPLICATE_CONTENTS_ERROR,
                            false
                        )
                    }
                    else -> {
                    }
                }
            } else {
                processCommonError(it)
            }
        }

        //재생 상태 변경 시 재생 중 아이템 표시 갱신
        observe(viewModel.getMusicLiveData()) { it ?: return@observe;
            // Every change in the music state re-derives the playing markers in the episode list.
            syncPlayingItem()
        }

        //인증 생성이 완료되면 상세 정보 요청
        observe(viewModel.observeAuth()) { it ?: return@observe;
            // Only AUDIEN_AUTH_CREATE reads the extras and loads the product; the
            // AUDIEN_AUTH_RESULT request sent after the terms screen does not reload it. Without a
            // "data" extra holding both prodId and prodType, nothing is loaded.
            if (it.first == AudiobookViewModel.RequestType.AUDIEN_AUTH_CREATE) {
                val data = intent.getParcelableExtra<AudienContent>("data")

                viewModel.detailInfoFilterCode = intent.getStringExtra("filter_code").orEmpty()

                keyWord = intent.getStringExtra("key_word")

                val prodId = data?.prodId
                val prodType = data?.prodType
                if (prodId != null && prodType != null) {
                    loadContentInfo(prodId, prodType)
                }
            }
        }

        observe(viewModel.observeTicketUse()) { it ?: return@observe;
            // The triple holds the episode, the keyword and whether ticket use succeeded.
            val data = it.first
            val keyWord = it.second

            if (it.third) {
                //보기권 사용 성공 시 재생 요청
                val dev = deviceManager.selectedDevice
                if (dev != null) {
                    // Unlike the free path, page and limit are not passed here.
                    viewModel.playContent(
                        clipId = data.clipId,
                        keyword = keyWord,
                        gaValue = "${data.ixSeq}",
                        device = dev,
                        playServiceId = viewModel.getServiceItemLiveData().value?.playServiceId
                            ?: BuiltinMediaType.AUDIOBOOK.value
                    )
                }
            } else {
                Toast.makeText(this, R.string.audiobook_no_ticket, Toast.LENGTH_SHORT).show()
            }
        }

        observe(viewModel.observeLikeState()) { isLike -> isLike ?: return@observe;
            // The like or unlike label is chosen by isLike before the header is redrawn.
            AnalyticsTracker.logEvent(
                "audio_service",
                isLike.pick(ClickEventLabels.likeLabels(), ClickEventLabels.unlikeLabels())
            )

            updateLikeButton(isLike)
        }

        observe(viewModel.observePlayInfo()) { it ?: return@observe;
            AnalyticsTracker.logEvent("audio_service", ClickEventLabels.playLabels(), arrayOf(it.first, it.second))
        }

        observe(mediaViewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }

        observe(mediaViewModel.result) { it ?: return@observe;
            // The play event is logged only when selectedMusic's status is PAUSE or STOP at the
            // moment the control result arrives.
            val status = viewModel.selectedMusic?.status
            when (status) {
                Music.Status.PAUSE, Music.Status.STOP -> {
                    AnalyticsTracker.logEvent(
                        "audio_service", ClickEventLabels.playLabels(),
                        arrayOf(viewModel.getCurrentPage(),
                        viewModel.getContentsInfo()?.prodNm ?: "")
                    )
                }
                else -> {}
            }
        }

        // Gate checked before every episode click. If the service item exists without agreed
        // terms, the agreement screen opens and the click is dropped. A null service item skips
        // the terms check. The policy then either allows playback or shows its message as a toast
        // or as a popup without a negative button.
        fun isPlayingAllowed(): Boolean {
            fun ensureServiceReady(): Boolean {
                val serviceItem = viewModel.getServiceItemLiveData().value
                if (serviceItem != null && !serviceItem.isTermsAgreed) {
                    startActivityForResult(
                        createAgreementAddIntent("SVC_AUDIO"),
                        REQUEST_CODE_SERVICE_TERM
                    )
                    return false
                }
                val policy = viewModel.getUnavailableReason(this)
                return if (policy.available) true
                else {
                    if (policy.showToast) {
                        Toast.makeText(this, policy.message, Toast.LENGTH_SHORT).show()
                    } else {
                        showCommonPopup(policy.message, negativeText = null)
                            .subscribe()
                            .addTo(destroyDisposables)
                    }
                    false
                }
            }
            return ensureServiceReady()
        }

        adapter.holderChanges.subscribe({
            // View types are compared here by ordinal. The header button toggles like, episode
            // rows pass the gate before a click is handled, and the subheader reverses the episode
            // order.
            if (it.holderViewType == AudioBookSection.AUDIOBOOK_HEADER_DETAIL.ordinal) {
                when (it.holderViewId) {
                    R.id.detailActionButton -> {
                        val data = it.holderData as? ResponseNuguAudienContentsInfo
                            ?: return@subscribe

                        // A non-blank userLikeDay means liked, so a dislike is sent. A null value
                        // makes the expression null, which is not equal to false, so a like is
                        // sent.
                        if (data.userLikeDay?.isNullOrBlank() == false) {//좋아요한 상태면 좋아요 취소
                            viewModel.dislikeContent(data.prodId)
                        } else {
                            viewModel.likeContent(data.prodId)
                        }
                    }
                }
            } else if (it.holderViewType == AudioBookSection.AUDIOBOOK_ITEMS_DETAIL.ordinal) {
                if (isPlayingAllowed().not()) {
                    return@subscribe
                }
                val data = it.holderData as? AudienContentIxList
                    ?: return@subscribe

                onContentClicked(data)
            } else if (it.holderViewType == AudioBookSection.AUDIOBOOK_SUBHEADER_DETAIL.ordinal) {
                adapter.reverseItemsDetail()
            }
        }, this::processCommonError).addTo(destroyDisposables)

    }

    /**
     * Rewrites the header at position 0: liking sets userLikeDay to today's formatted date, and
     * unliking sets it to an empty string. The next header click therefore picks the opposite
     * request. Errors are only logged.
     */
    private fun updateLikeButton(isLike: Boolean) {

        Completable.create {
            // Only applies when row 0 is actually the header; otherwise only the completion fires.
            if (adapter.getItemViewType(0) == AudioBookSection.AUDIOBOOK_HEADER_DETAIL.viewType) {
                val data = adapter.getItemAt(0) as? ResponseNuguAudienContentsInfo
                val old = if (isLike) {
                    data?.copy(userLikeDay = DateUtils.formatDate(Date(), "YYYYMMDD"))
                } else data?.copy(userLikeDay = "")
                adapter.update(0, old as Any)
            }
            it.onComplete()
        }.observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(createProgressDialog())
            .subscribeBy(onError = NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    private fun syncPlayingItem() {

        // Clears the marker on every given item that has it and redraws each row. The notify is
        // posted to the list view so it runs later on its queue.
        fun swapWithStop(vararg items: AudienContentIxList) {
            items.forEach {
                if (it.isPlaying) {
                    it.isPlaying = false
                    val targetPos = adapter.indexOf(it)
                    listView.post {
                        adapter.notifyItemChanged(targetPos)
                    }
                }
            }
        }

        fun swap(items: List<AudienContentIxList>) {
            // Only the first item the ViewModel reports as current is marked. Its flag follows
            // whether playback is active, so a paused current item is redrawn unmarked.
            items.firstOrNull { viewModel.isCurrentlyPlayingItem(it) }?.let {
                it.isPlaying = viewModel.isAudienPlaybackActive()
                val targetPos = adapter.indexOf(it)
                listView.post {
                    adapter.notifyItemChanged(targetPos)
                }
            }
        }

        (adapter.getItemsFor(AudioBookSection.AUDIOBOOK_ITEMS_DETAIL) as List<AudienContentIxList>).also { items ->
            if (!viewModel.isAudienPlaying) {//재생 중 표시를 해제함. 현재 재생 중으로 표시된 아이템을 찾음.
                // While nothing is playing, only the first marked item is cleared.
                items.firstOrNull { it.isPlaying }?.let { swapWithStop(it) }
                return
            }
            // Every previously marked item is cleared before the current one is marked, so at most
            // one item ends up marked.
            val preItems = items.filter { it.isPlaying }
            swapWithStop(*preItems.toTypedArray())
            //현재 재생 중인 아이템 표시 갱신
            swap(items)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any result code from the terms screen. It reloads the audio service and
        // re-requests authentication as AUDIEN_AUTH_RESULT, whose failure closes this screen.
        if (requestCode == REQUEST_CODE_SERVICE_TERM) {
            ServiceManager.loadService("SVC_AUDIO", destroyDisposables)
            viewModel.requestAudienAuth(requestType = AudiobookViewModel.RequestType.AUDIEN_AUTH_RESULT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_layout_toolbar_list)

        listView.adapter = adapter
        // Dividers are drawn only for subheader and episode rows.
        listView.addItemDecoration(
            DividerDecoration(
                this, R.color.serviceCommonLineGrey,
                viewTypes = intArrayOf(
                    AudioBookSection.AUDIOBOOK_SUBHEADER_DETAIL.viewType,
                    AudioBookSection.AUDIOBOOK_ITEMS_DETAIL.viewType
                )
            )
        )
        pageNumber = intent.getIntExtra("page_number", 1)

        // Keeps deviceManager's selected device current for the activity's lifetime; no handlers
        // are attached.
        deviceManager.observeSelectedDevice()
            .subscribeBy()
            .addTo(destroyDisposables)

        // Observers are registered before the authentication request below is issued.
        observeViewModels()

        //최초 생성 시에만 인증 요청
        if (null == savedInstanceState) {
            viewModel.observeSelectedDeviceStatus()
            viewModel.observeServiceAndDevice()
            viewModel.requestAudienAuth(requestType = AudiobookViewModel.RequestType.AUDIEN_AUTH_CREATE)
        }
    }

    /**
     * Exposed through ViewModelHolder and resolved lazily on first use.
     */
    override val viewModel: AudiobookViewModel by lazy {
        getViewModel<AudiobookViewModel>()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The back arrow closes the screen directly.
        appBar.setNavigationBack {
            finish()
        }
    }
}
