/*
 * Links a device to an Amazon account for Alexa by binding AlexaConnectionViewModel to the layout
 * and reacting to the one-shot events it emits. When the view model asks to start login, an
 * authorization request is built from the AlexaMetadata in the intent. Results come back through
 * the handler's loginResults stream: a success goes to connectAlexa with the device id, while an
 * error or a cancel resets the login state to STOP_LOGIN. A completed connection logs an event,
 * opens home and finishes. The handler, binding and metadata are set in onCreate and cleared in
 * onDestroy.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityAlexaConnectionBinding
import com.skt.aladdin.deeplink.DeepLinkHandler
import com.skt.aladdin.ui.common.activity.BaseActivity
import com.skt.aladdin.ui.home.homeIntent
import com.skt.aladdin.ui.services.alexa.AmazonLoginHandler
import com.skt.nugumobilebase.ext.createProgressDialog
import com.skt.nugumobilebase.ext.handleError
import com.skt.nugumobilebase.ext.observeEvent
import com.skt.nugumobilebase.ext.observeLiveData
import com.skt.nugumobilebase.log.LogEvent
import com.skt.nugumobilebase.log.Logger
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.AlexaMetadata
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.util.LOG
import com.skt.nugumobilebase.widget.CommonAlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeoutException

class AlexaConnectionActivity : BaseActivity() {
    private var binding: ActivityAlexaConnectionBinding? = null
    private val viewModel: AlexaConnectionViewModel by viewModel()

    companion object {
        private const val EXTRA_DEVICE_ID = "device_id"
        private const val EXTRA_KEY_ALEXA_METADATA = "alexaMetaData"

        // alexaMetadata may be null; a later login request then shows the failure message instead
        // of authorizing.
        fun createIntent(context: Context, deviceId: String, alexaMetadata: AlexaMetadata?): Intent {
            return Intent(context, AlexaConnectionActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_KEY_ALEXA_METADATA, alexaMetadata)
            }
        }
    }

    private var amazonLoginHandler: AmazonLoginHandler? = null
    private var metadata: AlexaMetadata? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alexa_connection)
        binding?.run {
            lifecycleOwner = this@AlexaConnectionActivity
            viewModel = this@AlexaConnectionActivity.viewModel
        }

        metadata = intent.getParcelableExtra(EXTRA_KEY_ALEXA_METADATA)
        amazonLoginHandler = AmazonLoginHandler(this)
        // A missing device id becomes an empty string, which is still passed to the view model
        // calls below.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID) ?: ""

        LOG.d("onCreate, alexaMetadata = $metadata, deviceId = $deviceId")

        observeEvents(deviceId)
    }

    override fun onDestroy() {
        // The binding and the handler were both given this activity, so they are dropped before
        // the superclass teardown.
        binding = null
        amazonLoginHandler = null
        metadata = null
        super.onDestroy()
    }

    private fun observeEvents(deviceId: String) {
        observeEvent(viewModel.connectionCompleted) {
            Logger.log("device_connect", LogEvent.alexaConnectionCompleted())
            startActivity(homeIntent())
            finish()
        }
        observeEvent(viewModel.toastMessage) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        observeEvent(viewModel.error) {
            // A timeout stops the login and shows the exception message in a confirm dialog; every
            // other error goes to the shared handleError.
            when (it) {
                is TimeoutException -> {
                    viewModel.updateLoginState(deviceId, AlexaLoginState.STOP_LOGIN)
                    val dialog = CommonAlertDialog(this)
                    dialog.setMessage(it.message)
                    dialog.setConfirmButton(getString(R.string.common_confirm))
                    dialog.show()
                }
                else -> handleError(it)
            }
        }
        // 취소하면 화면을 닫는 로딩 다이얼로그
        val progressDialog = createProgressDialog(this::finish)
        // Null loading values are skipped; a true or false value toggles the progress dialog, and
        // cancelling that dialog finishes the activity.
        observe(viewModel.loading) { it ?: return@observe;
            setProgressDialogVisible(progressDialog, it)
        }

        observeEvent(viewModel.startAmazonLogin) {
            Logger.log("device_connect", LogEvent.alexaLoginStart())

            val handler = amazonLoginHandler
            val alexaMetadata = metadata
            // Both the handler and the metadata must be present, so missing intent metadata, or a
            // call after onDestroy, shows the failure message rather than authorizing.
            if (handler != null && alexaMetadata != null) {
                AuthorizationManager.authorize(handler.createAuthorizeRequest(alexaMetadata))
            } else {
                viewModel.showMessage(R.string.alexa_connection_failed)
            }
        }

        observeEvent(viewModel.openAlexaIntro) {
            // runCatching swallows any failure to start these activities; the deep-linked Alexa
            // intro opens on top with home beneath it.
            runCatching {
                startActivities(arrayOf(homeIntent(),
                    DeepLinkHandler.createIntent("nugu://service_detail/alexa?web_url=/v2/alexa/intro.html")))
            }
        }

        amazonLoginHandler?.run {
            // Results are moved to the main thread before they reach the view model; a stream
            // error is only logged and ends the subscription, so later results are not received.
            loginResults().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = {
                    LOG.d("observeAmazonLoginResult, error = $it")
                },
                onNext = {
                    LOG.d("observeAmazonLoginResult, result = $it")

                    when {
                        it is AmazonLoginResult.Success -> {
                            viewModel.connectAlexa(deviceId, it)
                        }
                        it is AmazonLoginResult.Error -> {
                            viewModel.showMessage(R.string.alexa_connection_failed)
                            viewModel.updateLoginState(deviceId, AlexaLoginState.STOP_LOGIN)
                        }
                        it is AmazonLoginResult.Cancel -> {
                            viewModel.updateLoginState(deviceId, AlexaLoginState.STOP_LOGIN)
                        }
                    }
                }
            ).addTo(compositeDisposable)
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards onResume to the login handler, which is null once onDestroy has run.
        amazonLoginHandler?.onResume()
    }
}
