/*
 * Lists the smart home service providers from SmartHomeRepository and sends a tap on a provider
 * either to its device registration or to its sign-in page. Every path that can change link state
 * sets RESULT_OK and reloads the list: a new intent, a successful app-link registration, or any
 * return from device registration. A caller therefore learns only that something may have changed,
 * not what changed. All subscriptions are collected in destroyDisposables.
 */
package com.skt.aladdin.ui.services.smarthome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeServiceProvidersInfo
import com.skt.aladdin.ui.services.smarthome.page.ServiceProviderAdapter
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.openInAppBrowser
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Only used to recognize the return from device registration.
 */
private const val REQUEST_CODE_DEVICE_REGIST = 1000

/**
 * The smart home partners (service providers) whose accounts link to NUGU. A linked partner opens
 * its device registration; another opens its sign-in page, which comes back through
 * nugu://oauth2result/smart_home. The smart home app's link (nugu://open_page/service_login/smarthome)
 * arrives as this screen's data and registers its app link token.
 */
class SmartHomeLoginActivity : LostDeviceActivity() {
    companion object {
        fun deviceConnectionChooseIntent(context: Context): Intent = Intent(context, SmartHomeLoginActivity::class.java)
    }

    private val repository by lazy { SmartHomeRepository() }
    private val adapter by lazy { ServiceProviderAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.smarthome_activity_login)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Only taps whose holder data is a ServiceProvider open anything; any other holder change
        // is ignored.
        adapter.holderChanges.subscribe { holder ->
            (holder.holderData as? SmartHomeServiceProvidersInfo.ServiceProvider)?.let(::openServiceProvider)
        }.addTo(destroyDisposables)
        // A start from the smart home app's link registers its token and loads the list. A
        // successful registration then loads it once more.
        linkAppLink(intent)
        loadServiceProviders()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(::finish)
        title = getString(R.string.smarthome_login_title)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Back from a partner's sign-in page, or the smart home app's link: the partners' states changed
        setResult(Activity.RESULT_OK)
        linkAppLink(intent)
        loadServiceProviders()
    }

    private fun loadServiceProviders() {
        // A load failure is handled by handleErrorAndFinish, which closes the screen; a refresh
        // that fails therefore does too.
        repository.fetchServiceProviders()
            .bindProgressDialog(createProgressDialog(), ::finish)
            .subscribe({ adapter.updateServiceProviders(it.serviceProviders) }, ::handleErrorAndFinish)
            .addTo(destroyDisposables)
    }

    private fun openServiceProvider(serviceProvider: SmartHomeServiceProvidersInfo.ServiceProvider) {
        // A provider without a type code cannot be opened, so the tap does nothing.
        val typeCode = serviceProvider.serviceProviderTypeCode ?: return
        // Only true counts as linked; a null status is treated as unlinked, which takes the
        // sign-in path.
        if (serviceProvider.connectionStatus == true) {
            val registIntent = SmartHomeDeviceRegistActivity.createIntent(this, serviceProvider.serviceProviderName.orEmpty(), typeCode)
            startActivityForResult(registIntent, REQUEST_CODE_DEVICE_REGIST)
        } else {
            // If the response carries no auth URI, nothing opens and no error is shown.
            repository.fetchAuthUri(typeCode)
                .bindProgressDialog(createProgressDialog())
                .subscribe({ it.authUri?.let { uri -> openInAppBrowser(uri) } }, { processCommonError(it) })
                .addTo(destroyDisposables)
        }
    }

    private fun linkAppLink(intent: Intent) {
        // Both the data URI and its appLinkToken are needed; a missing tid is sent as an empty
        // string.
        val uri = intent.data ?: return
        val appLinkToken = uri.getQueryParameter("appLinkToken") ?: return
        repository.linkAppLink(appLinkToken, uri.getQueryParameter("tid").orEmpty())
            .subscribeBy(onSuccess = {
                setResult(Activity.RESULT_OK)
                loadServiceProviders()
            }, onError = { processCommonError(it) })
            .addTo(destroyDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A disconnected partner (RESULT_OK) or newly registered devices change the list
        if (requestCode == REQUEST_CODE_DEVICE_REGIST) {
            setResult(Activity.RESULT_OK)
            loadServiceProviders()
        }
    }
}
