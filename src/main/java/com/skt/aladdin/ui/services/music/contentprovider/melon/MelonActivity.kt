/*
 * Hosts the Melon music service screen: onCreate reads the tab titles, wires a ViewPager of
 * song-list pages with two play buttons and a login guide view, then fetches the SVC_MLN service
 * to fill the title and playServiceId. Whatever page is passed to updateSelectPlayButton, as the
 * page-change listener does, becomes currentMelonFragment. The play buttons, getSongs and
 * onServiceStateChanged all read that page, so it must be set before they run. Login, terms,
 * account and device screens are opened for a result, and onActivityResult reloads the service
 * afterwards; a login started by an intent action also finishes this screen with the login
 * outcome.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.text.parseAsHtml
import com.skt.aladdin.R
import com.skt.aladdin.ui.cptype.MusicServiceActivity
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.services.common.SelectMode
import com.skt.aladdin.ui.services.common.ServiceCategory
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.music.contentprovider.melon.songs.MelonTabPagerAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.BaseFragment.BackListener
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.service_common_activity_tabpager.*

class MelonActivity : MusicServiceActivity(), BackListener {

    // Filled from the melon_tab_titles array in onCreate before initViews; indexed by page
    // position in the page-change listener and used as the tab names.
    private lateinit var tabTitles: Array<String>
    private var tabCount = 0

    // lateinit, so reading it before the first updateSelectPlayButton call throws
    // UninitializedPropertyAccessException.
    private lateinit var currentMelonFragment: MelonFragment

    // Set only by the "login" intent action; the next result for request 102 clears it and
    // finishes this activity.
    private var loginPending = false

    // Stays null until loadServiceItem succeeds, so a play click before then passes null to
    // playTracks.
    private var playServiceId: String? = null

    private fun getCurrentMenuId(): String {
        // Falls back to an empty string when the current page has no selected title.
        return currentMelonFragment.getSelectedTitle() ?: ""
    }

    private fun setupTabLayout() {
        commonTabLayout.apply {
            setupWithViewPager(viewPager)
            // Keeps the pager in step with the tab the user taps.
            addOnTabSelectedListener({
                it.apply {
                    viewPager.currentItem = position
                }
            })
            setTabNames(tabTitles.toList())
        }
    }

    private fun loadServiceItem() {
        // The success branch also reruns setupTabLayout, so the tabs are set up once from
        // initViews and again once the service arrives.
        ServiceManager.fetchService("SVC_MLN")
            .bindProgressDialog(createProgressDialog(), ::finish)
            .subscribe({
                title = it.serviceTitle
                // Read later by both play buttons.
                playServiceId = it.playServiceId
                setupTabLayout()
                // Runs after the title and tabs are updated.
                ServiceManager.publish(it, "SVC_MLN")
            }, {
                handleErrorAndFinish(it)
            })
            .addTo(destroyDisposables)
    }

    private fun initViews() {
        val fragmentManager = supportFragmentManager
        val adapter = MelonTabPagerAdapter(this, fragmentManager)
        viewPager.apply {
            setAdapter(adapter)
            // Keeps every page alive: with 3 tab titles the limit is 2, so no page is destroyed
            // while swiping.
            offscreenPageLimit = tabCount - 1
            addOnPageChangeListener(
                onSelected = {
                    AnalyticsTracker.logEvent("music_service", ClickEventLabels.refTag047, arrayOf(tabTitles[it]))
                    // ViewPager's FragmentPagerAdapter tags each page as "android:switcher:<viewId>:<position>"
                    val fragment = supportFragmentManager.findFragmentByTag(
                        "android:switcher:${R.id.viewPager}:${viewPager.currentItem}"
                    ) as? MelonFragment
                    fragment?.let { fr ->
                        if (fr.getSongs().isNotEmpty()) {
                            // Selection is cleared on each page switch so the new page starts with
                            // nothing chosen.
                            fr.deselectAllSongs()
                        }
                        // Makes the newly shown page current and refreshes the play menu from its
                        // song count.
                        updateSelectPlayButton(fr)
                    }
                }
            )
        }
        setupTabLayout()

        selectPlayTextView.singleClick().subscribe {
            AnalyticsTracker.logEvent("music_service", ClickEventLabels.refTag025)
            // SELECT mode plus the current page's selected title; the songs to play come back
            // through getSongs.
            playTracks(ServiceConst.CpType.CP_MLN, playServiceId, SelectMode.SELECT, getCurrentMenuId())
        }.addTo(destroyDisposables)

        allPlayTextView.singleClick().subscribe {
            AnalyticsTracker.logEvent("music_service", ClickEventLabels.refTag014)
            playTracks(ServiceConst.CpType.CP_MLN, playServiceId, SelectMode.ALL, getCurrentMenuId())
        }.addTo(destroyDisposables)

        // Codes 100 to 103 below are matched again in onActivityResult: 102 has its own branch and
        // the others reload the service only if listed in ServiceManager.resultCodes.
        loginAwareView.setServiceTypeCode("SVC_MLN", false)
        voiceGuideView.setServiceTypeCode("SVC_MLN")

        loginAwareView.setClickListener { type, url ->
            when (type) {
                LoginAwareView.GuideType.TERMS_AGREEMENT -> {
                    // Guide types that open a web page do nothing when no URL is supplied.
                    url?.let {
                        startActivityForResult(
                            createWebPageIntent(it),
                            101
                        )
                    }
                }
                LoginAwareView.GuideType.DEVICE_CONNECT -> {
                    startActivityForResult(deviceConnectionChooseIntent(), 100)
                }
                LoginAwareView.GuideType.SERVICE_LOGIN -> {
                    url?.let {
                        AnalyticsTracker.logEvent("music_service", ClickEventLabels.refTag016)
                        startActivityForResult(
                            createWebPageIntent(it, ToolbarMenuType.BACK),
                            102
                        )
                    }
                }
                LoginAwareView.GuideType.SERVICE_ACCOUNT -> {
                    url?.let {
                        AnalyticsTracker.logEvent("music_service", ClickEventLabels.refTag002)
                        startActivityForResult(
                            createWebPageIntent(it, ToolbarMenuType.BACK),
                            103
                        )
                    }
                }
                else -> {}
            }
        }
    }

    override fun handleBack() {
        finish()
    }

    // The toast wording depends on which mode currentPlayer holds; a null currentPlayer skips the
    // toast but still clears the selection.
    override fun onServiceStateChanged() {
        if (currentPlayer != null) {
            if (currentPlayer == SelectMode.ALL) {
                Toast.makeText(this@MelonActivity, R.string.music_all_play_message, Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(
                    this@MelonActivity,
                    getString(R.string.music_select_play_message, currentMelonFragment.getSongs().size),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Clearing selection then refreshing hides or relabels the play menu for the new state.
        currentMelonFragment.deselectAllSongs()
        updateSelectPlayButton(currentMelonFragment)
    }

    override fun getSongs(play: SelectMode): List<MusicSongData.Song> {
        // ALL reads getCheckedSongs from the current page; any other mode reads getSongs.
        return if (play == SelectMode.ALL) {
            currentMelonFragment.getCheckedSongs()
        } else {
            currentMelonFragment.getSongs()
        }
    }

    fun updateSelectPlayButton(melonFragment: MelonFragment) {
        this.currentMelonFragment = melonFragment
        // With 3 songs the menu is shown and the select button is labelled from music_select_play
        // with 3; with 0 the whole menu is GONE.
        val size = melonFragment.getSongs().size
        if (size > 0) {
            musicPlayMenuLayout.visibility = View.VISIBLE
            selectPlayTextView.text = getString(R.string.music_select_play, size)
        } else {
            musicPlayMenuLayout.visibility = View.GONE
        }
    }

    private fun showDefaultSettingDialog() {
        showCommonPopup(
            getString(R.string.melon_default_setting_service_message).parseAsHtml(),
            positiveButtonText = getString(R.string.flo_default_service_setting_button)
        ).subscribeBy(onSuccess = { type ->
            if (type == DialogButton.POSITIVE) { // 설정
                // Only the positive button switches the music service type to SVC_MLN; any other
                // choice leaves it unchanged.
                playerViewModel.updateServiceType(ServiceCategory.MUSIC, "SVC_MLN")
            }
        }).addTo(destroyDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 102 is the service login page opened from the guide view.
            102 -> {
                // 로그인 처리 후,
                if (loginPending) {
                    if (resultCode == Activity.RESULT_OK) {
                        // 서비스상세 로그인 후, 화면 전환을 원한 경우 ok이면 전환하라고 플래그처리
                        setResult(Activity.RESULT_OK, intent)
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                    loginPending = false
                    // finish() does not return early, so the dialog check and the service reload
                    // below still run.
                    finish()
                }

                if (resultCode == Activity.RESULT_OK) {
                    showDefaultSettingDialog()
                }
                // Reloads the service whatever the result code, so the guide view reflects any
                // login change.
                ServiceManager.loadService("SVC_MLN", destroyDisposables)
            }
            else -> {
                // Other request codes reload only when listed in ServiceManager.resultCodes.
                if (ServiceManager.resultCodes.contains(requestCode)) {
                    ServiceManager.loadService("SVC_MLN", destroyDisposables)
                }
            }
        }
    }

    private fun startTicketActivity() {
        AnalyticsTracker.logEvent("music_service", ClickEventLabels.refTag003)
        startActivity(
            ticketListIntent(TicketProvider.MELON.code)
        )
    }

    fun handleIntentAction() {
        // Each action is read from the launching intent and handled once through
        // consumeRequestAction.
        consumeRequestAction(intent) { action, param ->
            when (action) {

                "login" -> {
                    // Setting the flag before the retry makes the later 102 result close this
                    // screen and pass the login outcome back to the caller.
                    loginPending = true
                    loginAwareView.retryClick()
                }

                "setting" -> {
                    loginAwareView.retryClick()
                }

                "tab" -> {
                    // A null param opens the first tab; a non-numeric param makes toInt throw
                    // NumberFormatException.
                    viewPager.setCurrentItem(param?.toInt() ?: 0)
                }

                "ticket" -> {
                    startTicketActivity()
                }

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews touches its views.
        setContentView(R.layout.service_common_activity_tabpager)

        tabTitles = resources.getStringArray(R.array.melon_tab_titles)
        // Needed before initViews, which derives offscreenPageLimit from it.
        tabCount = tabTitles.size

        // Views are wired first so the fetch result can update the title and tabs.
        initViews()
        loadServiceItem()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_ticket, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionTicket -> {
                // Returns true after opening the ticket list; other items go to the superclass.
                startTicketActivity()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(::finish)
        // Cleared until loadServiceItem sets the service title.
        title = ""

        // The shadow shows whenever the app bar is scrolled away from offset 0.
        appbar.addOnOffsetChangedListener { offset ->
            appBar.updateShadowVisibility(offset != 0)
        }
    }
}
