/*
 * Shows a music service screen with tabbed song lists in a view pager, a bar for playing selected
 * or all songs, and a login guide view that opens device, terms, login or account screens.
 * onCreate reads the tab titles, wires the views and observers, then starts the service detail
 * load. When that detail arrives, the observer sets the title and serviceId, publishes the item to
 * ServiceManager, and only then runs handleIntentActions. The play buttons read serviceId.
 * getSongs and onServiceStateChanged read currentFloFragment, which updateSelectionBar sets.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo

import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.aladdin.ui.services.common.SelectMode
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
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.services.common.ServiceCategory
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.common.widget.LoginAwareView.GuideType
import com.skt.aladdin.ui.services.common.widget.voiceguide.view.VoiceGuideView
import com.skt.aladdin.ui.services.music.contentprovider.flo.playlist.TabPagerAdapter
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.createProgressDialog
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

class FloActivity : MusicServiceActivity(), BaseFragment.BackListener
{
    // The view model is supplied by Koin and supplies progress, error, service detail and login
    // streams to bindObservers.
    private val viewModel: FloChannelViewModel by viewModel()

    // 탭 화면을 표시하기 위한 변수.
    private lateinit var tabTitles: Array<String>
    // Kept equal to the number of tab titles and used to size the pager's offscreen page limit.
    private var tabCount: Int = 0
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_activity_tabpager)
        // Titles and count must be set before setupViews, which reads both for the page limit, tab
        // names and analytics labels.
        tabTitles = resources.getStringArray(R.array.flo_tab_titles)
        tabCount = tabTitles.size
        setupViews()
        // Observers are registered before the detail load starts, so its progress, errors and
        // result go to the handlers in bindObservers.
        bindObservers()
        // 서비스의 세부 정보 가져오기.
        viewModel.loadServiceDetail()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout)
    {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
        setTitle("")
        // The shadow shows whenever the app bar is offset by any amount, and hides only at offset
        // 0.
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener {
            offset -> appBar.updateShadowVisibility(offset != 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean
    {
        menuInflater.inflate(R.menu.menu_ticket, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean
    {
        val id = item?.itemId

        // A null item gives a null id, which fails this check and falls through to the default
        // handling.
        return if (id == R.id.actionTicket)
        {
            openTicketList()
            true
        }
        else
        {
            super.onOptionsItemSelected(item)
        }
    }

    private fun bindObservers()
    {
        // The block given to the progress dialog finishes the activity whenever the dialog invokes
        // it.
        val dlgProgress = createProgressDialog {
            finish()
        }
        observe(viewModel.progressState) { loading -> loading ?: return@observe;
            setDialogShowing(dlgProgress, loading)
        }
        observe(viewModel.getErrors()) { error -> error ?: return@observe;
            // A ConfirmPopupThrowable shows a retry popup for its cause, and leaving that popup
            // finishes the screen. If its cause is null, nothing is shown.
            if (error is FloChannelViewModel.ConfirmPopupThrowable)
            {
                error.cause?.let { showRetryPopup(it) { finish() } }
            }
            else
            {
                processCommonError(error)
            }
        }
        observe(viewModel.serviceItemInfo) { item -> item ?: return@observe;
            setTitle(item.serviceTitle)
            // serviceId stays null until this emission, so play taps made earlier pass null to
            // playTracks.
            serviceId = item.playServiceId
            // 서비스 등록
            ServiceManager.publish(item, "SVC_MUSIC_MATE")
            // handleIntentActions
            handleIntentActions()

        }
        // Only a login result that has a redirect_uri opens the in-app browser. A result whose
        // data authority is oauth2result is handled in onNewIntent.
        observe(viewModel.loginInfo) { it ?: return@observe;
            it.redirect_uri?.let { uri ->
                openInAppBrowser(uri)
            }
        }
    }

    private fun setupViews()
    {
        val tabPagerAdapter = TabPagerAdapter(
            this,
            supportFragmentManager
        ) //탭 설정

        // 뷰페이저에 어댑터 연결.
        findViewById<BaseViewPager>(R.id.viewPager).apply {
            adapter = tabPagerAdapter
            // Keeps every other page alive. For example, 4 tabs give a limit of 3, so all four
            // fragments stay loaded while the user switches tabs.
            offscreenPageLimit = tabCount - 1
        }.addOnPageChangeListener(onSelected = {
                position ->
                AnalyticsTracker.logEvent(
                    "music_service", ClickEventLabels.tabSelected, arrayOf(tabTitles[position])
                )
                when(position){

                    // The first tab holds FloEditorsPickFragment. Selecting it resets its scroll
                    // and hides the selection bar, and currentFloFragment keeps its previous
                    // value.
                    0 -> {
                        // The tag is built from the pager id and its current item, so the page is
                        // found only if the adapter tagged its fragments in this form.
                        val page = supportFragmentManager.findFragmentByTag(
                            "android:switcher:" + R.id.viewPager + ":" + findViewById<BaseViewPager>(R.id.viewPager).currentItem
                        ) as? FloEditorsPickFragment
                        if(page?.isAdded == true) {
                            page.resetScroll()
                        }
                        updateSelectionBar(null)
                    }
                    else -> {
                        // Any other tab is expected to be a FloFragment. If the lookup or the cast
                        // fails, neither the scroll nor the selection bar changes.
                        val page = supportFragmentManager.findFragmentByTag(
                            "android:switcher:" + R.id.viewPager + ":" + findViewById<BaseViewPager>(R.id.viewPager).currentItem
                        ) as? FloFragment
                        if (page != null) {
                            if (page.isAdded) {
                                page.scrollToTop()
                            }
                            // Makes this page the currentFloFragment and shows or hides the bar to
                            // match its selection count.
                            updateSelectionBar(page)
                        }
                    }
                }
            }
        )

        findViewById<CommonTabLayout>(R.id.commonTabLayout).apply {
            setupWithViewPager(findViewById(R.id.viewPager))
        }.addOnTabSelectedListener(
            onSelected = { tab ->
                tab.let {
                    // Keeps the pager in step with a tapped tab. Pager swipes reach the page
                    // listener above instead.
                    findViewById<BaseViewPager>(R.id.viewPager).setCurrentItem(tab.position)
                }

            }
        )
        findViewById<CommonTabLayout>(R.id.commonTabLayout).setTabNames(tabTitles.toList())

        val btnPlaySelected = findViewById<Button>(R.id.selectPlayTextView)
        // Both play subscriptions are added to destroyDisposables, which ties them to that
        // disposable set.
        btnPlaySelected.singleClick().subscribe {
            AnalyticsTracker.logEvent(
                "music_service", ClickEventLabels.selectPlayClicked, arrayOf()
            )
            // getSongs below maps SelectMode.ALL to every song of the current page and any other
            // mode to the checked songs.
            playTracks(CpType.CP_MUSIC_MATE, serviceId, SelectMode.SELECT)
        }.addTo(destroyDisposables)
        val btnPlayAll = findViewById<Button>(R.id.allPlayTextView)
        btnPlayAll.singleClick().subscribe {
            AnalyticsTracker.logEvent(
                "music_service", ClickEventLabels.allPlayClicked, arrayOf()
            )
            playTracks(CpType.CP_MUSIC_MATE, serviceId, SelectMode.ALL)
        }.addTo(destroyDisposables)

        findViewById<LoginAwareView>(R.id.loginAwareView).setServiceTypeCode("SVC_MUSIC_MATE", false)
        findViewById<VoiceGuideView>(R.id.voiceGuideView).setServiceTypeCode("SVC_MUSIC_MATE")

        // Request codes 100, 101 and 103 come back through onActivityResult, which reloads the
        // service when the code is in ServiceManager.resultCodes.
        findViewById<LoginAwareView>(R.id.loginAwareView).setClickListener { status, optionValue ->
                when (status)
                {
                    GuideType.DEVICE_CONNECT ->
                        startActivityForResult(deviceConnectionChooseIntent(),100)
                    // Terms and account guides need optionValue. When it is null, the click does
                    // nothing.
                    GuideType.TERMS_AGREEMENT ->
                        optionValue?.let{
                            startActivityForResult(
                                createAgreementAddIntent(it),
                            101)
                        }
                    GuideType.SERVICE_LOGIN ->
                    {
                        AnalyticsTracker.logEvent(
                            "music_service", ClickEventLabels.serviceLoginClicked, arrayOf()
                        )
                        viewModel.login()
                    }
                    GuideType.SERVICE_ACCOUNT ->
                        optionValue?.let {
                            AnalyticsTracker.logEvent(
                                "music_service", ClickEventLabels.serviceAccountClicked, arrayOf()
                            )
                            val intent = createWebPageIntent(it, ToolbarMenuType.BACK)
                            startActivityForResult(intent, 103)
                        }
                    else ->
                    {
                        //nop
                    }
                }
            }
    }

    override fun handleBack()
    {
        finish()
    }

    // Needs currentFloFragment to have been set by updateSelectionBar with a non-null fragment
    // first, because reading an unset lateinit property throws.
    override fun getSongs(play: SelectMode): List<MusicSongData.Song>
    {
        return if (play == SelectMode.ALL)
        {
            currentFloFragment.getSongs()
        }
        else
        {
            currentFloFragment.getSelectedSongs()
        }
    }

    override fun onServiceStateChanged()
    {

        // A toast appears only when currentPlayer is non-null. ALL shows a fixed message, and any
        // other mode shows the count of selected songs.
        if (currentPlayer != null)
        {
            if (currentPlayer == SelectMode.ALL)
            {
                Toast.makeText(this, R.string.music_all_play_message, Toast.LENGTH_SHORT)
                        .show()
            }
            else
            {
                Toast.makeText(
                    this, getString(
                        R.string.music_select_play_message,
                        currentFloFragment.getSelectedSongs().size
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The selection is cleared only after the toast has read its size. The bar is then
        // refreshed, and with zero checked songs it is hidden.
        currentFloFragment.clearSelection()
        updateSelectionBar(currentFloFragment)
    }

    private lateinit var currentFloFragment: FloFragment

    // With 3 checked songs the bar shows and the button text includes 3. With 0 checked songs or a
    // null fragment the bar is hidden, and a null fragment leaves currentFloFragment unchanged.
    fun updateSelectionBar(fragment: FloFragment?)
    {
        if (fragment != null)
        {
            currentFloFragment = fragment
            val checkedCount = fragment.getSelectedSongs().size

            if (checkedCount > 0)
            {
                findViewById<LinearLayout>(R.id.musicPlayMenuLayout).visibility = View.VISIBLE
                findViewById<Button>(R.id.selectPlayTextView).text =
                    getString(R.string.music_select_play, checkedCount)
                return
            }
        }
        findViewById<LinearLayout>(R.id.musicPlayMenuLayout).visibility = View.GONE
    }

    private var serviceId: String? = null
    /**
     * intent 에 들어온 action open 을 처리한다.
     */
    fun handleIntentActions()
    {
        // ticket opens the ticket list. tab selects the page given by optionValue, for example "2"
        // selects the third tab, and null selects tab 0. login and setting both repeat the guide
        // view's last click, and login also sets loginPending.
        consumeRequestAction(intent) { action, optionValue ->
            when (action)
            {
                "ticket" ->
                {
                    openTicketList()
                }
                "tab" -> findViewById<BaseViewPager>(R.id.viewPager).setCurrentItem(optionValue?.toInt() ?: 0)
                "login" ->
                {
                    loginPending = true
                    findViewById<LoginAwareView>(R.id.loginAwareView).retryClick()
                }
                "setting" ->
                {
                    findViewById<LoginAwareView>(R.id.loginAwareView).retryClick()
                }
            }


        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code listed in ServiceManager.resultCodes reloads the service state,
        // whatever the result code is.
        if (requestCode in ServiceManager.resultCodes)
        {
            ServiceManager.loadService("SVC_MUSIC_MATE", destroyDisposables)
        }
    }

    private var loginPending = false
    override fun onNewIntent(intent: Intent?)
    {
        super.onNewIntent(intent)
        intent?.data?.let {
            // An oauth2result callback reloads the service, offers to make it the default, and
            // then clears the data on this intent.
            if (it.authority == "oauth2result")
            {
                ServiceManager.loadService("SVC_MUSIC_MATE", destroyDisposables)
                showDefaultServiceSettingDialog()
                intent.data = null
            }
        }
    }

    // The message is parsed as HTML in legacy mode. Only the positive button sets this service as
    // the default for the MUSIC category.
    private fun showDefaultServiceSettingDialog()
    {
        showCommonPopup(
            HtmlCompat.fromHtml(
                getString(R.string.flo_default_setting_service_message),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ),
            positiveButtonText = getString(R.string.flo_default_service_setting_button)
        ).subscribeBy(onSuccess = {
            if (it == InputDialog.DialogButton.POSITIVE)
            {
                playerViewModel.updateServiceType(
                    ServiceCategory.MUSIC, "SVC_MUSIC_MATE"
                )
            }
        }).addTo(destroyDisposables)

    }

    // Logs the menu click, then opens the ticket list filtered by the MUSIC_MATE provider code.
    private fun openTicketList()
    {
        AnalyticsTracker.logEvent(
            "music_service", ClickEventLabels.ticketMenuClicked, arrayOf()
        )
        startActivity(
            this@FloActivity.ticketListIntent(TicketProvider.MUSIC_MATE.code
            )
        )
    }
}
