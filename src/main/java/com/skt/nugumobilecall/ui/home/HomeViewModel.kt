/*
 * Drives the call home screen. loadHome starts a pending call, then looks up missed calls and
 * bundled call logs off the main thread, and posts the results as one-shot events for the UI to
 * observe. Each private EventSubject is exposed only as EventLiveData, so only this class posts
 * events. Once both lookups finish, a deep link URI decides the action; without one, an empty call
 * history switches to the contacts tab once. Contact sync runs on load when it is pending, or on
 * demand through enableAutoSyncAndSync, and its completion may post a battery notice.
 * checkNoticeConditions posts at most one notice per call, and onCleared stops the pending call
 * started on load.
 */
package com.skt.nugumobilecall.ui.home

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.util.BackgroundRestrictions
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.CallManager.CallReason
import com.skt.nugumobilecall.contactsync.ContactSyncStorage
import com.skt.nugumobilecall.contact.usecase.ContactSyncer
import com.skt.nugumobilecall.extension.queryMap
import com.skt.nugumobilecall.calllog.usecase.CallLogPager
import com.skt.nugumobilecall.calllog.usecase.GetMissedCallLogsUseCase
import com.skt.nugumobilecall.ui.home.battery.HomePermissionChecker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.URI

class HomeViewModel internal constructor(
    private val contactsSyncStorage: ContactSyncStorage,
    private val syncContactsUseCase: ContactSyncer,
    private val getMissedCallUseCase: GetMissedCallLogsUseCase,
    private val getBundledCallLogListUseCase: CallLogPager,
    private val conditionChecker: HomePermissionChecker,
) : BaseViewModel() {

    /**
     * 홈 화면에 띄울 안내 유형
     */
    private val noticeTypeSource = EventSubject<HomeNoticeType>()
    val notice: EventLiveData<HomeNoticeType> get() = noticeTypeSource

    // 홈 초기 로딩이 끝났는지 여부
    private val contactsLoadedSource = EventSubject<Boolean>()
    val contactsLoaded: EventLiveData<Boolean> = contactsLoadedSource

    // Home 탭 선택 요청: 딥링크 등에서 특정 탭으로 진입
    private val tabSource = EventSubject<HomeTab>()
    val tab: EventLiveData<HomeTab> = tabSource

    // 일회성 네비게이션 대상(가이드/설정)
    private val navigationSource = EventSubject<HomeNavigationTarget>()
    val navigation: EventLiveData<HomeNavigationTarget> = navigationSource

    // 부재중 전화 존재 여부
    private val missedCallsSource = EventSubject<Boolean>()
    val missedCalls: EventLiveData<Boolean> = missedCallsSource

    // 연락처 동기화 완료 신호
    private val syncCompletedSource = EventSubject<Unit>()
    val syncCompleted: EventLiveData<Unit> = syncCompletedSource

    // 회원 인증이 필요한 경우
    private val authRequiredSource = EventSubject<Unit>()
    val authRequired: EventLiveData<Unit> = authRequiredSource

    // 통화 기록이 없어 연락처 탭으로 한 번 이동했는지 여부
    private var syncTriggered = false

    enum class HomeNoticeType {
        // 데이터 세이버 ON 일 때
        DATA_SAVER,

        NOTIFICATION_SETTING,

        DRAW_OVERLAY_PERMISSION,

        AUTO_SYNC_DISABLED,
        CONTACTS_SYNC_REQUIRED,

        BACKGROUND_RESTRICT,

        // 디바이스 다운그레이드된 경우
        DOWNGRADED,

        REQUEST_IGNORE_BATTERY_OPTIMIZATION
    }

    enum class HomeTab { RECENT_CALLS, CONTACTS, T114, VOICE_CONFERENCE }
    enum class HomeNavigationTarget { GUIDE, SETTINGS }

    /**
     * contactsLoaded starts as false at construction, and loadHome posts true only after both
     * lookups succeed.
     */
    init {
        // 초기 상태 이벤트 발행
        contactsLoadedSource.postEvent(false)
    }

    /**
     * 부재중 전화와 통화 기록 여부를 조회하고 딥링크 요청을 반영해 UI 상태를 갱신한다.
     */
    fun loadHome(uri: URI?) {
        // The pending call is started first and kept in destroyDisposables, and onCleared stops
        // it.
        trackEnteringCallHome()

        // The missed-call lookup runs on io, then switches to main to post its result, back to io
        // for the call logs, and to main again, so events and the syncTriggered flag are only
        // touched on the main thread. If either lookup fails, the chain goes to onError, so
        // contactsLoaded stays false and no tab or deep link event is posted.
        val missedCalls = hasMissedCalls()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { hasMissedCalls ->
                missedCallsSource.postEvent(hasMissedCalls)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // 묶음 통화 기록이 있는지 조회
                hasBundledCallLogs()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { hasCallLogs ->
                contactsLoadedSource.postEvent(true)
                // A deep link takes priority over the automatic tab switch: a non-null uri with no
                // call logs posts the deep link result, not CONTACTS.
                when {
                    uri != null -> handleDeepLink(uri)
                    // syncTriggered lasts for this view model instance, so a second loadHome that
                    // also finds no logs posts no tab event.
                    !hasCallLogs && !syncTriggered -> {
                        syncTriggered = true
                        tabSource.postEvent(HomeTab.CONTACTS)
                    }
                }
            }

        missedCalls.subscribeBy(
            onError = NuguLogger::logException,
        ).addTo(destroyDisposables)

        // This sync runs alongside the call log chain, not after it, and a failure is only logged.
        if (contactsSyncStorage.isSyncPending) { // 자동 동기화가 켜져 있을 때만 호출
            // 연락처 자동 동기화 수행
            syncContacts()
                .subscribeBy(
                    onError = NuguLogger::logException,
                )
                .addTo(destroyDisposables)
        }
    }

    fun checkNoticeConditions() {
        val preCondition = conditionChecker

        // Branches are tried in order and the first match posts a single notice, so later checks
        // are skipped even when they would also match.
        when {
            preCondition.isDoNotDisturbAllowed() -> {
                run {
                    // Auto login is turned off before the DOWNGRADED notice is posted.
                    DeviceInfo2.setAutoLogin(false)
                    noticeTypeSource.postEvent(HomeNoticeType.DOWNGRADED)
                    return
                }
            }

            preCondition.hasFullScreenPermission() -> {
                run {
                    noticeTypeSource.postEvent(HomeNoticeType.DATA_SAVER)
                    return
                }
            }

            !preCondition.canShowHeadUpCall() -> {
                noticeTypeSource.postEvent(HomeNoticeType.NOTIFICATION_SETTING)
                return
            }

            preCondition.hasOverlayPermission() -> {
                noticeTypeSource.postEvent(HomeNoticeType.DRAW_OVERLAY_PERMISSION)
                return
            }

            BackgroundRestrictions.isBackgroundRestricted() -> {
                noticeTypeSource.postEvent(HomeNoticeType.BACKGROUND_RESTRICT)
                return
            }
            // This branch is reached only when every earlier check fails; if sync is pending, no
            // notice is posted at all.
            !contactsSyncStorage.isSyncPending -> {
                if (preCondition.isBatteryOptimizationRequired()) {
                    noticeTypeSource.postEvent(HomeNoticeType.CONTACTS_SYNC_REQUIRED)
                } else {
                    noticeTypeSource.postEvent(HomeNoticeType.AUTO_SYNC_DISABLED)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This pairs with the startPendingCall in loadHome.
        CallManager.stopPendingCall()
    }

    fun enableAutoSyncAndSync() {
        NuguLogger.debug("enable auto sync")
        // 자동 동기화 활성화
        contactsSyncStorage.isSyncPending = true

        NuguLogger.debug("start sync")
        // The pending flag is set before syncing, so any later loadHome also syncs. The
        // doOnComplete inside syncContacts runs before this one, so syncCompleted and any battery
        // notice are posted before the CONTACTS tab event.
        syncContacts(force = true)
            .doOnComplete {
                tabSource.postEvent(HomeTab.CONTACTS)
            }
            .subscribeBy(
                onError = NuguLogger::logException,
            )
            .addTo(destroyDisposables)
    }

    /**
     * 딥링크로 들어왔을 때 요청 액션에 맞는 UI 응답을 만든다.
     */
    fun openDeepLink(uri: URI) {
        handleDeepLink(uri)
    }

    private fun handleDeepLink(uri: URI?) {
        uri?.let {
            val parsed = it.queryMap()
            // A URI without requestAction returns without posting anything, and an unknown action
            // matches no branch and also posts nothing.
            when (parsed["requestAction"] ?: return) {
                "guide" -> navigationSource.postEvent(HomeNavigationTarget.GUIDE)
                "setting" -> navigationSource.postEvent(HomeNavigationTarget.SETTINGS)
                "auth_member" -> authRequiredSource.postEvent(Unit)
                "tab" -> {
                    // For example, requestParam=2 selects T114. A missing or non-numeric value
                    // such as abc becomes null and falls through to RECENT_CALLS, and so does any
                    // number outside 0 to 3.
                    val requestParam = parsed["requestParam"]?.toIntOrNull()
                    val target = when (requestParam) {
                        0 -> HomeTab.CONTACTS
                        1 -> HomeTab.RECENT_CALLS
                        2 -> HomeTab.T114
                        3 -> HomeTab.VOICE_CONFERENCE
                        else -> HomeTab.RECENT_CALLS
                    }
                    tabSource.postEvent(target)
                }
            }
        }
    }

    /**
     * This is called only from the sync completion callback in syncContacts.
     */
    private fun requestIgnoreBatteryOptimizationIfNeeded() {
        if (conditionChecker.isBatteryOptimizationIgnored()) {
            noticeTypeSource.postEvent(HomeNoticeType.REQUEST_IGNORE_BATTERY_OPTIMIZATION)
        }
    }

    // 부재중 전화 기록 존재 여부
    private fun hasMissedCalls(): Single<Boolean> = getMissedCallUseCase.getMissedCallLogs()
        .subscribeOn(Schedulers.io())
        .map { it.any() }

    // 묶음 통화 기록 응답으로 기록 존재 여부 확인
    private fun hasBundledCallLogs(): Single<Boolean> {
        // The pager is reset before every get, and the result is true when the returned content
        // holds at least one item.
        getBundledCallLogListUseCase.reset()
        return getBundledCallLogListUseCase.get()
            .subscribeOn(Schedulers.io())
            .map { it.content.count() > 0 }
    }

    /**
     * 통화 홈 진입을 알리며 통화 서비스를 시작한다.
     */
    private fun trackEnteringCallHome() {
        CallManager.startPendingCall(CallReason.ENTERING_CALL_HOME)
            .subscribeBy(
                onError = NuguLogger::logException,
            )
            .addTo(destroyDisposables)
    }

    /**
     * Returns the chain without subscribing, so callers subscribe and add it to
     * destroyDisposables. On completion it posts syncCompleted first and only then checks whether
     * to post the battery notice.
     */
    private fun syncContacts(force: Boolean = false) =
        syncContactsUseCase.syncContacts(force)
            .networkScheduler()
            .doOnComplete {
                NuguLogger.debug("notify sync completion")
                syncCompletedSource.postEvent(Unit)
                requestIgnoreBatteryOptimizationIfNeeded()
            }

}
