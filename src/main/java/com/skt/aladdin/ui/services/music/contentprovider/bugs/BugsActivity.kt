/*
 * Shows the Bugs music service screen: a tabbed pager of song lists, a login and guide area, and
 * buttons that send all songs or only the selected ones to the player. onCreate inflates the
 * layout, reads the tab titles, wires the views and observers, then asks mainViewModel to load the
 * service info. When that info arrives, its title and play service id are applied, it is published
 * to ServiceManager, and any requested intent action (tab, login, setting, ticket) is handled. The
 * selection adapter comes from serviceViewModel and is kept in songAdapter, which drives both the
 * play menu and getSongs. Coming back from the OAuth login page, or from an activity whose request
 * code ServiceManager.resultCodes contains, reloads the Bugs service.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.google.android.material.appbar.AppBarLayout
import com.skt.aladdin.R
import com.skt.aladdin.ui.cptype.MusicServiceActivity
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.services.common.SelectMode
import com.skt.aladdin.ui.services.common.ServiceCategory
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.common.widget.LoginAwareView.GuideType
import com.skt.aladdin.ui.services.common.widget.voiceguide.view.VoiceGuideView
import com.skt.aladdin.ui.services.music.contentprovider.bugs.list.BugsPagerAdapter
import com.skt.aladdin.ui.services.music.contentprovider.bugs.list.BugsSelectionAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.BaseFragment.BackListener
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.openInAppBrowser
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.CommonTabLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class BugsActivity : MusicServiceActivity(), BackListener {

    private val mainViewModel: BugsMusicViewModel by viewModel()

    private val serviceViewModel: BugsAdapterViewModel by viewModel()

    private lateinit var tabTitles: Array<String>

    /**
     * Set from the tab title count in onCreate before setupViews reads it for the pager's
     * offscreen limit.
     */
    private var tabCount: Int = 0

    private var pendingLogin: Boolean = false

    /**
     * Stays null until serviceViewModel.adapter emits; every reader treats null as having no
     * songs.
     */
    private var songAdapter: BugsSelectionAdapter? = null

    /**
     * Null until service info arrives, and passed to playTracks as it is, so a play tap before
     * then sends null.
     */
    private var playServiceId: String? = null

    private fun bindObservers() {
        // Cancelling the progress dialog closes the whole screen, not just the dialog.
        val progressDialog = createProgressDialog {
            finish()
        }

        // Each observer ignores null emissions and returns early.
        observe(mainViewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
        observe(mainViewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }

        observe(mainViewModel.serviceInfo) { svcItem -> svcItem ?: return@observe;
            title = svcItem.serviceTitle
            playServiceId = svcItem.playServiceId

            ServiceManager.publish(svcItem, "SVC_BUGS")
            // Intent actions are handled here rather than in onCreate, so they run only after the
            // title and playServiceId are set.
            handleIntentAction()
        }

        observe(mainViewModel.loginInfo) { it ?: return@observe;
            // Only a login result carrying a redirect_uri opens the in-app browser; the page's
            // result comes back through onNewIntent.
            it.redirect_uri?.let { redirect_uri ->
                openInAppBrowser(redirect_uri)
            }
        }

        observe(serviceViewModel.adapter) { it ?: return@observe;
            songAdapter = it
            // A new adapter refreshes the play menu at once, so its current selection count is
            // shown.
            updatePlayMenu(it)
        }
    }

    private fun setupTabs() {
        val tabLayout = findViewById<CommonTabLayout>(R.id.commonTabLayout)
        tabLayout.setupWithViewPager(findViewById<BaseViewPager>(R.id.viewPager))

        tabLayout.addOnTabSelectedListener(onSelected = { tab ->
            tab.let {
                findViewById<BaseViewPager>(R.id.viewPager).currentItem = tab.position
                // Logs the title at the tab's position, which assumes the tab count matches the
                // number of entries in tabTitles.
                AnalyticsTracker.logEvent("music_service", ClickEventLabels.getTabSelectLabels(), arrayOf(tabTitles[tab.position]))
            }
        })
        tabLayout.setTabNames(tabTitles.toList())
    }

    private fun handleIntentAction() {
        consumeRequestAction(intent) { action, extra ->
            when (action) {
                "tab" -> {
                    // A missing extra selects the first tab; an extra that is not a number makes
                    // toInt throw.
                    findViewById<BaseViewPager>(R.id.viewPager).currentItem = extra?.toInt() ?: 0
                }
                "login" -> {
                    // Both "login" and "setting" replay the login view's click; only "login" also
                    // sets pendingLogin.
                    pendingLogin = true

                    findViewById<LoginAwareView>(R.id.loginAwareView).retryClick()
                }
                "setting" -> findViewById<LoginAwareView>(R.id.loginAwareView).retryClick()
                "ticket" -> {
                    openTicketList()
                }
            }
        }
    }

    private fun setupViews() {
        val adapter = BugsPagerAdapter(this,supportFragmentManager)
        findViewById<BaseViewPager>(R.id.viewPager).adapter = adapter
        // Keeps every page alive: with three titles the limit is 2, and with one title it is 0.
        findViewById<BaseViewPager>(R.id.viewPager).offscreenPageLimit = tabCount - 1
        setupTabs()
        // Each click subscription is added to destroyDisposables, so it is disposed together with
        // the activity.
        findViewById<Button>(R.id.selectPlayTextView).singleClick().subscribe {
            AnalyticsTracker.logEvent("music_service", ClickEventLabels.getSelectPlayLabels())

            playTracks(ServiceConst.CpType.CP_BUGS, playServiceId, SelectMode.SELECT)
        }.addTo(destroyDisposables)

        findViewById<Button>(R.id.allPlayTextView).singleClick().subscribe {
            AnalyticsTracker.logEvent("music_service", ClickEventLabels.getAllPlayLabels())

            playTracks(ServiceConst.CpType.CP_BUGS, playServiceId, SelectMode.ALL)
        }.addTo(destroyDisposables)

        val loginAwareView = findViewById<LoginAwareView>(R.id.loginAwareView)
        loginAwareView.setServiceTypeCode("SVC_BUGS", false)
        findViewById<VoiceGuideView>(R.id.voiceGuideView).setServiceTypeCode("SVC_BUGS")
        // Each guide type starts its own flow with its own request code (100, 103, 101); for
        // login, account and terms, a null arg does nothing.
        loginAwareView.setClickListener { type, arg ->
            when (type) {
                GuideType.DEVICE_CONNECT -> {
                    startActivityForResult(deviceConnectionChooseIntent(), 100)
                }
                GuideType.SERVICE_LOGIN -> {
                    if (arg != null) {
                        AnalyticsTracker.logEvent("music_service", ClickEventLabels.getLoginLabels())
                        // Starts loading the login info; its redirect_uri is then opened by the
                        // loginInfo observer.
                        mainViewModel.loadLogin()
                    }
                }
                GuideType.SERVICE_ACCOUNT -> {
                    if (arg != null) {
                        AnalyticsTracker.logEvent("music_service", ClickEventLabels.getServiceAccountLabels())

                        startActivityForResult(createWebPageIntent(arg, ToolbarMenuType.BACK), 103)
                    }
                }
                GuideType.TERMS_AGREEMENT -> {
                    if (arg != null) {
                        startActivityForResult(createAgreementAddIntent(arg), 101)
                    }
                }
                else -> {}
            }
        }
    }

    private fun showServiceSettingDialog() {
        // The message string is HTML and is rendered with legacy mode before it is shown.
        val message = HtmlCompat.fromHtml(getString(R.string.bugs_default_setting_service_message), HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        val button = getString(R.string.bugs_default_service_setting_button)

        showCommonPopup(message, positiveButtonText = button)
            .subscribeBy(onSuccess = {
                if (it == InputDialog.DialogButton.POSITIVE) {
                    // Only the positive button makes Bugs the music service type; dismissing the
                    // popup changes nothing.
                    playerViewModel.updateServiceType(ServiceCategory.MUSIC, "SVC_BUGS")
                }
            }).addTo(destroyDisposables)
    }

    private fun openTicketList() {
        AnalyticsTracker.logEvent("music_service", ClickEventLabels.getTicketLabels())

        startActivity(ticketListIntent(TicketProvider.BUGS.code))
    }

    private fun updatePlayMenu(bugsSongAdapter: BugsSelectionAdapter?) {
        // A null adapter counts as zero songs. For example, three selected songs show the menu
        // with the select button labelled for 3, while zero hides the whole menu.
        val count = bugsSongAdapter?.getSelectedSongs()?.size ?: 0
        if (count > 0) {
            findViewById<LinearLayout>(R.id.musicPlayMenuLayout).visibility = View.VISIBLE

            findViewById<Button>(R.id.selectPlayTextView).text = getString(R.string.music_select_play, count)
        } else {
            findViewById<LinearLayout>(R.id.musicPlayMenuLayout).visibility = View.GONE
        }
    }

    /**
     * Back handling closes the screen instead of stepping back through the pager.
     */
    override fun handleBack() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_activity_tabpager)

        tabTitles = resources.getStringArray(R.array.bugs_tab_titles)
        // Must come before setupViews, which uses tabCount and tabTitles.
        tabCount = tabTitles.size

        setupViews()

        bindObservers()

        // Called last, after the observers are bound, so the service info result goes to the
        // handlers above.
        mainViewModel.loadServiceInfo()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
        // The title stays blank until the serviceInfo observer sets the service title.
        title = ""

        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener { verticalOffset ->
            appBar.updateShadowVisibility(verticalOffset != 0)
        }
    }

    override fun onServiceStateChanged() {
        currentPlayer?.let {
            // ALL gets a fixed message; every other mode shows a message built from the current
            // selected count.
            if (it == SelectMode.ALL) {
                Toast.makeText(this, R.string.music_all_play_message, Toast.LENGTH_SHORT).show()
            } else {
                val selectedSize = songAdapter?.getSelectedSongs()?.size ?: 0
                Toast.makeText(this, getString(R.string.music_select_play_message, selectedSize), Toast.LENGTH_SHORT).show()
            }
        }
        // After the toast the selection is cleared and the play menu is refreshed from the cleared
        // adapter.
        songAdapter?.clearSelection()
        updatePlayMenu(songAdapter)
    }

    /**
     * ALL returns every song and any other mode returns the selection; a null adapter gives an
     * empty list.
     */
    override fun getSongs(play: SelectMode): List<MusicSongData.Song> = (if (play == SelectMode.ALL) songAdapter?.getAllSongs() else songAdapter?.getSelectedSongs()) ?: emptyList()

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the ticket action, which onOptionsItemSelected handles by opening the ticket list.
        menuInflater.inflate(R.menu.menu_ticket, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item goes on to the base class.
        if (item.itemId == R.id.actionTicket) {
            openTicketList()
            return true
        }
        return super.onOptionsItemSelected(item)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Returning from the service's OAuth login page
        intent?.data?.let { uri ->
            when (uri.authority) {
                "oauth2result" -> {
                    ServiceManager.loadService("SVC_BUGS", destroyDisposables)
                    showServiceSettingDialog()
                    // Clears the data on this intent after it has been handled.
                    intent.data = null
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request codes in ServiceManager.resultCodes trigger a reload, and the reload
        // happens whatever the resultCode is.
        if (ServiceManager.resultCodes.contains(requestCode)) {
            ServiceManager.loadService("SVC_BUGS", destroyDisposables)
        }
    }
}
