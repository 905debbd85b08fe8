/*
 * Shows the translation history list, lets the user swipe-delete entries and replays an entry's
 * audio from its output URL. Start-up fetches the translation service item, publishes it to
 * ServiceManager and then has the view model observe histories. Adapter click events go to
 * analytics, delete and playback. One MediaPlayer lives from onCreate to onDestroy. Every player
 * step runs on a single-thread executor, so replay requests and the final release run one at a
 * time in the order they were queued.
 */
package com.skt.aladdin.ui.services.history.dictionary

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.history.HistoryBaseActivity
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.history.dictionary.adapter.DictionaryAdapter
import com.skt.aladdin.ui.services.history.dictionary.model.DictionaryHistory
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NetworkUtil
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.Executors

class DictionaryActivity : HistoryBaseActivity() {

    private var mediaPlayer: MediaPlayer? = null

    /**
     * One thread, so reset, setDataSource, prepare, start and release on the player never overlap.
     */
    private val playerExecutor = Executors.newSingleThreadExecutor()

    private val playerScheduler = Schedulers.from(playerExecutor)

    override val viewModel: DictionaryHistoryViewModel by viewModel()

    override val historyAdapter: DictionaryAdapter by inject { parametersOf(this) }

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun loadInitialData() {
        // If the fetch fails, the retry popup's callback finishes the activity.
        ServiceManager.fetchService("SVC_TRANSLATION").bindProgressDialog(createProgressDialog()) { finish() }
            .subscribe({
                ServiceManager.publish(it, "SVC_TRANSLATION")
                viewModel.observeHistories()
            }, {
                showRetryPopup(it) { finish() }
            }).addTo(destroyDisposables)
    }

    override fun initView() {
        super.initView()
        // Each event carries the clicked view id, adapter position and item data. Subscriptions
        // end with destroyDisposables.
        historyAdapter.holderChanges.subscribe {
            val position = it.holderPosition
            when (it.holderViewId) {
                // The edit, edit-complete and delete-all cases only log analytics here; anything
                // else they do happens outside this handler.
                R.id.historyEditTextView -> {
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.EDIT)
                }
                R.id.historyEditCompleteTextView -> {
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.EDIT_COMPLETE)
                }
                R.id.historyDeleteAllTextView -> {
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.DELETE_ALL)
                }
                R.id.swipeDeleteLayout -> {
                    // The swiped row is closed before its item is read and the delete is sent.
                    historyAdapter.closeItem(position)
                    //아이템 지우기
                    (historyAdapter.getItemAt(position) as DictionaryHistory)?.let {
                        // Items with no sequence number are skipped without a request. The number
                        // is sent as an integer string, for example 12 becomes "12".
                        it.historySequenceNumber?.let { historySequenceNumber ->
                            viewModel.deleteHistoryItem(historySequenceNumber.toInt().toString())
                        }
                    }
                    //애널리틱스 태깅
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.DELETE_BOX)
                }
                R.id.listenAgainButton -> {
                    // A null outputUrl skips playback, but the analytics event is still logged.
                    historyAdapter.closeItem(position)
                    (it.holderData as DictionaryHistory).outputUrl?.let { outputUrl ->
                        playAudio(outputUrl)
                    }
                    //애널리틱스 태깅
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.LISTEN_AGAIN)
                }
            }
        }.addTo(destroyDisposables)
    }

    private fun playAudio(url: String) {
        // With no network the user gets a short toast and nothing is queued on the player thread.
        if (!NetworkUtil.isNetworkConnected()) {
            val toast = Toast.makeText(this, R.string.common_network_connection_error, Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // reset() runs first on the player thread, and onComplete then runs the doOnComplete steps
        // on that same thread. This returns the player to idle before a new data source is set,
        // even while a previous clip is playing.
        Completable.create {
            mediaPlayer?.run {
                reset() }
            it.onComplete()
        }.subscribeOn(playerScheduler)
            .doOnComplete {
                mediaPlayer?.run {
                    // prepare() is synchronous, so it blocks only the player thread until the
                    // stream is ready. start() follows in order.
                    setDataSource(this@DictionaryActivity, Uri.parse(url)) }
                mediaPlayer?.run {
                    prepare() }
            }
            .doOnComplete {
                mediaPlayer?.run { start() }
            }.subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaPlayer = MediaPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set to null so that later steps find no player and skip their work; the release runs on
        // the player thread after any step already queued there.
        val player = mediaPlayer
        mediaPlayer = null
        playerExecutor.execute { player?.release() }
        playerExecutor.shutdown()
    }
}
