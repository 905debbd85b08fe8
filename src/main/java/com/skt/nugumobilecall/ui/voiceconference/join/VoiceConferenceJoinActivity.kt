/*
 * Hosts the screen for joining a voice conference. The layout is data-bound to a view model
 * supplied by Koin, and the activity reacts to that view model's error and success streams. After
 * a popup, not-authorized and not-active rooms close the screen. A full room leaves the screen
 * open so the user can stay. Any other error goes to processCommonError, and a successful join
 * closes the screen.
 */
package com.skt.nugumobilecall.ui.voiceconference.join

import android.os.Bundle
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.ActivityVoiceConferenceJoinBinding
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomFullException
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotActiveException
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotAuthorized
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceConferenceJoinActivity : BaseActivity() {

    private val viewModel: JoinVoiceConferenceViewModel by viewModel()

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The app bar back arrow goes through onBackPressed, so it behaves the same as the system
        // back key.
        appBar.setNavigationBack { onBackPressed() }
        appBar.shadowEnabled = false
    }

    /**
     * Every non-null touch is handed to checkAndHideIME before normal dispatch. Returning super's
     * result keeps ordinary touch handling unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { checkAndHideIME(it) }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityVoiceConferenceJoinBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_voice_conference_join)
        binding.setViewModel(viewModel)
        // Setting the lifecycle owner lets LiveData expressions in the layout refresh while the
        // activity is active.
        binding.lifecycleOwner = this
        bindViewModelEvents()
    }

    private fun bindViewModelEvents() {
        // Each popup subscription is added to destroyDisposables, and popup failures are only
        // logged.
        observe(viewModel.getErrors()) {
            if (it is ConferenceRoomNotAuthorized) {
                showCommonPopup(
                    R.string.voice_conference_join_not_authorized, null
                )
                    .doOnSuccess {
                        finish()
                    }
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
            } else if (it is ConferenceRoomNotActiveException) {
                showCommonPopup(
                    R.string.voice_conference_join_not_active, null
                )
                    .doOnSuccess {
                        finish()
                    }
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
            } else if (it is ConferenceRoomFullException) {
                // Unlike the two cases above, no finish follows, so the user remains on the join
                // screen after dismissing.
                showCommonPopup(
                    R.string.voice_conference_join_room_full, null
                )
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(destroyDisposables)
            } else {
                processCommonError(it)
            }
        }
        // The activity closes as soon as a join succeeds.
        observe(viewModel.joinSuccess) {
            finish()
        }
    }
}
