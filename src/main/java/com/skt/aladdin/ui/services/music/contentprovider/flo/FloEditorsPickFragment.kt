/*
 * Shows channels in a two-column grid and lets the user open a channel's playlist or play it on
 * the selected device. The channel list reloads each time the service manager emits the
 * "SVC_MUSIC_MATE" entry, which also supplies the authorization flag and the play service id.
 * Tapping play first checks the host activity, then loads the channel's tracks. The trackInfo
 * observer sends those songs to the player view model. Progress from both view models drives one
 * shared dialog, and errors go to the common error handler.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ui.cptype.PlayMusicViewModel
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.media.nugusdk.BuiltinMediaType
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.common.decoration.GridSpacingItemDecoration
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelsInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.playlist.ChannelAdapter
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class FloEditorsPickFragment : BaseFragment() {
    companion object {
        fun create() = FloEditorsPickFragment()
    }

    /**
     * Set in onViewCreated; playChannel and initObserver depend on it, so calling them earlier
     * throws because the property is not yet initialized.
     */
    private lateinit var floActivity: FloActivity

    private val adapter by lazy { ChannelAdapter() }

    private val channelViewModel: FloChannelViewModel by viewModel()

    private val playerViewModel: PlayMusicViewModel by viewModel()

    private val serviceModel by lazy {
        DeviceRepository()
    }

    /**
     * Stays null until the matching service entry is emitted; until then isAuthorized is false and
     * playback falls back to BuiltinMediaType.MUSIC.value.
     */
    private var serviceItem: ServiceItem? = null

    private val isAuthorized: Boolean
        get() = serviceItem?.isAuthorized ?: false

    /**
     * Needs a created view, since requireView throws when there is none.
     */
    fun resetScroll() {
        requireView().findViewById<BaseRecyclerView>(R.id.recyclerView).scrollToTop(false)
    }

    /**
     * Only loads tracks when the host activity's isValid check passes; playback itself starts
     * later in the trackInfo observer, not here.
     */
    private fun playChannel(channelId: String) {
        if (floActivity.isValid(
                getString(R.string.flo),
                isAuthorized
            )
        ) {
            channelViewModel.loadChannelTracks(channelId, page = 1, pageSize = 100)
        }
    }

    private fun refreshChannels() {
        channelViewModel.loadHotPlayChannels()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.flo_editors_pick_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the fragment is hosted by any other activity type.
        floActivity = activity as FloActivity
        requireView().findViewById<BaseRecyclerView>(R.id.recyclerView).apply {
            layoutManager =
                GridLayoutManager(this@FloEditorsPickFragment.context, 2)
            adapter = this@FloEditorsPickFragment.adapter
            // The 24dp spacing is converted to pixels; the 2 matches the grid's span count.
            addItemDecoration(
                GridSpacingItemDecoration(
                    dpToPx(24f).toInt(),
                    2,
                    0
                )
            )
        }

        // Each event's data is cast to Channel; album taps open the playlist screen, play taps
        // start playback, and other view ids are ignored.
        adapter.holderChanges.subscribe {
            val holderData = it.holderData as FloChannelsInfo.Channel
            when (it.holderViewId) {
                R.id.albumLayout -> {
                    // If the fragment is detached when the event arrives, neither the activity
                    // start nor the analytics event happens.
                    val context = context ?: return@subscribe
                    startActivity(
                        FloPlaylistActivity.createIntent(
                            context,
                            holderData.channelId,
                            isAuthorized,
                            "19001",
                            serviceItem?.playServiceId
                        )
                    )
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.refTag046,
                        arrayOf(holderData.channelName.toString())
                    )
                }
                R.id.playImageView -> {
                    playChannel(holderData.channelId)
                }
            }
        }.addTo(destroySubscriptions)

        // Every matching emission replaces serviceItem and reloads channels, so the list is
        // fetched again whenever the entry changes.
        ServiceManager.observable
            .filter { (serviceName, _) -> serviceName == "SVC_MUSIC_MATE" }
            .subscribe { (_, item) ->
                serviceItem = item
                refreshChannels()
            }.addTo(destroySubscriptions)

        // The stream's values are not used here; playback later reads serviceModel.selectedDevice
        // instead.
        serviceModel.observeSelectedDevice().subscribeBy().addTo(destroySubscriptions)

        floActivity.handleIntentActions()

        initObserver()
    }

    private fun initObserver() {
        // Both view models' progress states share this one dialog, so the latest emission from
        // either decides whether it shows; cancelling it finishes the fragment's screen.
        val dialog = floActivity.createProgressDialog(this::finish)

        observe(playerViewModel.progressState) { visible -> visible ?: return@observe;
            floActivity.setDialogShowing(dialog, visible)

        }
        observe(playerViewModel.getErrors()) { t -> processCommonError(t) }
        observe(playerViewModel.doneLiveData) { it ?: return@observe;
            // Counts the songs from the last loaded trackInfo, or 0 if none; for example, a full
            // page of 100 songs shows 100 in the message.
            val count = channelViewModel.trackInfo.value?.songs?.size ?: 0
            Toast.makeText(requireActivity(), getString(R.string.music_select_play_message, count), Toast.LENGTH_SHORT)
                .show()
        }
        observe(channelViewModel.progressState) { visible -> visible ?: return@observe;
            floActivity.setDialogShowing(dialog, visible)

        }
        // A different processCommonError call is used depending on whether any channels are shown
        // yet.
        observe(channelViewModel.getErrors()) { t ->
            if (adapter.itemCount == 0) {
                processCommonError(t, false)
            } else {
                processCommonError(t)
            }
        }
        observe(channelViewModel.channelsInfo) { objects -> objects ?: return@observe;
            // Null emissions are skipped; each non-null list is passed to the adapter.
            adapter.addChannels(objects.channels)
        }
        observe(channelViewModel.trackInfo) { it ?: return@observe;
            // With no selected device, the loaded tracks are dropped and nothing plays.
            val device = serviceModel.selectedDevice ?: return@observe
            playerViewModel.playSongs(
                device,
                CpType.CP_MUSIC_MATE,
                serviceItem?.playServiceId ?: BuiltinMediaType.MUSIC.value,
                "19001",
                it.songs
            )
        }
    }
}
