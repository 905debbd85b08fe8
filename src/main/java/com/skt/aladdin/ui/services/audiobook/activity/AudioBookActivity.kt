/*
 * Hosts the audiobook service screen, which builds its tabs only after the view model's auth
 * request succeeds. onCreate attaches the login and voice guide views and registers observers. On
 * a fresh start it then asks the view model for auth. When auth emits, the pager and tabs are
 * built and the SVC_AUDIO service is reloaded. The view model also drives progress, errors and the
 * title. The terms-agreement screen is started with request code 101, and its return loads the
 * service again. The menu opens the ticket list or search, and tab views and clicks are logged to
 * analytics.
 */
package com.skt.aladdin.ui.services.audiobook.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.skt.aladdin.R
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.TabPagerAdapter
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import kotlinx.android.synthetic.main.service_common_activity_tabpager.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioBookActivity :
    LostDeviceActivity()
    , BaseFragment.BackListener {
    /**
     * Closes the whole activity whenever handleBack is called through BaseFragment.BackListener.
     */
    override fun handleBack() {
        finish()
    }
    private val viewModel: AudiobookViewModel by viewModel()

    /**
     * The length of this array sets the number of tabs and the offscreen limit, and its indexes
     * match pager positions in the analytics labels.
     */
    private val tabTitles by lazy {
        resources.getStringArray(R.array.audiobook_tab_titles)
    }

    private fun setupViewPager() {
        viewPager.adapter = TabPagerAdapter(tabTitles, supportFragmentManager)
        // Keeps every other tab alive, e.g. 3 titles give a limit of 2, so switching tabs does not
        // rebuild their fragments.
        viewPager.offscreenPageLimit = tabTitles.size - 1
        // The first tab is logged here because the selection listener is added after
        // setupWithViewPager and does not report the initial selection.
        AnalyticsTracker.logEvent(
            "audio_service",
            ClickEventLabels.REFTAG214,
            arrayOf(tabTitles[0])
        )


        commonTabLayout.apply {
            setupWithViewPager(viewPager)
            // A tapped tab moves the pager and logs its title; a null tab is ignored.
            addOnTabSelectedListener(onSelected = {
                it?.let {
                    viewPager.currentItem = it.position
                    AnalyticsTracker.logEvent(
                        "audio_service",
                        ClickEventLabels.REFTAG214,
                        arrayOf(tabTitles[it.position])
                    )
                }

            })
            setTabNames(tabTitles.toList())
        }
    }

    private fun loadInitialFragment() {
        // The tabs do not exist until this request's result reaches the observeAuth observer.
        viewModel.requestAudienAuth()
    }

    private fun observeViewModel() {
        // Cancelling the progress dialog finishes the activity.
        val progress = createProgressDialog {
            // cancel force
            finish()
        }

        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progress, it)
        }


        observe(viewModel.getErrors()) { it ?: return@observe;
            when (it) {
                is AudiobookViewModel.ErrorThrowable -> {
                    // An ErrorThrowable with a cause shows a retry popup and passes finish as its
                    // callback; one without a cause shows nothing.
                    it.cause?.let { cause -> showRetryPopup(cause) {
                        finish()
                    } }
                }

                else -> {
                    processCommonError(it)
                }
            }
        }

        observe(viewModel.getServiceItemLiveData()) { it ?: return@observe;
            title = it.serviceTitle
        }

        // Every non-null auth emission sets a new pager adapter and reloads SVC_AUDIO with
        // destroyDisposables.
        observe(viewModel.observeAuth()) { it ?: return@observe;
            setupViewPager()
            ServiceManager.reloadService("SVC_AUDIO", destroyDisposables)
        }
    }

    fun openTicketList() {
        AnalyticsTracker.logEvent(
            "audio_service",
            ClickEventLabels.REFTAG065
        )
        startActivity(ticketListIntent(TicketProvider.AUDIEN.code))
    }

    /**
     * Only the "ticket" action opens the ticket list; any other action is consumed with no effect.
     */
    fun handleIntentAction() {
        consumeRequestAction(intent) { action, _ ->
            when (action) {
                "ticket" -> openTicketList()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the terms-agreement request from loginAwareView; the service is loaded again
        // whatever the resultCode.
        when (requestCode) {
            101 -> {
                ServiceManager.loadService("SVC_AUDIO", destroyDisposables)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_activity_tabpager)

        viewModel.observeServiceItem()

        loginAwareView.setServiceTypeCode("SVC_AUDIO", false)
        // Only a terms-agreement guide with a non-null url opens the agreement screen.
        loginAwareView.setClickListener { status, url ->
            if (status == LoginAwareView.GuideType.TERMS_AGREEMENT && url != null) {
                startActivityForResult(
                    createAgreementAddIntent(url),
                    101
                )
            }
        }

        voiceGuideView.setServiceTypeCode("SVC_AUDIO")

        // Observers are registered before the auth request below starts.
        observeViewModel()

        // After recreation the auth request is not sent again; the activity keeps the same view
        // model obtained through by viewModel().
        if (savedInstanceState == null) {
            loadInitialFragment()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_ticket, menu)
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item or an unknown id falls through to the superclass.
        return when (item?.itemId) {
            R.id.actionTicket -> {
                openTicketList()
                true
            }
            R.id.actionSearch -> {
                AnalyticsTracker.logEvent(
                    "audio_service",
                    ClickEventLabels.REFTAG150
                )
                startActivity(Intent(this, AudioBookSearchActivity::class.java))
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // The title stays blank until the service item observer sets serviceTitle.
        title = ""
        appbar.addOnOffsetChangedListener { verticalOffset ->
            //(verticalOffset != 0) 스크롤 될 때 (verticalOffset == 0) 리스트가 생성 됐을 때
            appBar.updateShadowVisibility(verticalOffset != 0)
        }
    }
}
