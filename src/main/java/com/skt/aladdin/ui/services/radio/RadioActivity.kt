/*
 * Shows a list of radio channels and lets the user play, pause, resume or favourite them on the
 * selected device. onCreate attaches the list, registers observers on RadioViewModel,
 * MusicListViewModel and DeviceRepository, and then fetches channels. A fetch result either fills
 * the empty adapter or updates it and recomputes which row is marked as playing. Button taps
 * arrive through the adapter's holderChanges stream and go either to playback toggling or to
 * adding or removing a favourite. Favourite results come back as favoriteEvents, which trigger
 * another fetch, and every Rx subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.services.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.media.MusicListViewModel
import com.skt.aladdin.ui.media.nugusdk.BuiltinMediaType
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.aladdin.ui.services.radio.data.RadioChannel
import com.skt.aladdin.ui.services.radio.list.RadioListAdapter
import com.skt.aladdin.ui.services.radio.list.RadioSection
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RadioActivity : LostDeviceActivity() {
    /**
     * Created directly rather than through getViewModel. It supplies selectedDevice for both
     * playback and control requests, and its selected-device stream is subscribed at the end of
     * observeViewModels.
     */
    private val deviceViewModel: DeviceRepository by lazy {
        DeviceRepository()
    }

    private val mediaViewModel: MusicListViewModel by lazy { getViewModel<MusicListViewModel>() }

    private val radioViewModel: RadioViewModel by lazy { getViewModel<RadioViewModel>() }

    /**
     * Built lazily on first use in setupRecyclerView, and the click subscription is registered at
     * that point. Clicks whose holder data is not a RadioChannel are ignored, and view ids other
     * than the two buttons have no effect.
     */
    private val adapter: RadioListAdapter by lazy {
        val adapter = RadioListAdapter()
        adapter.holderChanges.subscribe(Consumer {
            val data = it.holderData as? RadioChannel ?: return@Consumer
            when (it.holderViewId) {
                R.id.btnRadioPlay -> {
                    togglePlayback(data)
                }
                R.id.btnRadioFav -> {
                    // The favourite button toggles: a channel whose userFavoriteYesno is yes is
                    // removed, otherwise it is inserted. The toast and the refetch happen later,
                    // in the favoriteEvents observer.
                    val isFavorite = data.userFavoriteYesno.isYes()
                    if(isFavorite) {
                        radioViewModel.removeFavorite(data)
                    } else {
                        radioViewModel.insertFavorite(data)
                    }
                }
            }

        }).addTo(destroyDisposables)
        adapter
    }

    /**
     * Set by the device item pair observer. Until then, or whenever it is null, playback falls
     * back to BuiltinMediaType.RADIO.value.
     */
    private var playServiceId: String? = null

    private fun refreshChannels() {
        radioViewModel.fetchChannels()
    }

    private fun setupRecyclerView() {
        val rv = findViewById<BaseRecyclerView>(R.id.radioRecyclerView)
        rv.adapter = adapter
        rv.addItemDecoration(GreyLineDecoration(rv.context))
    }

    /**
     * Returns true only when the view model reports the service as available. Otherwise it shows
     * the reason as a toast or a popup, depending on showToast, and returns false so
     * togglePlayback does nothing.
     */
    private fun checkServicePermission(): Boolean {
        val unavailableReason = radioViewModel.getUnavailableReason(this)
        if (unavailableReason.available) return true
        if (unavailableReason.showToast) {
            Toast.makeText(this, unavailableReason.message, Toast.LENGTH_SHORT).show()
        } else {
            showCommonPopup(unavailableReason.message, negativeText = null)
                .subscribe()
                .addTo(destroyDisposables)
        }
        return false
    }

    /**
     * Does nothing when no device is selected.
     */
    private fun playRadioOnDevice(data: RadioChannel) {
        val device = deviceViewModel.selectedDevice
        device?.let { d ->
            radioViewModel.playChannel(d, playServiceId ?: BuiltinMediaType.RADIO.value, data)
        }
    }

    /**
     * A channel that is not the current one is always started anew. For the current channel, PLAY
     * or RESUME sends PAUSE, PAUSE sends RESUME, and STOP starts the channel again; any other
     * status, or no selected music, is only logged.
     */
    private fun togglePlayback(data: RadioChannel) {
        if (!checkServicePermission()) return

        if (radioViewModel.isNotPlayingChannel(data)) {
            playRadioOnDevice(data)
        } else {
            //already on playing channel
            when (radioViewModel.selectedMusic?.status) {
                Music.Status.PLAY,
                Music.Status.RESUME -> {
                    sendMusicStatus(Music.Status.PAUSE)
                }
                Music.Status.PAUSE -> {
                    sendMusicStatus(Music.Status.RESUME)
                }
                Music.Status.STOP -> {
                    playRadioOnDevice(data)
                }
                else -> {
                    NuguLogger.debug("Not handling stop, next, previous")
                }
            }
        }
    }

    private fun loadChannels() {
        radioViewModel.fetchChannels()
    }

    /**
     * Goes through MusicListViewModel and is dropped without notice when no device is selected.
     * The outcome arrives on mediaViewModel.result.
     */
    private fun sendMusicStatus(status: Music.Status) {
        deviceViewModel.selectedDevice?.let { d ->
            mediaViewModel.requestControl(status, d)
        }
    }

    private fun observeViewModels() {
        // Cancelling the progress dialog finishes the activity.
        val progressDialog = createProgressDialog { this.finish() }
        observe(radioViewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
        observe(radioViewModel.getErrors()) { err -> err ?: return@observe;
            // While the list is still empty, an error shows a retry popup whose callback finishes
            // the activity. Once channels are shown, errors go through the common error handling
            // instead.
            if (adapter.itemCount == 0) showRetryPopup(err, { this.finish() })
            else processCommonError(err)
        }
        observe(radioViewModel.channelList) { list -> list ?: return@observe;
            // The first non-null list fills the empty adapter and calls onChannelsLoaded. Later
            // lists, such as the one after a favourite change, update rows in place and recompute
            // the playing marker.
            if(adapter.itemCount == 0) {
                adapter.showChannels(list.toMutableList())
                radioViewModel.onChannelsLoaded()
            } else {
                adapter.updateChannels(list.toMutableList())
                updatePlayingState()
            }
        }
        observe(radioViewModel.getDeviceItemPairLiveData()) { it ?: return@observe;
            val item = it.first

            title = item.serviceTitle
            //store it
            playServiceId = item.playServiceId
            // Device status is observed only when the service is available and remote control is
            // supported.
            if (radioViewModel.isServiceAvailable() && radioViewModel.isRemoteControlSupported()) {
                radioViewModel.observeSelectedDeviceStatus()
            }
            // channels are playable only while remote control is supported (switch on)
            val allowed = radioViewModel.isRemoteControlSupported()
            // Every channel row is enabled or disabled to match remote-control support.
            val channels = adapter.getItemsFor(RadioSection.RADIO_CHANNEL) as List<RadioChannel>
            channels.forEach { channel ->
                channel.isEnabled = allowed
            }
            // Counts channels whose supportChannelYesno is not yes; for example, 10 channels with
            // 3 such rows give 3. The count is passed with the user device to adapter position 1.
            val subscribedCount = channels.filter {
                it.supportChannelYesno.isYes().not()    //not subscribed channels
            }.size
            adapter.update(1, Pair(radioViewModel.getUserDeviceLiveData().value, subscribedCount))
            // Refreshes channels.size rows starting at position 2; for example, 10 channels
            // refresh positions 2 through 11. This relies on channel rows beginning at adapter
            // index 2.
            adapter.notifyItemRangeChanged(2, channels.size)
        }

        // Each event carries an action and a channel name. INSERT and REMOVE log the event, show a
        // toast and refetch, so the favourite state shown comes from a fresh fetch; PLAY_CHANNEL
        // only logs.
        observe(radioViewModel.favoriteEvents) { value -> value ?: return@observe; val (action, channelName) = value;
            when(action) {
                RadioViewModel.RadioAction.INSERT -> {
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.getRefTag105(), arrayOf(channelName))
                    Toast.makeText(this, R.string.radio_favorite_inserted, Toast.LENGTH_SHORT).show()
                    refreshChannels()
                }
                RadioViewModel.RadioAction.REMOVE -> {
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.getRefTag095(), arrayOf(channelName))
                    Toast.makeText(this, R.string.radio_favorite_removed, Toast.LENGTH_SHORT).show()
                    refreshChannels()
                }
                RadioViewModel.RadioAction.PLAY_CHANNEL -> {
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.getRefTag126(), arrayOf(channelName))
                }
            }
        }

        // Any music change re-evaluates which channel row is shown as playing.
        observe(radioViewModel.getMusicLiveData()) { it ?: return@observe;
            updatePlayingState()
        }

        observe(mediaViewModel.getErrors()) { error -> error ?: return@observe;
            processCommonError(error)
        }
        // After a control request completes, logs an analytics event chosen by the selected
        // music's current status. The title falls back to an empty value when no music is
        // selected.
        observe(mediaViewModel.result) { it ?: return@observe;
            val selectedStatus = radioViewModel.selectedMusic?.status
            val title = radioViewModel.selectedMusic?.title ?: ""
            when (selectedStatus) {
                Music.Status.PAUSE, Music.Status.STOP -> {
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.getRefTag126(), arrayOf(title))
                }
                Music.Status.PLAY, Music.Status.RESUME -> {
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.getRefTag116(), arrayOf(title))
                }
                else -> {}
            }
        }
        // subscribeBy with no handlers keeps the selected-device stream active until the activity
        // is destroyed.
        deviceViewModel.observeSelectedDevice().subscribeBy()
            .addTo(destroyDisposables)
    }

    /**
     * Updates the playing state of the channels shown in the adapter.
     */
    private fun updatePlayingState() {
        // Returns early if the channel section is not a list of RadioChannel. Row refreshes are
        // posted to the RecyclerView so they run after the current pass, not during it.
        val items = adapter.getItemsFor(RadioSection.RADIO_CHANNEL) as? List<RadioChannel> ?: return
        val rv = findViewById<BaseRecyclerView>(R.id.radioRecyclerView)
        //first find playing true item and update
        if (radioViewModel.isRadioCp().not()) {
            val item = items.firstOrNull { it.isPlaying }
            item?.let {
                item.isPlaying = false
                val index = adapter.indexOf(item)
                rv.post {
                    adapter.notifyItemChanged(index)
                }
            }
            return
        }
        //clear every item that is marked as playing
        val abnormalCp = items.filter{ it.isPlaying }
        abnormalCp.forEach { item ->
            item.isPlaying = false
            val index = adapter.indexOf(item)
            rv.post {
                adapter.notifyItemChanged(index)
            }
        }

        //then select current one
        val item = items.firstOrNull { radioViewModel.isPlayingChannel(it) }
        item?.let { channel ->
            channel.isPlaying = radioViewModel.isRadioPlaying()
            val index = adapter.indexOf(channel)
            rv.post {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Order matters here. The adapter must be attached and the observers registered before
     * loadChannels, so the first list reaches an empty adapter and takes the showChannels path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.radio_activity_main)

        setupRecyclerView()

        observeViewModels()
        loadChannels()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
        // Adds a custom toolbar view. The title is set empty here, and the device item observer
        // later sets it to the service title.
        val mainTitleView =
            LayoutInflater.from(appBar.toolbar.context).inflate(R.layout.radio_toolbar, appBar.toolbar, false)
        appBar.toolbar.addView(mainTitleView)
        title = ""
    }
}
