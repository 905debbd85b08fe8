/*
 * Opens the detail of one recent voice conference call. It reads the id from the launching intent,
 * asks the view model to load that call log, and turns each loaded log into rows for the adapter.
 * Load errors go to the shared common error handling, and the app bar back button closes the
 * screen.
 */
package com.skt.nugumobilecall.ui.voiceconference.history

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.binding.ActivityRecentVoiceConferenceDetailBinding
import com.skt.nugumobilecall.ui.voiceconference.history.item.CallEntry
import com.skt.nugumobilecall.ui.voiceconference.history.item.Participant
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RecentVoiceConferenceDetailActivity : BaseActivity() {

    /**
     * Resolved from Koin on first use, which happens while building the adapter in onCreate.
     */
    private val viewModel by lazy {
        getViewModel<RecentVoiceConferenceViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataBinding: ActivityRecentVoiceConferenceDetailBinding =
            DataBindingUtil.setContentView(this, LayoutIds.layout_binding_halfwidth_history_recyclerview)
        val adapter =
            RecentVoiceConferenceAdapter(
                this,
                viewModel
            )
        dataBinding.apply {
            setViewModel(this@RecentVoiceConferenceDetailActivity.viewModel)
            lifecycleOwner = this@RecentVoiceConferenceDetailActivity
            recyclerView.adapter = adapter
        }

        // Without the "kamailio_id" extra no load starts, and the list stays empty.
        intent.getStringExtra("kamailio_id")?.let {
            viewModel.loadCallLog(it)
        }

        // Registering after loadCallLog still gets the result, since LiveData passes its latest
        // value to a new observer.
        observe(viewModel.callLog) {
            // Skips a null value, so the list keeps its earlier rows.
            it ?: return@observe
            val callTitle = it.title
            // A call log always becomes exactly one entry, with its direction chosen from
            // isOutgoingCall.
            val callEntries =
                listOf(
                    CallEntry(
                        if (it.isOutgoingCall) CallEntry.CallDirection.SEND else CallEntry.CallDirection.RECEIVE,
                        it.isMissedCall,
                        it.time,
                        it.durationTime
                    )
                )
            // zip pairs names and images by index and drops the extras of the longer list, e.g. 3
            // names and 2 images give 2 participants.
            val participants = it.memberNames.zip(it.profileImageUrls).map { item ->
                Participant(item.second, item.first)
            }
            adapter.updateCall(callTitle, callEntries, participants)
        }

        observe(viewModel.getErrors()) {
            processCommonError(it)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }
}
