/*
 * A developer-only screen that lists debug actions and runs the one that is tapped. onCreate
 * inflates the layout, fills a recycler view with the items from DevMenu, and sends each tap
 * through setupMenu, which dispatches on the item's title. Many actions change process-wide state,
 * such as DebugFlags, the server URL, the login SDK or RxJava's global error handler, and some
 * restart the app from SplashActivity so that this state is read again. Most Rx subscriptions are
 * added to the inherited destroyDisposables. In release builds, onStart closes the screen unless
 * the launching intent carries the hidden-entry flag.
 */
package com.skt.aladdin.ui.dev

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.NuguSchemeActivity
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.common.widget.WifiAddNetworkDialog
import com.skt.aladdin.ui.common.widget.WifiInfoDialog
import com.skt.aladdin.ui.dev.DevMenu.DevMenuItem
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.ui.complete.DeviceConnectionCompleteActivity
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.tutorialIntent
import com.skt.aladdin.ui.finddevice.FindDeviceNotifier
import com.skt.aladdin.ui.intro.loginIntent
import com.skt.aladdin.ui.login.SsoLoginManager
import com.skt.aladdin.ui.services.audiobook.network.AudioBookApi
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.aladdin.ui.splash.SplashActivity
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.DebugFlags
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.network.NetworkClients
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilecall.ui.dev.callDevMenuIntent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import secure.crypto.core.cipher.util.CryptoProvider
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.ui.createWebPageIntent

class DevMenuActivity : LostDeviceActivity() {

    /**
     * Built lazily on first use, which is setupMenu during onCreate; it supplies both the menu
     * items and the server list.
     */
    private val menuModel by lazy { DevMenu() }

    private fun showTestDialog() {
        showCommonPopup("Test", null, "Ok").subscribeBy()
    }

    /**
     * Switches the backend environment and restarts the app. The chosen name is stored by the
     * model and the cached network URL is reset, so the next start builds clients against the new
     * server.
     */
    private fun showServerPicker() {
        AlertDialog.Builder(this).apply {
            val serverNames = menuModel.getServerNames()
            setTitle("서버 선택")
            setItems(serverNames) { _, which ->
                menuModel.selectServer(serverNames[which])
                NetworkClients.resetServerUrl("ResetServer")
                // finish only schedules this screen to close; the startActivity below still runs,
                // and the new splash screen then initializes the app with the new server.
                finish()
                // Logs are flushed before the restart so that entries written under the old server
                // are not lost.
                NuguLogger.flush()
                startActivity(Intent(this@DevMenuActivity, SplashActivity::class.java))
            }
        }.show()
    }

    /**
     * Only works while the app is pointed at the staging environment; in any other environment a
     * toast is shown and nothing changes.
     */
    private fun showTidServerPicker() {
        if (BuildEnvironment.server != BuildEnvironment.ServerEnvironment.STG) {
            Toast.makeText(this@DevMenuActivity, "STG 서버 환경에서만 사용 가능합니다.", Toast.LENGTH_SHORT).show()
            return
        }
        AlertDialog.Builder(this).apply {
            val tids = arrayOf("QA", "STG")
            setTitle("TID 서버 선택")
            setItems(tids) { _, which ->
                DebugFlags.setForceLog((which == 0).pick(true, false))
                Toast.makeText(
                    this@DevMenuActivity,
                    "${tids[which]} 서버로 변경되었습니다.",
                    Toast.LENGTH_SHORT
                ).show()
                NuguLogger.flush()
                // The login SDK is initialized again here, before the restart, so that the new
                // choice takes effect for login.
                SsoLoginManager.initSdk()
                finish()
                startActivity(Intent(this@DevMenuActivity, SplashActivity::class.java))
            }
        }.show()
    }

    private fun showLongTextDialog() {
        showCommonPopup(
            "Test",
            "Cancel",
            "Long Long Text Ok"
        ).subscribeBy()
    }

    /**
     * Flips a debug flag and shows a toast that reads the flag's new value back, so the message
     * always matches the resulting state.
     */
    private fun showGaLogToggle() {
        DebugFlags.toggleSkipAuth()
        Toast.makeText(
            this,
            DebugFlags.isSkipAuthEnabled.pick(
                "GA로그 토스트 ON",
                "GA로그 토스트 OFF"
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The button toggles the three angle input fields independently. Each field goes from VISIBLE
     * to GONE, or from any other state, INVISIBLE included, to VISIBLE.
     */
    private fun setupFloatingButton() {
        val fab = findViewById<FloatingActionButton>(R.id.fab)

        fab.singleClick()
            .subscribe {
                run {
                    val et = findViewById<EditText>(R.id.maximumAngleEditText)
                    et.visibility =
                        if (et.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                run {
                    val et = findViewById<EditText>(R.id.minimumHorizontalAngleEditText)
                    et.visibility =
                        if (et.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                run {
                    val et = findViewById<EditText>(R.id.minimumVerticalAngleEditText)
                    et.visibility =
                        if (et.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            .addTo(destroyDisposables)
    }

    /**
     * Flushes logs and then opens the login flow; this screen stays on the back stack.
     */
    private fun openIntro() {
        NuguLogger.flush()
        startActivity(loginIntent())
    }

    /**
     * Each pair links a label shown in the dialog to the code sent to the server. For example,
     * choosing index 1 sends "wakeup_02" for the selected device.
     */
    private fun showWakeUpWordPicker() {
        val wakeUpWordList = listOf(
            "아리아" to "wakeup_01",
            "레베카" to "wakeup_02",
            "크리스탈" to "wakeup_03",
            "팅커벨" to "wakeup_04"
        )

        // filterMap unwraps the selected device's value. The change is attempted only for the two
        // device types checked below; any other type just gets a toast.
        DeviceManager.selectedDevice
            .filterMap { it.value }
            .doOnError { Toast.makeText(this, "선택된 디바이스를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show() }
            .subscribe { device ->
                if (device.deviceTypeCode == DeviceType.NU100.deviceTypeCode ||
                    device.deviceTypeCode == DeviceType.NU200.deviceTypeCode
                ) {
                    showListDialog(wakeUpWordList.map { it.first })
                        .doOnSuccess {
                            // The index returned by the list dialog points into the same list that
                            // was used to build its labels.
                            val wakeWord = wakeUpWordList[it]

                            // A progress dialog stays bound while the request is in flight. The
                            // request and the dialog subscription are both added to
                            // destroyDisposables, so they are disposed when the screen is
                            // destroyed.
                            SettingDeviceInfoRepository().changeWakeUpWord(wakeWord.second, device.deviceId)
                                .bindProgressDialog(createProgressDialog())
                                .doOnSuccess {
                                    Toast.makeText(
                                        this,
                                        "${wakeWord.first} 로 변경하였습니다.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }.subscribeBy(onError = {
                                    Toast.makeText(
                                        this,
                                        "업데이트에 실패하였습니다.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                })
                                .addTo(destroyDisposables)
                        }
                        .subscribeBy(onError = {
                            NuguLogger.warnException(it)
                        })
                        .addTo(destroyDisposables)
                } else {
                    Toast.makeText(
                        this,
                        "NU100, NU200 디바이스에서만 가능합니다. 선택된 디바이스를 확인해 주세요.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .addTo(destroyDisposables)
    }

    /**
     * Simulates a slow task. The sleep runs on the io scheduler, the result is observed on the
     * main thread, and the trailing lambda handed to bindProgressDialog calls finish. This
     * subscription is not added to destroyDisposables.
     */
    private fun showFinishAfterDelay() {
        Single.create<Boolean> {
            try {
                Thread.sleep(3000L)
            } catch (ex: Exception) {
                // An interrupted sleep is only logged; onSuccess below is still emitted.
                NuguLogger.logException(ex)
            }
            it.onSuccess(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(createProgressDialog()) {
                finish()
            }
            .subscribe()
    }

    /**
     * Binds the adapter and routes each tapped item by its title string. The first branch whose
     * title equals the tapped one wins, and a title that matches no branch does nothing.
     */
    private fun setupMenu() {
        val adapter = DevMenuAdapter()

        findViewById<BaseRecyclerView>(R.id.recyclerView).also {
            it.adapter = adapter

            // Items are set after the adapter is attached, inside the same also block.
            adapter.setDevMenuItems(menuModel.getMenuItems())
        }

        adapter.selectedItems
            .map(com.skt.aladdin.ui.dev.DevMenuItem::title)
            .subscribe {
                when (it) {
                    DevMenuItem.ChangeServer.title -> {
                        showServerPicker()
                    }
                    DevMenuItem.ChangeTidServer.title -> {
                        showTidServerPicker()
                    }
                    DevMenuItem.ViewName.title -> {
                        showNotificationToggle()
                    }
                    DevMenuItem.Logout.title -> {
                        openIntro()
                    }
                    DevMenuItem.WebView.title -> {
                        openDevPage()
                    }
                    DevMenuItem.GaLogToast.title -> {
                        showGaLogToggle()
                    }
                    DevMenuItem.Progress.title -> {
                        showFinishAfterDelay()
                    }
                    DevMenuItem.ConfirmDialog.title -> {
                        showLongTextDialog()
                    }
                    DevMenuItem.AlertDialog.title -> {
                        showTestDialog()
                    }
                    DevMenuItem.WifiDialog.title -> {
                        WifiInfoDialog(false, this, "WPA", "testSSID").show()
                    }
                    DevMenuItem.WifiEapDialog.title -> {
                        WifiInfoDialog(true, this, "-EAP-", "testSSID").show()
                    }
                    DevMenuItem.Notification.title -> {
                        // Waits three seconds so there is time to leave the app before the
                        // notification appears. Completable.delay runs its callback on RxJava's
                        // computation scheduler.
                        Completable.complete()
                            .delay(3, TimeUnit.SECONDS) // wait for 3 seconds
                            .subscribe {
                                // Request code 0 with FLAG_ONE_SHOT means the pending intent can
                                // be sent only once.
                                val pIntent = PendingIntent.getActivity(
                                    this,
                                    0,
                                    Intent(this, NuguSchemeActivity::class.java),
                                    PendingIntent.FLAG_ONE_SHOT
                                )

                                NotificationHelper.notifyChannel(
                                    this,
                                    NotificationHelper.ChannelType.DeviceMessage,
                                    "타이틀",
                                    "컨텐츠",
                                    pIntent
                                )
                            }
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.WifiAddNetwork.title -> {
                        WifiAddNetworkDialog(this, DeviceType.NU100).show()
                    }
                    DevMenuItem.Tutorial.title -> {
                        startActivity(tutorialIntent())
                    }
                    DevMenuItem.ControllerTooltip.title -> {
                        // This always sets the value to true; repeated taps do not turn it off.
                        DeviceInfo2.setBackgroundAllowed(true)
                        Toast.makeText(this, "보이도록 설정", Toast.LENGTH_SHORT).show()
                    }
                    DevMenuItem.FindDevice.title -> {
                        // The three-second timer gives time to leave the screen before the
                        // find-device alert starts. Errors are only logged.
                        Single.timer(3, TimeUnit.SECONDS)
                            .doOnSuccess {
                                FindDeviceNotifier(this).startFindDevice()
                            }
                            .subscribeBy(onError = { NuguLogger.logException(it) })
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.FindDeviceFinish.title -> {
                        // A new notifier instance is created to stop the alert, six seconds after
                        // the tap.
                        Single.timer(6, TimeUnit.SECONDS)
                            .doOnSuccess {
                                FindDeviceNotifier(this).stopFindDevice()
                            }
                            .subscribeBy(onError = { NuguLogger.logException(it) })
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.DeviceConnectionComplete.title -> {
                        // Offers every device type by its enum name and maps the chosen index back
                        // to that type's code.
                        val deviceTypes = DeviceType.values()
                        showListDialog(
                            deviceTypes.map { it.name }
                        ).doOnSuccess {
                            val deviceTypeCode = deviceTypes[it].deviceTypeCode

                            val intent = Intent(
                                this,
                                DeviceConnectionCompleteActivity::class.java
                            ).apply {
                                // The device is serialized with Gson, with empty strings in every
                                // field except the type code. The same code is also sent as its
                                // own extra below.
                                putExtra(
                                    "extra_user_device",
                                    Gson().toJson(
                                        CreateUserDevice(
                                            "",
                                            deviceTypeCode,
                                            "",
                                            ""
                                        )
                                    )
                                )
                                putExtra("extra_device_type_code", deviceTypeCode)
                            }

                            startActivity(intent)
                        }.subscribeBy(onError = { NuguLogger.logException(it) })
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.DeviceChooseAll.title -> {
                        // The toggle returns the new state, and that value picks the toast text.
                        val chooseAll = DebugFlags.toggleFakeDevice()

                        Toast.makeText(
                            this,
                            chooseAll.pick("전체보기", "전체보기 해제"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    DevMenuItem.BtvUserSettings.title -> {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("nugu://service_detail/common_web?web_url=/v2/btv/intro.html?requestAction=setting")
                            )
                        )
                    }
                    DevMenuItem.StarbucksUserSettings.title -> {
                        startActivity(createWebPageIntent("/v2/starbucks/intro.html?requestAction=setting"))
                    }
                    DevMenuItem.MelonDeepLinkTest.title -> {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("nugu://open_page/redirect?link=nugu://service_detail/melon?requestAction=setting")
                            )
                        )
                    }
                    DevMenuItem.MelonAndMelonChildAndMusicMate.title -> {
                        // Request code 1000 is checked in onActivityResult, which shows a toast
                        // only when this deep link returns RESULT_OK.
                        startActivityForResult(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("nugu://service_detail/11st?requestAction=login")
                            ),
                            1000
                        )
                    }
                    DevMenuItem.RoutineMain.title -> {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("nugu://service_detail/routine")
                            )
                        )
                    }
                    DevMenuItem.DeviceWakeUpWord.title -> {
                        showWakeUpWordPicker()
                    }

                    DevMenuItem.DelAudioBookAuth.title -> {
                        // A new view model is built directly on each tap. clearAudienHistory is
                        // called before the observer is attached, but LiveData keeps its latest
                        // value, so a result set before observe is still delivered once this
                        // activity is active.
                        val audienViewModel = AudiobookViewModel(
                            AudioBookApi(),
                            TicketApiService(),
                            DeviceGatewayClient()
                        )

                        audienViewModel.clearAudienHistory()
                        // Using this activity as the lifecycle owner removes the observer when the
                        // activity is destroyed.
                        audienViewModel.observeDeleteResult().observe(this, Observer {
                            Toast.makeText(
                                this,
                                "${DevMenuItem.DelAudioBookAuth.title} 성공",
                                Toast.LENGTH_SHORT
                            ).show()
                        })
                    }
                    DevMenuItem.DelMoodLightSetting.title -> {
                        MoodLightRepository()
                            .removeSettings()
                            .doOnSuccess {
                                Toast.makeText(
                                    this,
                                    "${DevMenuItem.DelMoodLightSetting.title} 성공",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            .subscribeBy(onError = {
                                NuguLogger.logException(it)
                            })
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.CryptoProvider.title -> {
                        // The encryption call runs inside Single.create. If it throws, RxJava 2
                        // turns the exception into onError, and it is logged instead of crashing.
                        // The call runs on the subscribing thread.
                        Single.create<String> {
                            it.onSuccess(CryptoProvider.getEncryptedJsonBody("key", "value"))
                        }
                            .flatMap {
                                // The encrypted string is shown as the popup text.
                                showCommonPopup(it)
                            }
                            .subscribeBy(onError = {
                                NuguLogger.logException(it)
                            })
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.TokenExpire.title -> {
                        // Passes an auth failure into the shared error handling to exercise what
                        // happens when a token expires.
                        processCommonError(AuthFailedException())
                    }
                    // This and the next three branches raise the same error in different ways.
                    // Here the error is handled in the subscriber's own onError.
                    DevMenuItem.HandledError1.title -> {
                        Completable
                            .error(NoSuchElementException())
                            .subscribeBy(onError = {
                                NuguLogger.logException(it)
                            })
                            .addTo(destroyDisposables)
                    }
                    // subscribeBy without onError uses RxKotlin's default, which forwards the
                    // error to RxJavaPlugins.onError as an OnErrorNotImplementedException.
                    DevMenuItem.HandledError2.title -> {
                        Completable
                            .error(NoSuchElementException())
                            .subscribeBy()
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.HandledError3.title -> {
                        // doOnError only logs along the way; the subscriber still has no onError,
                        // so the error also reaches the global path.
                        Completable
                            .error(NoSuchElementException())
                            .doOnError { NuguLogger.logException(it) }
                            .subscribeBy()
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.HandledError4.title -> {
                        // This replaces RxJava's process-wide error handler. It stays installed
                        // after this screen closes and affects every later unhandled Rx error in
                        // the process.
                        RxJavaPlugins.setErrorHandler { NuguLogger.logException(it) }
                        Completable
                            .error(NoSuchElementException())
                            .subscribeBy()
                            .addTo(destroyDisposables)
                    }
                    DevMenuItem.CallDev.title -> {
                        // The hidden-entry flag is passed on, so the call dev menu gets the same
                        // value this screen was launched with.
                        startActivity(
                            callDevMenuIntent(
                                intent.getBooleanExtra("extra_from_hidden", false)
                            )
                        )
                    }
                }
            }
            .addTo(destroyDisposables)
    }

    /**
     * Flips a debug flag and reads its new value back for the toast text.
     */
    private fun showNotificationToggle() {
        DebugFlags.toggleFakeLogin()

        Toast.makeText(
            this,
            DebugFlags.isFakeLoginEnabled.pick("뷰네임 ON", "뷰네임 OFF"),
            Toast.LENGTH_SHORT
        ).show()

    }

    /**
     * If no activity can handle the dev web page intent, the exception is caught and printed, and
     * the screen stays open instead of crashing.
     */
    private fun openDevPage() {
        try {
            startActivity(devCommonWebViewIntent())
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(
                this,
                "성공",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * This check runs on every start, not only the first. In release builds, any launch without
     * the hidden-entry extra set to true shows a toast and closes the screen; debug builds always
     * allow it.
     */
    override fun onStart() {
        super.onStart()

        if (BuildEnvironment.buildType == BuildEnvironment.BuildType.RELEASE) {
            val fromHidden = intent.getBooleanExtra("extra_from_hidden", false)

            if (!fromHidden) {
                Toast.makeText(this, "You are not a developer.", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * setContentView must come first, because setupMenu and setupFloatingButton look up views from
     * this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_menu)

        setupMenu()

        setupFloatingButton()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        // The title includes the current server environment name, so the active backend can be
        // seen at a glance after a switch.
        appBar.toolbar.title =
            "NUGU - 3.6.0-${BuildEnvironment.server.name}(3615)"
        appBar.setNavigationBack { finish() }
    }
}
