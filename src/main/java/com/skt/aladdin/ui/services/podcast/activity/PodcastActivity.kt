/*
 * Hosts the podcast service screen. onCreate tags the login and voice-guide views with
 * SVC_PODCAST, registers view-model observers, then fetches the service item through
 * ServiceManager. A successful fetch starts view-model loading and publishes the item, and a
 * failed one shows a retry popup. When the view model's service item arrives, the title is set and
 * the tab pager is built. The app bar adds a search button and a shadow driven by scrolling.
 */
package com.skt.aladdin.ui.services.podcast.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.google.android.material.tabs.TabLayout
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.podcast.home.PodcastTabPagerAdapter
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.CommonAppBarLayout

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.podcast_toolbar_main.*
import kotlinx.android.synthetic.main.service_common_activity_tabpager.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

class PodcastActivity : LostDeviceActivity(), BaseFragment.BackListener {

    private val viewModel: PodcastViewModel by viewModel()

    /**
     * Lazy because resources can only be read once the activity is attached; first used when the
     * pager is built.
     */
    private val tabTypes by lazy {
        resources.getStringArray(R.array.ppodcast_tab_types)
    }

    override fun handleBack() = finish()

    fun handleVoiceAction() {
        // Reads the requested action from the launch intent; only "utilize" opens the voice guide
        // page, and other actions are ignored.
        consumeRequestAction(intent) { action, param ->
            when (action) {
                "utilize" -> {
                    voiceGuideView.openVoiceGuidePage()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_activity_tabpager)

        loginAwareView.setServiceTypeCode("SVC_PODCAST", false)
        voiceGuideView.setServiceTypeCode("SVC_PODCAST")

        observeViewModel()

        requestServiceItem()
    }

    private fun requestServiceItem() {
        // The progress dialog stays up while the fetch runs, with ::finish as its callback, and
        // the subscription is disposed with the activity.
        ServiceManager.fetchService("SVC_PODCAST")
            .bindProgressDialog(createProgressDialog(), ::finish)
            .subscribe(
                {
                    // The view model starts loading before the item is published under the same
                    // service code.
                    viewModel.startLoading()
                    ServiceManager.publish(it, "SVC_PODCAST")
                },
                {
                    // On failure, the popup's callback closes the screen.
                    showRetryPopup(it) {
                        finish()
                    }
                }
            )
            .addTo(destroyDisposables)
    }

    @SuppressLint("InflateParams")
    private fun setupViewPagerAndTabs() {
        viewPager.apply {
            adapter = PodcastTabPagerAdapter(tabTypes, supportFragmentManager)
            // Keeps every other page loaded, so switching tabs does not destroy pages; for
            // example, 3 tab types give a limit of 2.
            offscreenPageLimit = tabTypes.size - 1
        }

        // Logs the first tab as the opening view, and the selection listener logs later tabs;
        // throws if the array is empty.
        AnalyticsTracker.logEvent(
            "audio_service",
            ClickEventLabels.refTag030,
            arrayOf(tabTypes[0]))

        commonTabLayout.apply {
            tabMode = TabLayout.MODE_FIXED
            setupWithViewPager(viewPager)
            addOnTabSelectedListener(
                onSelected = {
                    if (it != null) {
                        viewPager.currentItem = it.position

                        AnalyticsTracker.logEvent(
                            "audio_service",
                            ClickEventLabels.refTag030,
                            arrayOf(tabTypes[it.position])
                        )
                    }
                }
            )
            setTabNames(tabTypes.toList())
        }
    }

    private fun observeViewModel() {
        // One dialog instance is reused for every progress state, and its lambda finishes the
        // activity.
        val progressDialog = createProgressDialog { finish() }
        viewModel.progressState.observe(this, Observer { state ->
            setDialogShowing(progressDialog, state)
        })

        viewModel.getErrors().observe(this) { cause ->
            processCommonError(cause)
        }

        // Each emitted service item retitles the screen and runs the pager and tab setup again.
        viewModel.getServiceItemLiveData().observe(this, Observer {
            setTitle(it.serviceTitle)
            setupViewPagerAndTabs()
        })
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        with(appBar) {
            setNavigationBack { finish() }

            // Inflate the podcast toolbar content and add it to the app bar's toolbar
            toolbar.apply {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with attachToRoot false so the toolbar supplies layout params, then
                // added explicitly.
                val view = inflater.inflate(R.layout.podcast_toolbar_main, this, false)
                addView(view)
            }

            // Each tap emitted by singleClick is logged and opens podcast search; the subscription
            // is disposed with the activity.
            toolbarSearch.singleClick().subscribe {
                AnalyticsTracker.logEvent(
                    "audio_service",
                    ClickEventLabels.bbqMenuSettingSaveButton,
                    arrayOf())
                startActivity(Intent(this@PodcastActivity, PodcastSearchActivity::class.java))
            }.addTo(destroyDisposables)

            // Clears the activity title; the service-item observer sets it from serviceTitle.
            this@PodcastActivity.title = ""

            // The shadow shows whenever the app bar is offset from rest; for example, -24 shows it
            // and 0 hides it.
            this@PodcastActivity.appbar.addOnOffsetChangedListener { offset ->
                updateShadowVisibility(offset != 0)
            }
        }
    }
}
