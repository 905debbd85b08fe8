/*
 * Shows one service provider's smart home devices in a sticky-header list. The devices are loaded
 * together with the provider's auth info behind a progress dialog, and for the CP_SMH provider
 * code an emergency notification flag is loaded as well. Taps arrive from the adapter's
 * holderChanges stream and are routed by section view type to a disconnect confirmation, device
 * web pages, a settings launch or a notification toggle. Web pages are opened with request codes
 * 1000 and 1001, and returning from either one reloads the list. Subscriptions are tied to
 * destroyDisposables, except the notification update, which is tied to stopDisposables.
 */
package com.skt.aladdin.ui.services.smarthome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevice
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeServiceProvidersInfo
import com.skt.aladdin.ui.services.smarthome.page.RegistrationAdapter
import com.skt.aladdin.ui.services.smarthome.page.SectionType
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import com.skt.nugumobilebase.ui.createWebPageIntent

class SmartHomeDeviceRegistActivity : LostDeviceActivity() {
    companion object {
        /**
         * onCreate reads both extras with !!, so starting the activity without either one throws
         * there.
         */
        fun createIntent(context: Context, title: String, serviceProviderTypeCode: String): Intent {
            return Intent(context, SmartHomeDeviceRegistActivity::class.java).apply {
                putExtra("title", title)
                putExtra("service_provider_type_code", serviceProviderTypeCode)
            }
        }
    }

    private val repository by lazy { SmartHomeRepository() }
    private val adapter by lazy { RegistrationAdapter() }

    /**
     * Set from the intent extras in onCreate. Reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: String
    private lateinit var serviceProviderTypeCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.smarthome_activity_device_regist)
        title = intent.getStringExtra("title")!!
        adapter.accountName = title
        serviceProviderTypeCode = intent.getStringExtra("service_provider_type_code")!!

        // The adapter is attached and its tap stream subscribed before any items are bound.
        setupRecyclerView()
        refreshDeviceList()
    }

    override fun onDetachedFromWindow() {
        // Drops the list's reference to the adapter when the window goes away.
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = null
        super.onDetachedFromWindow()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack {
            finish()
        }
        appBar.toolbar.title = title
    }

    private fun refreshDeviceList() {
        // The doOnSuccess lambda writes this value and the success consumer reads it. For
        // providers other than CP_SMH it stays null, and the adapter receives null.
        var onIsEmergencyNotificationActivated: Boolean? = null

        // The notification state is loaded first, then devices and auth info together
        val smartNotiOnSingle = if (isSmartHomeCp()) {
            // ignoreElement turns the Single into a Completable, so the fetched value survives
            // only through the variable above.
            repository.fetchNotificationOn(serviceProviderTypeCode).doOnSuccess {
                onIsEmergencyNotificationActivated = it
            }.ignoreElement()
        } else {
            Completable.complete()
        }

        val smartHomeDevicesInfoObservable = repository.fetchDevicesInfoBySp(serviceProviderTypeCode)
        val smartHomeSPAuthInfoObservable = repository.fetchSpAuthInfo(serviceProviderTypeCode)
        // andThen subscribes to the device and auth fetches only after the notification step
        // completes. zipWith then pairs them as first = devices, second = auth info. A failure in
        // any of the three goes to handleErrorAndFinish.
        val pairSingle = smartNotiOnSingle.andThen(
            smartHomeDevicesInfoObservable.zipWith(
                smartHomeSPAuthInfoObservable
            )
        )
            .bindProgressDialog(createProgressDialog(), this@SmartHomeDeviceRegistActivity::finish)

        pairSingle.subscribe(
            Consumer {
                // The pair is passed in reverse order: auth info (second) comes before devices
                // (first).
                adapter.bindRegistrationItems(this, it.second, it.first, onIsEmergencyNotificationActivated)
            },
            ::handleErrorAndFinish
        ).addTo(destroyDisposables)
    }

    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<BaseRecyclerView>(R.id.recyclerView).layoutManager = StickyLayoutManager(this, adapter)
        adapter.holderChanges.subscribe(Consumer {
            when (it.holderViewType) {
                SectionType.ACCOUNT.viewType -> {
                    when (it.holderViewId) {
                        // Only the disconnect text is handled in the account section; taps on its
                        // other views are ignored.
                        R.id.disconnectTextView -> {
                            AnalyticsTracker.logEvent(
                                "smarthome_service",
                                ClickEventLabels.getClickTagSetV9(),
                                arrayOf(title)
                            )

                            val message =
                                getString(R.string.smarthome_disconnect_confirm_message, title)

                            // Only the positive button leads to a disconnect; any other outcome of
                            // the popup does nothing.
                            showCommonPopup(message)
                                .subscribeBy(onSuccess = { dialogAction ->
                                    if (dialogAction == DialogButton.POSITIVE) {
                                        onDisconnectConfirmed()
                                    }
                                })
                                .addTo(destroyDisposables)
                        }
                    }
                }
                SectionType.UNREGIST_DEVICE.viewType -> {
                    // The cast assumes that this section always carries a SmartHomeDevice; any
                    // other data type throws ClassCastException.
                    val smartHomeDevice = it.holderData as SmartHomeDevice
                    // For example, type code "A" and device id "5" give
                    // "/v2/smarthome/device/connect.html?type=A&id=5".
                    val registUrl = "/v2/smarthome/device/connect.html?type=" +
                        smartHomeDevice.serviceProviderTypeCode + "&id=" +
                        smartHomeDevice.serviceProviderDeviceId
                    // Request code 1001 makes onActivityResult reload the list when the page
                    // returns.
                    startActivityForResult(
                        createWebPageIntent(registUrl, ToolbarMenuType.BACK),
                        1001
                    )

                    AnalyticsTracker.logEvent(
                        "smarthome_service",
                        ClickEventLabels.getClickTagSetW9(),
                        arrayOf(title, smartHomeDevice.smartHomeDeviceTypeName ?: "")
                    )

                    NuguLogger.debug("registUrl : $registUrl")
                }
                SectionType.REGIST_DEVICE.viewType -> {
                    val smartHomeDevice = it.holderData as SmartHomeDevice
                    val detailUrl = "/v2/smarthome/device/view.html?id=" + smartHomeDevice.smartHomeDeviceId
                    // Request code 1000 likewise makes onActivityResult reload the list on return.
                    startActivityForResult(
                        createWebPageIntent(detailUrl, ToolbarMenuType.BACK),
                        1000
                    )
                }
                SectionType.REGIST_MESSAGE.viewType, SectionType.UNREGIST_MESSAGE.viewType -> {
                    // This event is logged for any tap in either message section, but only the
                    // link text launches anything.
                    AnalyticsTracker.logEvent(
                        "smarthome_service",
                        ClickEventLabels.getClickTagSetX9()
                    )

                    when (it.holderViewId) {
                        R.id.linkText -> {
                            startActivity(SettingsIntents.getLaunchIntent("com.skt.sh"))
                        }
                    }
                }
                SectionType.NOTIFICATION.viewType -> {
                    // holderData is the flag value that is sent to the server. pick chooses the
                    // label: Z9 goes first and Y9 second.
                    val isEmergencyNotificationActivated = it.holderData as Boolean

                    AnalyticsTracker.logEvent(
                        "smarthome_service",
                        (isEmergencyNotificationActivated).pick(ClickEventLabels.getClickTagSetZ9(), ClickEventLabels.getClickTagSetY9())
                    )
                    // The list is not reloaded afterwards, so the screen keeps the adapter's
                    // current state whatever the server returns.
                    updateEmergencyNotification(isEmergencyNotificationActivated)
                }
            }
        })
            .addTo(destroyDisposables)
    }

    private fun updateEmergencyNotification(isEmergencyNotificationActivated: Boolean) {
        // Success is ignored and errors are only logged. Tying the call to stopDisposables cancels
        // it when the activity stops.
        repository.updateNotification(
            serviceProviderTypeCode,
            isEmergencyNotificationActivated
        ).subscribeBy(
            onError = NuguLogger::logException
        ).addTo(stopDisposables)
    }

    private fun onDisconnectConfirmed() {
        // On success, RESULT_OK tells the caller about the disconnect and the screen closes. On
        // error, processCommonError handles it and the screen stays open.
        repository.fetchServiceProvider(serviceProviderTypeCode)
            .bindProgressDialog(createProgressDialog())
            .subscribe(
                Consumer {
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                this::processCommonError
            )
            .addTo(destroyDisposables)
    }

    private fun isSmartHomeCp(): Boolean {
        // Only this provider code triggers the emergency notification fetch in refreshDeviceList.
        return serviceProviderTypeCode == SmartHomeServiceProvidersInfo.ServiceProvider.ContentProviderType.CP_SMH.code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so either web page reloads the list however it closed. Other
        // request codes are ignored.
        when (requestCode) {
            1000, 1001 -> {
                refreshDeviceList()
            }
        }
    }
}
