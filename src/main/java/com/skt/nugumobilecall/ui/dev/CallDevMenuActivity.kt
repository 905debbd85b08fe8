/*
 * Shows a developer menu screen: onCreate inflates the layout and fills the list from the
 * presenter's menu items. Each tap is reduced to its title and matched against the DevMenuItem
 * titles to run a check, open a screen, expire tokens or copy an ID. Every Rx subscription is
 * added to destroyDisposables, so it lives until the activity is destroyed. On each start, a
 * release build closes the screen unless the launching intent carries the hidden-entry flag.
 */
package com.skt.nugumobilecall.ui.dev

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.isVoLte
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.extension.normalCallState
import com.skt.nugumobilecall.extension.observeCallState
import com.skt.nugumobilecall.ui.intro.callIntroIntent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.telephonyManager

class CallDevMenuActivity : BaseActivity() {

    /**
     * Built on first use, which happens in setupDevMenu after super.onCreate, so getSystemService
     * runs once the activity context is ready; the copy actions go through this clipboard writer.
     */
    private val viewModel by lazy {
        DevMenuPresenter(object : DevMenuPresenter.Clipboard {

            private val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            override fun copyText(text: String) {
                // Each copy replaces the system clipboard's primary clip with plain text under an
                // empty label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", text))
            }
        })
    }

    private fun setupDevMenu() {
        val adapter by lazy(::DevMenuAdapter)
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).adapter = adapter
        adapter.setItems(viewModel.menuItems)
        // Taps arrive as menu items and are compared by title only; a title that matches none of
        // the branches below does nothing.
        adapter.itemClicks
            .map { it.title }
            .subscribe {
                when (it) {
                    DevMenuPresenter.DevMenuItem.GetCallState.title -> {
                        Toast.makeText(this, telephonyManager.normalCallState.name, Toast.LENGTH_SHORT)
                            .show()
                    }
                    DevMenuPresenter.DevMenuItem.ObserveCallState.title -> {
                        // Every tap starts a new subscription that lasts until destroy, so after
                        // two taps each call-state change shows two toasts.
                        telephonyManager.observeCallState()
                            .doOnNext {
                                Toast.makeText(this, it.name, Toast.LENGTH_SHORT)
                                    .show()
                            }
                            .subscribeBy(onError = NuguLogger::logException)
                            .addTo(destroyDisposables)
                    }
                    DevMenuPresenter.DevMenuItem.NetworkState.title -> {
                        // The VoLTE check runs only on API level N and above; on older devices
                        // this entry shows nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Toast.makeText(this, "VoLte ${telephonyManager.isVoLte()}", Toast.LENGTH_SHORT).show()
                        }
                    }
                    DevMenuPresenter.DevMenuItem.CallIntro.title -> {
                        startActivity(callIntroIntent(true, false, true))
                    }
                    DevMenuPresenter.DevMenuItem.ExpireAuthTokenAppDeviceToken.title -> {
                        // On failure the common error handler reacts first, then subscribeBy logs
                        // the exception; success shows a confirmation toast.
                        viewModel.expireTokens()
                            .doOnComplete {
                                Toast.makeText(this, "토큰 만료처리 완료", Toast.LENGTH_SHORT).show()
                            }
                            .doOnError {
                                processCommonError(it)
                            }
                            .subscribeBy(onError = NuguLogger::logException)
                            .addTo(destroyDisposables)
                    }
                    DevMenuPresenter.DevMenuItem.AppDeviceId.title -> {
                        viewModel.copyDeviceId()
                        Toast.makeText(this, "App Device ID를 클립보드에 복사하였습니다.", Toast.LENGTH_SHORT).show()
                    }
                    DevMenuPresenter.DevMenuItem.UserId.title -> {
                        viewModel.copyUserId()
                        Toast.makeText(this, "User ID를 클립보드에 복사하였습니다.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .addTo(destroyDisposables)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_call_dev_menu)
        setupDevMenu()
    }

    /**
     * Running the check in onStart repeats it each time the screen returns to the foreground, not
     * only when it is created.
     */
    override fun onStart() {
        super.onStart()

        // Release builds may only open this screen from the hidden entry point
        if (BuildEnvironment.buildType == BuildEnvironment.BuildType.RELEASE) {
            // An absent or null extra reads as false, so the screen closes unless the caller set
            // the flag to true.
            if (!intent.getBooleanExtra("extra_from_hidden", false)) {
                Toast.makeText(this, "You are not a developer.", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        // The title joins fixed text with the name of the current server environment.
        appBar.toolbar.title =
            "NUGU - 3.6.0-${BuildEnvironment.server.name}(3615)"
        appBar.setNavigationBack(this::finish)
    }
}
