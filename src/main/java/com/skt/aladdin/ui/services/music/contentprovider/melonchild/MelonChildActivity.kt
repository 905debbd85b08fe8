/*
 * Runs a tabbed pager screen for the SVC_MLN_CHL music service. onCreate reads the tab titles,
 * builds the pager, tabs and buttons in initViews, then fetches the service info, which supplies
 * the title and playServiceId. Selecting a page finds that page's MelonChildFragment and passes it
 * to updatePlayMenu, which stores it as currentMelonChildFragment. The play buttons, getSongs and
 * onServiceStateChanged all read that field, so updatePlayMenu must have run before any of them.
 * The login guide view launches screens with request codes 100 to 103, and onActivityResult
 * reloads the service from their results.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melonchild

import com.skt.nugumobilebase.ui2.singleClick
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.text.parseAsHtml
import com.google.android.material.appbar.AppBarLayout
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.cptype.MusicServiceActivity
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.services.common.SelectMode
import com.skt.aladdin.ui.services.common.ServiceCategory
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.common.widget.voiceguide.view.VoiceGuideView
import com.skt.aladdin.ui.services.music.contentprovider.melonchild.adapter.MelonChildPagerAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.BaseFragment.BackListener
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.CommonTabLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class MelonChildActivity : MusicServiceActivity(), BackListener {

    /**
     * Filled in onCreate before initViews runs. The page listener indexes it by the selected
     * position for the analytics label, and setupTabLayout uses it for the tab names.
     */
    private lateinit var tabTitles: Array<String>
    /**
     * Equal to tabTitles.size. It is set before initViews so that offscreenPageLimit is computed
     * from the real count.
     */
    private var tabCount = 0
    /**
     * Set only by updatePlayMenu. Kotlin throws UninitializedPropertyAccessException if it is read
     * before that first call.
     */
    private lateinit var currentMelonChildFragment: MelonChildFragment
    /**
     * Set only by the "login" launch action. While it is true, a result for request 102 sets this
     * activity's result and finishes it, and the flag is then cleared.
     */
    private var loginRequested = false
    /**
     * Stays null until fetchService succeeds. It is passed to playTracks as it stands, so a tap
     * before then sends null.
     */
    private var playServiceId: String? = null

    /**
     * Menu id of the fragment last passed to updatePlayMenu, which both play buttons pass to
     * playTracks.
     */
    private val currentFragmentMenuId: String
        get() = currentMelonChildFragment.getMenuId()

    /**
     * Called from initViews and again after the service info arrives.
     */
    private fun setupTabLayout() {
        findViewById<CommonTabLayout>(R.id.commonTabLayout).apply {
            setupWithViewPager(this@MelonChildActivity.findViewById(ViewIds.viewPager))
            addOnTabSelectedListener(
                onSelected = {
                    if (it != null) {
                        // A null tab is ignored; otherwise the pager moves to the tab's position.
                        this@MelonChildActivity.findViewById<BaseViewPager>(ViewIds.viewPager).currentItem = it.position
                    }
                }
            )
            setTabNames(tabTitles.toList())
        }
    }

    /**
     * The fetch is bound to a progress dialog that has finish as its callback. An error shows a
     * retry popup whose callback also finishes the activity. The subscription is disposed with
     * destroyDisposables.
     */
    private fun requestServiceInfo() {
        ServiceManager.fetchService("SVC_MLN_CHL")
            .bindProgressDialog(createProgressDialog(), this::finish)
            .subscribe({
                title = it.serviceTitle
                playServiceId = it.playServiceId
                setupTabLayout()
                // Hands the fetched service back to ServiceManager under the same service code.
                ServiceManager.publish(it, "SVC_MLN_CHL")
            }, {
                showRetryPopup(it, {
                    finish()
                })
            }).addTo(destroyDisposables)
    }

    private fun initViews() {

        findViewById<BaseViewPager>(ViewIds.viewPager).apply {

            adapter = MelonChildPagerAdapter(this@MelonChildActivity, supportFragmentManager)

            // Keeps every page but the visible one loaded, so 3 tabs give a limit of 2.
            offscreenPageLimit = tabCount - 1
            // On each page change the listener logs the tab title, finds the page's fragment by
            // tag and makes that fragment current.
            addOnPageChangeListener(onSelected = {
                    AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.clickTagSetT5Lower,
                        arrayOf(tabTitles[it])
                    )
                    // Tag under which the pager adapter keeps the fragment of the current page
                    (supportFragmentManager.findFragmentByTag("android:switcher:${ViewIds.viewPager}:$currentItem") as? MelonChildFragment)?.let {
                        // The list is reset only when the fragment is attached, but updatePlayMenu
                        // runs in either case.
                        if (it.isAdded) {
                            it.resetRecyclerView()
                        }
                        updatePlayMenu(it)
                    }
                }
            )
        }
        setupTabLayout()

        findViewById<Button>(ViewIds.selectPlayTextView).apply {
            singleClick().subscribe {
                AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.clickTagSelectPlay
                )
                // SELECT mode; the all-play button below passes ALL with the same service id and
                // menu id.
                playTracks(CpType.CP_MLN, playServiceId, SelectMode.SELECT, currentFragmentMenuId)
            }.addTo(destroyDisposables)
        }

        findViewById<Button>(ViewIds.allPlayTextView).apply {
            singleClick().subscribe {
                AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.clickTagAllPlay
                )
                playTracks(CpType.CP_MLN, playServiceId, SelectMode.ALL, currentFragmentMenuId)
            }.addTo(destroyDisposables)
        }

        findViewById<LoginAwareView>(ViewIds.loginAwareView).apply {
            setServiceTypeCode("SVC_MLN_CHL", requestServiceItemAPI = false)
        }

        findViewById<VoiceGuideView>(ViewIds.voiceGuideView).setServiceTypeCode("SVC_MLN_CHL")

        // For agreement, login and account guides a null actionUrl launches nothing. The
        // device-connect guide ignores actionUrl.
        findViewById<LoginAwareView>(ViewIds.loginAwareView).setClickListener { guideType, actionUrl ->
            when (guideType) {

                LoginAwareView.GuideType.DEVICE_CONNECT -> {
                    // Request codes 100, 101 and 103 fall into the else branch of onActivityResult
                    // and reload the service only if ServiceManager lists them as result
                    // codes.
                    startActivityForResult(deviceConnectionChooseIntent(), 100)
                }

                LoginAwareView.GuideType.TERMS_AGREEMENT -> {
                    actionUrl?.let {
                        startActivityForResult(createAgreementAddIntent(it), 101)
                    }
                }

                LoginAwareView.GuideType.SERVICE_LOGIN -> {
                    actionUrl?.let {
                        AnalyticsTracker.logEvent(
                                "music_service",
                                ClickEventLabels.clickTagServiceLogin
                        )
                        // Request 102 is the only code with its own branch in onActivityResult.
                        startActivityForResult(
                            createWebPageIntent(it, ToolbarMenuType.BACK),
                            102
                        )
                    }
                }

                LoginAwareView.GuideType.SERVICE_ACCOUNT -> {
                    actionUrl?.let {
                        AnalyticsTracker.logEvent(
                                "music_service",
                                ClickEventLabels.clickTagServiceAccount
                        )
                        startActivityForResult(
                            createWebPageIntent(it, ToolbarMenuType.BACK),
                            103
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Only the positive button acts: it sets the music service type to SVC_MLN. Any other button
     * leaves the setting unchanged.
     */
    private fun showDefaultSettingDialog() {
        val message = getString(R.string.melon_default_setting_service_message).parseAsHtml()
        val buttonText = getString(R.string.flo_default_service_setting_button)
        showCommonPopup(message, positiveButtonText = buttonText)
            .subscribeBy(onSuccess = {
                if (it == DialogButton.POSITIVE) {
                    playerViewModel.updateServiceType(ServiceCategory.MUSIC, "SVC_MLN")
                }
            }).addTo(destroyDisposables)
    }

    override fun handleBack() {
        finish()
    }

    /**
     * Shows a toast when currentPlayer is set. For any mode other than ALL, the message includes
     * the current fragment's song count; for example, 5 songs fill the format argument with 5.
     * Afterwards it clears the selection and refreshes the play menu.
     */
    override fun onServiceStateChanged() {

        currentPlayer?.let {
            if (it == SelectMode.ALL) {
                Toast.makeText(this, R.string.music_all_play_message, Toast.LENGTH_SHORT).show()
            } else {
                val message = getString(R.string.music_select_play_message, currentMelonChildFragment.getSongs().size)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }

        currentMelonChildFragment.clearSelection()
        updatePlayMenu(currentMelonChildFragment)
    }

    override fun getSongs(selectMode: SelectMode): List<MusicSongData.Song> {
        return if (selectMode == SelectMode.ALL) {
            currentMelonChildFragment.getSelectedSongs()
        } else {
            currentMelonChildFragment.getSongs()
        }
    }

    /**
     * Also makes the given fragment current. With 12 songs the menu is shown and the select button
     * reads music_select_play formatted with 12. With 0 songs the menu is hidden.
     */
    fun updatePlayMenu(fragment: MelonChildFragment) {
        currentMelonChildFragment = fragment
        fragment.getSongs().size.let {
            if (it > 0) {
                findViewById<LinearLayout>(ViewIds.musicPlayMenuLayout).visibility = View.VISIBLE
                findViewById<Button>(ViewIds.selectPlayTextView).text = getString(R.string.music_select_play, it)
            } else {
                findViewById<LinearLayout>(ViewIds.musicPlayMenuLayout).visibility = View.GONE
            }
        }
    }

    /**
     * "tab" moves the pager to param parsed as an Int, or to page 0 when param is null; a
     * non-numeric param throws NumberFormatException. "login" sets loginRequested before repeating
     * the guide click, while "setting" only repeats the click. Other actions are ignored.
     */
    fun handleLaunchIntent() {
        consumeRequestAction(intent) { action, param ->
            when (action) {
                "tab" -> {
                    findViewById<BaseViewPager>(ViewIds.viewPager).currentItem = param?.toInt() ?: 0
                }
                "login" -> {
                    loginRequested = true
                    findViewById<LoginAwareView>(ViewIds.loginAwareView).retryClick()
                }
                "setting" -> {
                    findViewById<LoginAwareView>(ViewIds.loginAwareView).retryClick()
                }
            }
        }
    }

    /**
     * For 102, when loginRequested is set, OK returns RESULT_OK together with the launching
     * intent, and any other result returns RESULT_CANCELED, before the activity finishes. Whether
     * or not the flag was set, an OK result then opens the default-service dialog and the service
     * is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            102 -> {
                if (loginRequested) {
                    if (resultCode == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK, intent)
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                    loginRequested = false
                    finish()
                }
                if (resultCode == Activity.RESULT_OK) {
                    showDefaultSettingDialog()
                }
                ServiceManager.loadService("SVC_MLN_CHL", destroyDisposables)
            }

            else -> {
                // Any other request code reloads the service only if it appears in
                // ServiceManager.resultCodes.
                if (ServiceManager.resultCodes.contains(requestCode)) {
                    ServiceManager.loadService("SVC_MLN_CHL", destroyDisposables)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.service_common_activity_tabpager)
        // Must come before initViews, which reads tabTitles and tabCount.
        tabTitles = resources.getStringArray(R.array.melon_child_tab_titles)
        tabCount = tabTitles.size
        initViews()
        // Runs after initViews so that setupTabLayout, called again on success, finds the pager
        // already configured.
        requestServiceInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the ticket menu visible.
        menuInflater.inflate(R.menu.menu_ticket, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // Opens the ticket list filtered by TicketProvider.MELON's code; other items go to the
            // superclass.
            R.id.actionTicket -> {
                AnalyticsTracker.logEvent(
                        "music_service",
                        ClickEventLabels.clickTagTicket
                )
                startActivity(ticketListIntent(TicketProvider.MELON.code))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back navigation finishes the activity and the title is cleared. The shadow shows whenever
     * the app bar offset is nonzero, so a fully expanded bar at offset 0 hides it.
     */
    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(this::finish)
        title = ""
        findViewById<AppBarLayout>(ViewIds.appbar).addOnOffsetChangedListener { it ->
            appBar.updateShadowVisibility(it != 0)
        }
    }
}
