/*
 * Hosts the celeb service screen: a tab pager whose pages are CelebFragments, driven by a
 * CelebViewModel the fragments share. The view model's tab position is pushed to the pager, and
 * user tab selections flow back through selectTab together with an analytics event. View-model
 * events open the ticket list, voice setting or alarm screens, show toasts, or ask for audio
 * playback. A MediaPlayer exists only between onResume and onPause; playUrl drops requests outside
 * that window and otherwise resets the player, which starts once preparation finishes.
 */
package com.skt.aladdin.ui.services.celeb

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.alarm.activity.alarmIntent
import com.skt.aladdin.ui.setting.voice.nuguVoiceSettingIntent
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import kotlinx.android.synthetic.main.service_common_activity_tabpager.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class NuguCelebActivity : LostDeviceActivity() {

    private val viewModel: CelebViewModel by viewModel()
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_activity_tabpager)
        // The same service code configures both the login-aware view and the voice guide view.
        val serviceTypeCode = viewModel.serviceTypeCode
        loginAwareView.setServiceTypeCode(serviceTypeCode, false)
        voiceGuideView.setServiceTypeCode(serviceTypeCode)
        viewModel.currentTabPosition.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                // setupWithViewPager links the tab layout to the pager, so moving the pager also
                // moves the selected tab.
                viewPager.currentItem = t!!
            }
        })
        viewModel.voiceCodeEvent.observe(this) {
            // Each voice code event carries a URL that is played through the current MediaPlayer.
            playUrl(it)
        }
        bindObservers()
        setupTabs()
        // Observers and tabs are set up before loading starts, so results land on ready observers
        // and an attached pager.
        viewModel.loadData()
    }

    override fun onPause() {
        // Stops and releases the player, then clears the field so playUrl ignores events while
        // paused; onResume builds a new player.
        with(mediaPlayer) {
            this?.stop()
            this?.release()
            this@NuguCelebActivity.mediaPlayer = null
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        createMediaPlayer()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // The shadow shows whenever the app bar is scrolled away from offset zero.
        appbar.addOnOffsetChangedListener { it ->
            appBar.updateShadowVisibility(it != 0)
        }
    }

    private fun createMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener {
                // Playback starts here because playUrl prepares asynchronously.
                it.start()
            }
        }
    }

    private fun setupTabs() {
        val tabNames = resources.getStringArray(R.array.nugu_celeb_tab_titles)
        with(viewPager) {
            // The pager takes its page count from tabNames but indexes viewModel.tabs, so both
            // arrays must list tabs in the same order.
            adapter = TabPagerAdapter(this@NuguCelebActivity.viewModel.tabs, tabNames, supportFragmentManager)
        }
        with(commonTabLayout) {
            tabMode = TabLayout.MODE_FIXED
            setupWithViewPager(viewPager)
            addOnTabSelectedListener(
                onSelected = {
                    it?.let {
                        viewModel.selectTab(it.position)
                        // The position indexes viewModel.tabs in the same order the pager adapter
                        // uses.
                        handleTab(this@NuguCelebActivity.viewModel.tabs[it.position])
                    }
                }
            )
            setTabNames(tabNames.toList())
        }
    }

    private fun handleTab(tab: CelebViewModel.CelebTab) {
        // The when covers both tab constants, each logging its own click tag.
        when (tab) {
            CelebViewModel.CelebTab.ALARM_TAB -> {
                sendEasyServiceParams(ClickEventLabels.getClickTag24())
            }
            CelebViewModel.CelebTab.VOICE_TAB -> {
                sendEasyServiceParams(ClickEventLabels.getRefTag029())
            }
        }
    }

    private fun sendEasyServiceParams(param: Array<String>) {
        AnalyticsTracker.logEvent(
            "easy_service",
            param
        )
    }

    /**
     * The value is sent as a one-element array beside the labels.
     */
    private fun sendEasyServiceParamsWithValue(param: Array<String>, value: String) {
        AnalyticsTracker.logEvent(
            "easy_service",
            param,
            arrayOf(value)
        )
    }

    private fun bindObservers() {
        with(viewModel) {
            // The service code opens the ticket list, and the deep link URL is used only as the
            // analytics value.
            voiceDetailEvent.observe(this@NuguCelebActivity) { (serviceCode, deepLinkUrl) ->
                startActivity(
                    this@NuguCelebActivity.ticketListIntent(serviceCode
                    )
                )
                sendEasyServiceParamsWithValue(ClickEventLabels.getRefTag040(), deepLinkUrl)
            }
            voiceTabEvent.observe(this@NuguCelebActivity) {
                startActivity(this@NuguCelebActivity.nuguVoiceSettingIntent())
                sendEasyServiceParams(ClickEventLabels.getRefTag018())
            }
            // Alarm details open the same ticket list screen as voice details and differ only in
            // the logged tag.
            alarmDetailEvent.observe(this@NuguCelebActivity) { (serviceCode, deepLinkUrl) ->
                startActivity(this@NuguCelebActivity.ticketListIntent(serviceCode))
                sendEasyServiceParamsWithValue(ClickEventLabels.getRefTag007(), deepLinkUrl)
            }
            alarmTabEvent.observe(this@NuguCelebActivity) {
                startActivity(this@NuguCelebActivity.alarmIntent())
                sendEasyServiceParams(ClickEventLabels.getClickTagSetI9Lower())
            }
            // Each int is passed to Toast as text, so these values are used as string resource
            // ids.
            getIntEvents().observe(this@NuguCelebActivity) { res ->
                Toast.makeText(
                    this@NuguCelebActivity,
                    res,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun playUrl(url: String) {
        // Requests that arrive while paused are dropped, since the player is null then.
        if (mediaPlayer == null) return
        with(mediaPlayer!!) {
            if (isPlaying) {
                stop()
            }
            val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build()
            try {
                // reset returns the player to idle, the only state where setAudioAttributes and
                // setDataSource are valid.
                reset()
                setAudioAttributes(audioAttributes)
                setDataSource(url)
                // This returns at once; the prepared listener from createMediaPlayer starts
                // playback.
                prepareAsync()

            } catch (e: Exception) {
                // Errors from a bad URL or player state go to the shared error handler instead of
                // escaping.
                processCommonError(e)
            }
        }
    }
}
