/*
 * Hosts a voice call in one fragment container, switching among ringing, incoming, accepting,
 * active and participant-list screens. onCreate reads the peer and a CallRequestAction from the
 * intent, or builds a resume action after recreation. It shows a first screen for that action and
 * asks for permissions. The permission result then starts CallManager, whose CallUiState stream
 * drives later screen changes. For conference calls, two local-broadcast subscriptions keep the
 * room id and participant counts current, and these are saved and restored across recreation along
 * with the peer and current screen.
 */
package com.skt.nugumobilecall.ui.call

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.app.ActivityCompat
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.showWhenLocked
import com.skt.nugumobilebase.ui2.localBroadcastReceiver
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.nuguCallServiceFinishIntent
import com.skt.nugumobilecall.call.RingtoneController
import com.skt.nugumobilecall.call.state.CallEndReason
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.extension.processCallCommonError
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.model.CallRequestAction.CallActionType.ACCEPT
import com.skt.nugumobilecall.model.CallRequestAction.CallActionType.CALL
import com.skt.nugumobilecall.model.CallRequestAction.CallActionType.CONF_CALL
import com.skt.nugumobilecall.model.CallRequestAction.CallActionType.RECEIVE
import com.skt.nugumobilecall.model.CallRequestAction.CallActionType.RESUME
import com.skt.nugumobilecall.ui.call.model.Peer
import com.skt.nugumobilecall.util.CallEnvironment
import com.skt.nugumobilecall.voiceconference.data.network.VoiceConferenceApi
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceParticipant
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.call.model.FeedbackIntents
import app.call.model.MediaDirectionHolder
import nugu.call.sdk.event.ReinviteCompletedEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements CallFragment.CallListener and CallParticipantFragment.ActionListener, so the hosted
 * fragments can call onAddClicked and onJoinRoom to switch the container.
 */
class CallActivity : BaseActivity(), CallFragment.CallListener, CallParticipantFragment.ActionListener {

    /**
     * Resolved through Koin on first use. It supplies the permission arrays and performAction, the
     * CallUiState stream that startCallManager maps to screens.
     */
    private val viewModel: CallActionViewModel by lazy { getViewModel(clazz = CallActionViewModel::class) }

    /**
     * Comes from the intent on first creation, becomes a fresh resume action after recreation
     * while a call is ongoing, and is replaced by onNewIntent. It is never written to the saved
     * bundle.
     */
    private var requestAction: CallRequestAction? = null
    /**
     * A non-null participantContactIds on this peer marks the call as a conference.
     */
    private var peer: Peer? = null

    /**
     * The room id and both counts are written by the conference broadcast and by
     * loadConferenceParticipants. They are handed to CallFragment when it is created and saved
     * across recreation. Both counts start at 0.
     */
    private var roomId: String? = null
    private var connectedParticipantCount = 0
    private var totalParticipantCount = 0
    /**
     * The last screen shown, read by restoreScreen and by the RESUME branch in startCallManager.
     * It is null until some screen sets it.
     */
    private var currentScreen: ScreenState? = null

    /**
     * Incoming actions need a free microphone. Every other action also passes while a call is
     * already ongoing. For example, CALL during an ongoing call gives true even with the mic busy,
     * while ACCEPT with a busy mic gives false.
     */
    private fun canStartCall(): Boolean {
        return when (requestAction?.actionType) {
            ACCEPT,
            RECEIVE -> {
                CallEnvironment.isMicrophoneAvailable()
            }
            else -> {
                CallManager.run { isCallOngoing() || CallEnvironment.isMicrophoneAvailable() }
            }
        }
    }

    /**
     * Logs the error, asks the call service to finish and disposes all pending subscriptions.
     * CompositeDisposable.clear leaves the container usable, so the popup subscription added below
     * is still kept. A null error finishes at once. An error that processCallCommonError reports
     * as processed gets no popup and no finish here. Any other error shows its message and
     * finishes once the popup closes.
     */
    private fun doOnError(error: Throwable?) {
        NuguLogger.logException(error)
        startService(nuguCallServiceFinishIntent())
        pauseDisposables.clear()
        destroyDisposables.clear()

        error?.let {
            val (processed, message) = processCallCommonError(it, false)

            if (!processed) {
                showCommonPopup(message, null).doOnSuccess {
                    finishCallActivity()
                }.subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
            }
        } ?: finishCallActivity()
    }

    /**
     * Also removes the task from recents. Only for a conference call, and only when DeviceInfo2
     * allows background start, the call list opens afterwards.
     */
    private fun finishCallActivity() {
        finishAndRemoveTask()

        if (isConferenceCall() && DeviceInfo2.isBackgroundAllowed()) {
            openCallList()
        }
    }

    /**
     * True whenever the list is present, even if it is empty.
     */
    private fun isConferenceCall(): Boolean {
        return peer?.participantContactIds != null
    }

    /**
     * Listens for room notify broadcasts until destroyDisposables is cleared. The payload's
     * callId, mediaCode and statusCode are read as the room id, the connected count and the total
     * count.
     */
    private fun subscribeConferenceNotify() {
        NuguLogger.debug("confcall: listen conf notify")
        IntentFilter().apply {
            addAction(FeedbackIntents.getConfcallRoomNotifyAction())
        }.let {
            ForegroundAwareApplication.instance.localBroadcastReceiver(it)
        }.doOnNext { intent ->
            val payload =
                intent.getSerializableExtra(FeedbackIntents.getExtraKey()) as? MediaDirectionHolder
            val directiveMediaAttribute = payload?.direction
            NuguLogger.debug("confcall: confId: ${directiveMediaAttribute?.callId}")
            NuguLogger.debug("confcall: event type: ${directiveMediaAttribute?.state}")
            NuguLogger.debug("confcall: connected user count: ${directiveMediaAttribute?.mediaCode}")
            NuguLogger.debug("confcall: total user count: ${directiveMediaAttribute?.statusCode}")

            // For example, mediaCode 2 and statusCode 5 give 2 of 5 connected. A missing payload
            // sets roomId to null and both counts to 0.
            roomId = directiveMediaAttribute?.callId
            connectedParticipantCount = directiveMediaAttribute?.mediaCode ?: 0
            totalParticipantCount = directiveMediaAttribute?.statusCode ?: 0
        }.subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Fetches the room and recounts it: four participants, three of them ANSWERED, give total 4
     * and connected 3. Does nothing while roomId is null. The counts are only stored here, not
     * pushed into a CallFragment that is already shown.
     */
    private fun loadConferenceParticipants() {
        roomId?.let { roomId ->
            VoiceConferenceApi().getRoom(roomId)
                .doOnSuccess { roomEntity ->
                    totalParticipantCount = roomEntity.participants.size
                    connectedParticipantCount = roomEntity.participants.count {
                        it.channelStatus == VoiceConferenceParticipant.ChannelStatus.ANSWERED
                    }
                }.subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    /**
     * Reloads the participant counts on each reinvite-completed broadcast. Payloads of any other
     * type are ignored.
     */
    private fun subscribeCallEvents() {
        IntentFilter(FeedbackIntents.getReinviteCompletedAction()).let {
            ForegroundAwareApplication.instance.localBroadcastReceiver(it)
        }.doOnNext { intent ->
            val payload =
                intent.getSerializableExtra(FeedbackIntents.getExtraKey())
            if (payload !is ReinviteCompletedEvent) return@doOnNext
            loadConferenceParticipants()
        }.subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Opens the call list through a deep link with NEW_TASK, so it starts in its own task after
     * this task has been removed.
     */
    private fun openCallList() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("nugu://nugu_call/list?requestAction=tab&requestParam=3"),
        ).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
    }

    /**
     * Maps a denied permission to its popup text. Only RECORD_AUDIO and READ_PHONE_STATE are
     * known; any other permission throws IllegalArgumentException.
     */
    private fun getPermissionMessageId(permission: String) =
        when (permission) {
            Manifest.permission.RECORD_AUDIO -> R.string.permission_denied_record_audio
            Manifest.permission.READ_PHONE_STATE -> R.string.permission_denied_read_phone_state
            else -> throw IllegalArgumentException()
        }

    /**
     * Runs only once a request action exists. If CallManager was never initialised,
     * startPendingCall must complete before performAction is subscribed; otherwise the stream
     * starts at once. Each emitted CallUiState picks a screen and null emissions are skipped. NONE
     * carries the error passed to doOnError, and errors on the stream itself also reach doOnError.
     */
    private fun startCallManager() {
        val requestAction = requestAction ?: return

        CallManager.run {
            if (getCallReason() == CallManager.CallReason.NOT_INITIALIZED) {
                startPendingCall(CallManager.CallReason.ENTERING_CALL_HOME)
            } else {
                Completable.complete()
            }
        }.andThen(viewModel.performAction(requestAction).doOnNext { screen ->
            NuguLogger.debug(screen)

            screen ?: return@doOnNext

            when (screen) {
                CallUiState.NONE -> {
                    doOnError(screen.error)
                }
                CallUiState.RINGING_CONNECTING,
                CallUiState.RINGING -> {
                    showRingingScreen()
                }
                CallUiState.INCOMING -> {
                    showIncomingScreen()
                }
                CallUiState.INCOMING_CONNECTING -> {
                    showAcceptScreen()
                }
                CallUiState.CONNECTED -> {
                    // A resumed connected call restores a saved participant list instead of
                    // always showing the active call.
                    if (requestAction.actionType == RESUME && currentScreen == ScreenState.PARTICIPANT_LIST) {
                        restoreScreen()
                    } else {
                        showActiveCallScreen()
                    }
                }
                else -> {
                }
            }
        }).subscribeBy(onError = ::doOnError)
            .addTo(destroyDisposables)
    }

    /**
     * Shows a popup with a settings button; choosing positive opens this app's details in system
     * settings. The Single is returned unsubscribed, so callers can chain several popups.
     */
    private fun showPermissionPopup(stringId: Int): Single<InputDialog.DialogButton> {
        return showCommonPopup(stringId, positiveButtonText = R.string.go_to_settings).doOnSuccess {
            if (it == InputDialog.DialogButton.POSITIVE) {
                startActivity(IntentUtils.appDetailsSettingsIntent())
            }
        }
    }

    /**
     * Both counts fall back to 0 when missing. ScreenState.valueOf throws if the stored name
     * matches no constant, so renaming a constant affects saved state.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        peer = savedInstanceState.getParcelable(KEY_PEER)
        roomId = savedInstanceState.getString(KEY_ROOM_ID)
        connectedParticipantCount =
            savedInstanceState.getInt(KEY_CONNECTED_PARTICIPANT_COUNT)
        totalParticipantCount = savedInstanceState.getInt(KEY_TOTAL_PARTICIPANT_COUNT)
        currentScreen = savedInstanceState.getString(KEY_CURRENT_SCREEN)?.let {
            ScreenState.valueOf(
                it
            )
        }
    }

    /**
     * Shows the screen recorded in currentScreen. PARTICIPANT_LIST needs a roomId, otherwise
     * nothing is shown. ACTIVE and null both fall through to the active call screen.
     */
    private fun restoreScreen() {
        when (currentScreen) {
            ScreenState.INCOMING -> showIncomingScreen()
            ScreenState.RINGING -> showRingingScreen()
            ScreenState.PARTICIPANT_LIST -> roomId?.let { onJoinRoom(it) }
            else -> showActiveCallScreen()
        }
    }

    /**
     * Picks the first screen from the action type before any permission is granted. CALL and
     * CONF_CALL both start on the ringing screen.
     */
    private fun showScreenForRequest() {
        requestAction?.let {
            when (it.actionType) {
                CALL,
                CONF_CALL -> {
                    showRingingScreen()
                }
                RECEIVE -> {
                    showIncomingScreen()
                }
                ACCEPT -> {
                    showAcceptScreen()
                }
                RESUME -> {
                    restoreScreen()
                }
                else -> {}
            }
        }
    }

    /**
     * Builds CallFragment with the room id and counts held at this moment.
     */
    private fun showActiveCallScreen() {
        supportFragmentManager.run {
            val fragment = findFragmentById(R.id.fragment_container)

            // The fragment is replaced only when it is not already a CallFragment. This stops
            // repeated CONNECTED emissions from recreating it. Committed at once, so that a repeat
            // finds it and the room's counts that arrive next reach it.
            if (fragment !is CallFragment) {
                beginTransaction().run {
                    replace(
                        R.id.fragment_container,
                        CallFragment.newInstance(
                            peer,
                            roomId,
                            connectedParticipantCount,
                            totalParticipantCount
                        )
                    )
                }.commitNow()
            }
        }

        // Records a conference screen name or a one-to-one screen name with both trackers.
        if (isConferenceCall()) {
            AnalyticsTracker.trackScreen(this, "그룹통화발신_통화중")
            NogManager.trackScreen("그룹통화발신_통화중")
        } else {
            AnalyticsTracker.trackScreen(this, "nugucall발신_통화중화면")
            NogManager.trackScreen("nugucall발신_통화중화면")
        }

        currentScreen = ScreenState.ACTIVE
    }

    /**
     * Unlike the other screens, this one leaves currentScreen unchanged and reports no analytics,
     * so a recreated activity restores whatever was shown before.
     */
    private fun showAcceptScreen() {
        supportFragmentManager.run {
            val fragment = findFragmentById(R.id.fragment_container)

            if (fragment !is AcceptingCallFragment) {
                beginTransaction().run {
                    replace(R.id.fragment_container, AcceptingCallFragment.newInstance(peer))
                }.commit()
            }
        }
    }

    /**
     * Tracks the screen and sets currentScreen to INCOMING even when the fragment was already
     * present.
     */
    private fun showIncomingScreen() {
        supportFragmentManager.run {
            val fragment = findFragmentById(R.id.fragment_container)

            if (fragment !is IncomingCallFragment) {
                beginTransaction().run {
                    replace(R.id.fragment_container, IncomingCallFragment.newInstance(peer))
                }.commit()
            }
        }

        if (isConferenceCall()) {
            AnalyticsTracker.trackScreen(this, "그룹통화수신화면")
            NogManager.trackScreen("그룹통화수신화면")
        } else {
            AnalyticsTracker.trackScreen(this, "nugucall수신화면")
            NogManager.trackScreen("nugucall수신화면")
        }

        currentScreen = ScreenState.INCOMING
    }

    /**
     * Held in pauseDisposables, so clearing that container drops it. When the popup closes, the
     * activity finishes.
     */
    private fun showMicInUsePopup() {
        showCommonPopup(R.string.mic_in_use, null).doOnSuccess {
            finishCallActivity()
        }.subscribeBy(onError = NuguLogger::logException)
            .addTo(pauseDisposables)
    }

    /**
     * Shows the outgoing ringing screen under the same analytics names that the active call screen
     * uses.
     */
    private fun showRingingScreen() {
        supportFragmentManager.run {
            val fragment = findFragmentById(R.id.fragment_container)

            if (fragment !is CallRingingFragment) {
                beginTransaction().run {
                    replace(R.id.fragment_container, CallRingingFragment.newInstance(peer))
                }.commit()
            }
        }

        if (isConferenceCall()) {
            AnalyticsTracker.trackScreen(this, "그룹통화발신_통화중")
            NogManager.trackScreen("그룹통화발신_통화중")
        } else {
            AnalyticsTracker.trackScreen(this, "nugucall발신_통화중화면")
            NogManager.trackScreen("nugucall발신_통화중화면")
        }

        currentScreen = ScreenState.RINGING
    }

    /**
     * Saved by name in onSaveInstanceState and read back with valueOf. The accepting screen has no
     * constant.
     */
    enum class ScreenState {
        INCOMING,
        RINGING,
        ACTIVE,
        PARTICIPANT_LIST,
    }

    /**
     * Listener callback that switches the container back to the active call screen.
     */
    override fun onAddClicked() {
        showActiveCallScreen()
    }

    /**
     * Listener callback that shows the participant list for roomId, which may be null. It records
     * PARTICIPANT_LIST so that a recreation or a resume returns to this screen.
     */
    override fun onJoinRoom(roomId: String?) {
        supportFragmentManager.run {
            val fragment = findFragmentById(R.id.fragment_container)

            if (fragment !is CallParticipantFragment) {
                beginTransaction().run {
                    replace(
                        R.id.fragment_container,
                        CallParticipantFragment.newInstance(roomId)
                    )
                }.commit()
            }
        }

        currentScreen = ScreenState.PARTICIPANT_LIST
    }

    /**
     * Order matters here. The peer must be known before isConferenceCall decides on the broadcast
     * subscriptions, and the first screen is shown before permissions are requested. The
     * permission result then starts CallManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showWhenLocked()
        setContentView(R.layout.activity_call)

        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            peer = intent.getParcelableExtra(KEY_PEER)
        }

        if (isConferenceCall()) {
            subscribeConferenceNotify()
            subscribeCallEvents()
        }

        // After recreation the intent's action is not reused. A resume action is made only while a
        // call is ongoing; otherwise the null action finishes the activity below.
        requestAction =
            if (savedInstanceState != null) {
                if (CallManager.isCallOngoing()) {
                    CallRequestAction.newResumeAction()
                } else {
                    null
                }
            } else {
                intent.getParcelableExtra(EXTRA_REQUEST_ACTION)
            }

        val requestAction = requestAction

        if (requestAction == null) {
            finishCallActivity()
        } else {
            NuguLogger.debug(requestAction)
            showScreenForRequest()

            // An incoming call asks only for microphone permissions; every other action asks for
            // the full required set.
            if (requestAction.actionType == RECEIVE) {
                ActivityCompat.requestPermissions(
                    this,
                    viewModel.micPermissions,
                    PERMISSION_REQUEST_CODE,
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    viewModel.requiredPermissions,
                    PERMISSION_REQUEST_CODE,
                )
            }
        }
    }

    /**
     * Volume keys are intercepted only while IncomingCallFragment is shown. Volume down silences
     * the ringtone by pushing false into ringtoneEnabled and consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        return if (fragment !is IncomingCallFragment) {
            super.onKeyDown(keyCode, event)
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    RingtoneController.instance.ringtoneEnabled.onNext(false)
                    true
                }
                // Volume up is consumed on the incoming screen without any action
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    true
                }
                else -> {
                    super.onKeyDown(keyCode, event)
                }
            }
        }
    }

    /**
     * Intents without a request action are ignored. A new action restarts the CallManager flow
     * directly, without asking for permissions again, and the screen then follows the resulting
     * CallUiState stream.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getParcelableExtra<CallRequestAction>(EXTRA_REQUEST_ACTION)?.let {
            requestAction = it
            // Clearing also disposes the conference subscriptions made in onCreate, so they are
            // subscribed again here.
            destroyDisposables.clear()
            if (isConferenceCall()) {
                subscribeConferenceNotify()
                subscribeCallEvents()
            }
            startCallManager()
        }
    }

    /**
     * With every permission granted, a busy microphone ends the call as MIC_IN_USE and shows a
     * popup; otherwise the call starts.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (PermissionUtils.allGranted(grantResults)) {
                    if (!canStartCall()) {
                        CallManager.onCallAction(CallEndReason.MIC_IN_USE)
                        showMicInUsePopup()
                    } else {
                        startCallManager()
                    }
                } else {
                    // Builds popups only for permissions still missing for which
                    // shouldShowRationale reports false. Each one maps through
                    // getPermissionMessageId.
                    val deniedList: List<Single<out Any>> = permissions.filter { !PermissionUtils.hasPermission(this, it) }
                        .filter { !PermissionUtils.shouldShowRationale(this, arrayOf(it)) }
                        .map { showPermissionPopup(getPermissionMessageId(it)) }
                    // The final step declines an incoming call through CallManager and then
                    // finishes the activity; it emits only when requestAction is set. Below, the
                    // popups and this step are chained so that each later Single is subscribed
                    // only after the previous one succeeds. With denied popups A and B this
                    // becomes A.flatMap{B}.flatMap{finish}. The list always holds this step, so
                    // reduce never sees an empty list.
                    val finishSingle = Single.create<Unit> { emitter ->
                        requestAction?.let {
                            if (it.actionType == RECEIVE) {
                                CallManager.onCallAction(CallEndReason.DECLINE)
                            }

                            finishCallActivity()
                            emitter.onSuccess(Unit)
                        }
                    }
                    (deniedList + finishSingle).reduce { single, popup -> single.flatMap { popup } }
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(pauseDisposables)
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * requestAction is not stored; onCreate rebuilds it from CallManager instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PEER, peer)
        outState.putString(KEY_ROOM_ID, roomId)
        outState.putInt(
            KEY_CONNECTED_PARTICIPANT_COUNT,
            connectedParticipantCount
        )
        outState.putInt(KEY_TOTAL_PARTICIPANT_COUNT, totalParticipantCount)
        outState.putString(KEY_CURRENT_SCREEN, currentScreen?.name)
    }

    /**
     * super is not called, so the back key neither finishes the activity nor pops fragments.
     */
    override fun onBackPressed() {
        // 아무동작 안함
    }

    /**
     * Keys shared by onSaveInstanceState and restoreState. EXTRA_REQUEST_ACTION is read both from
     * the starting intent and in onNewIntent.
     */
    companion object {
        private const val KEY_PEER = "peer"
        private const val KEY_ROOM_ID = "room_id"
        private const val KEY_CONNECTED_PARTICIPANT_COUNT = "connected_participant_count"
        private const val KEY_TOTAL_PARTICIPANT_COUNT = "total_participant_count"
        private const val KEY_CURRENT_SCREEN = "current_screen"
        private const val EXTRA_REQUEST_ACTION = "extra_request_action"

        /**
         * Only this code is handled in onRequestPermissionsResult; any other code goes to super.
         */
        private const val PERMISSION_REQUEST_CODE = 0
    }
}
