/*
 * Runs the emergency-notification screen, a recycler list whose holders emit click and edit events
 * that this activity sends to the view model, to other activities or to the contact picker.
 * View-model LiveData comes back through observers that cache the sender, message text and device
 * status in fields and push all three into the adapter together. Contact picking carries the
 * receiver's index inside the permission and activity request codes, so the result is applied to
 * the right row. onCreate attaches the list, then registers observers, then starts loading.
 */
package com.skt.aladdin.ui.services.emergency

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.MotionEvent
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationSender
import com.skt.aladdin.ui.services.emergency.sections.EmergencyListAdapter
import com.skt.aladdin.ui.services.emergency.sections.EmergencySection
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmergencyActivity : LostDeviceActivity() {

    private val viewModel: EmergencyNotificationViewModel by viewModel()

    /**
     * The adapter is built lazily, on first use in setupRecyclerView, so its single holderChanges
     * subscription is made once and disposed with destroyDisposables. Each event is dispatched by
     * the id of the view that fired it.
     */
    private val listAdapter by lazy { EmergencyListAdapter().also { adapter ->
        adapter.holderChanges
            .subscribe { holder ->
                when (holder.holderViewId) {
                    R.id.loginAwareView -> {
                        // For the login guide, holderPosition carries a GuideType ordinal rather
                        // than a list position, and holderData carries the page URL. With a null
                        // URL, every guide except DEVICE_CONNECT does nothing, because
                        // DEVICE_CONNECT needs no URL.
                        val startUrl = holder.holderData as String?
                        when (holder.holderPosition) {
                            LoginAwareView.GuideType.DEVICE_CONNECT.ordinal -> {
                                startActivityForResult(deviceConnectionChooseIntent(), REQ_DEVICE_CONNECT)
                            }
                            LoginAwareView.GuideType.TERMS_AGREEMENT.ordinal -> {
                                startUrl?.let {
                                    startActivityForResult(createAgreementAddIntent(it), REQ_TERMS)
                                }
                            }
                            LoginAwareView.GuideType.SERVICE_LOGIN.ordinal -> {
                                startUrl?.let {
                                    startActivityForResult(createWebPageIntent(it, ToolbarMenuType.BACK), REQ_SERVICE_LOGIN)
                                }
                            }
                            LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal -> {
                                startUrl?.let {
                                    startActivityForResult(createWebPageIntent(it, ToolbarMenuType.BACK), REQ_SERVICE_ACCOUNT)
                                }
                            }
                            LoginAwareView.GuideType.CUSTOM.ordinal -> {
                                startUrl?.let {
                                    startActivityForResult(createWebPageIntent(it, ToolbarMenuType.BACK), REQ_CUSTOM)
                                }
                            }
                        }
                    }
                    R.id.sendMessageEditText -> {
                        // Int data only runs the connection check, and its result is not used
                        // here. Null or String data counts as a send-message action and is logged,
                        // but only a String replaces the cached message and is forwarded to the
                        // view model.
                        when (val data = holder.holderData) {
                            is Int -> viewModel.checkDeviceConnected()
                            null, is String -> {
                                AnalyticsTracker.logEvent("easy_service", ClickEventLabels.sendMessage)
                                if (data is String) {
                                    sendingMessage = data
                                    viewModel.updateSendingMessage(sendingMessage)
                                }
                            }
                        }
                    }
                    R.id.receiverClearButton -> {
                        AnalyticsTracker.logEvent("easy_service", ClickEventLabels.deleteReceiver)
                        if (viewModel.checkDeviceConnected()) {
                            showCommonPopup(getString(R.string.emergency_ask_delete)).subscribeBy(onSuccess = {
                                if (it == InputDialog.DialogButton.POSITIVE) {
                                    // holderPosition is an adapter position, and subtracting the
                                    // sender section's index plus one gives a zero-based receiver
                                    // index. For example, with the sender at 2, tapping row 4
                                    // removes receiver 1. Removal happens only after the POSITIVE
                                    // button.
                                    viewModel.removeReceiver(holder.holderPosition - (adapter.indexOf(EmergencySection.EMERGENCY_SENDER) + 1))
                                }
                            }).addTo(destroyDisposables)
                        }
                    }
                    R.id.addReceiverButton -> {
                        AnalyticsTracker.logEvent("easy_service", ClickEventLabels.addReceiver)
                        if (viewModel.checkDeviceConnected()) {
                            viewModel.addReceiver()
                        }
                    }
                    R.id.savEmergencyRegister -> {
                        // Int data only runs the connection check, while a sender object replaces
                        // the view model's sender.
                        when (val data = holder.holderData) {
                            is Int -> viewModel.checkDeviceConnected()
                            is EmergencyNotificationSender -> {
                                viewModel.updateSender(data)
                            }
                        }
                    }
                    R.id.receiverTextView -> {
                        AnalyticsTracker.logEvent("easy_service", ClickEventLabels.selectReceiver)
                        if (viewModel.checkDeviceConnected()) {
                            // The same position-to-index conversion as for deletion is used here,
                            // and the index is later added to the request codes.
                            startContactPick(holder.holderPosition - (adapter.indexOf(EmergencySection.EMERGENCY_SENDER) + 1))
                        }
                    }
                    R.id.saveButton -> {
                        AnalyticsTracker.logEvent("easy_service", ClickEventLabels.save)
                        // This takes focus off whichever input held it before the save runs.
                        findViewById<BaseRecyclerView>(ViewIds.recyclerView).requestFocus()
                        if (viewModel.checkDeviceConnected()) {
                            viewModel.saveNotification()
                        }
                    }
                }
            }
            .addTo(destroyDisposables)
    } }

    /**
     * Cached copies of what the adapter shows, compared against incoming LiveData values so that
     * unchanged values cause no adapter rebuild.
     */
    private var sendingMessage: String = ""

    private var sender : EmergencyNotificationSender = EmergencyNotificationSender()

    private var deviceStatus: ServiceItem.DeviceStatus? = null

    private fun updateAdapter() {
        // Until the service item arrives, a null device status is shown as AVAILABLE.
        listAdapter.setSender(sender, sendingMessage, deviceStatus ?: ServiceItem.DeviceStatus.AVAILABLE)
    }

    private val contactPermissions = arrayOf(Manifest.permission.READ_CONTACTS)

    private fun hasContactPermission() = PermissionUtils.hasAllPermissions(this, contactPermissions)

    /**
     * Reads the first row of the picked phone-data URI and returns null if the query returns null
     * or has no rows. Dashes are stripped from the number ("555-0100" becomes "5550100"), and the
     * name is cut to its first 20 characters.
     */
    private fun readContact(uri: Uri): Pair<String, String>? {
        return contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null

            val row = cursor.run {
                val number = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).orEmpty().replace("-", "")
                val rawName = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).orEmpty()
                val name = if (rawName.length > 20) rawName.substring(0, 20) else rawName
                name to number
            }

            row
        }
    }

    private fun loadInitialData() {
        viewModel.loadServiceItem()
        viewModel.loadSavedNotification()
    }

    private fun startContactPick(idx: Int) {
        if (!hasContactPermission()) {
            // The request code is the base plus the receiver index, so receiver 3 asks with code
            // 3, and onRequestPermissionsResult subtracts the base to get the index back.
            ActivityCompat.requestPermissions(this, contactPermissions, REQ_PERMISSION_READ_CONTACTS + idx)
        } else {
            launchContactPicker(idx)
        }
    }

    private fun setupObservers() {
        // Null emissions are skipped here and in the observers below that check for null.
        observe(viewModel.getServiceItem()) { it ?: return@observe;
            title = it.serviceTitle
            deviceStatus = it.deviceStatus
            updateAdapter()
        }
        
        // One dialog is created here and reused for every progressState change.
        val progressDialog = createProgressDialog { finish() }

        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }

        observe(viewModel.getErrors()) { processCommonError(it) }

        observe(viewModel.getIntEvents()) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        observe(viewModel.getSender()) { it ?: return@observe;
            // Only a sender with successful phone authentication that differs from the cached one
            // replaces it and refreshes the list.
            if (it.isPhoneAuthSuccess && it != sender) {
                sender = it
                updateAdapter()
            }
        }

        observe(viewModel.getSendingMessageLiveData()) { it ?: return@observe;
            // Text from any source other than SERVER is ignored, and server text equal to the
            // cached text causes no refresh, so only new server content replaces the message.
            if (it.source == EmergencyNotificationViewModel.MessageSource.SERVER && it.content != sendingMessage) {
                sendingMessage = it.content
                updateAdapter()
            }
        }

        observe(viewModel.getReceiverList()) { it ?: return@observe;
            listAdapter.setReceivers(it)
        }

        observe(viewModel.getSaveEnabled()) { it ?: return@observe;
            listAdapter.setSaveEnabled(it)
        }

        observe(viewModel.getToastEvent()) {
            showCommonPopup(getString(it), null).subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
        }

        observe(viewModel.getErrorEventSubjectLiveData()) {
            // finish is handed to the retry popup as its callback.
            showRetryPopup(it, ::finish)
        }
    }

    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).apply {
            adapter = listAdapter
            // The adapter is cleared right after it is attached, so the list starts empty until
            // observers fill it.
            listAdapter.clear()
        }
    }

    private fun launchContactPicker(idx: Int) {
        try {
            // Launch the Contacts and Selects any contact
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            // The receiver index is encoded in the request code so onActivityResult can tell which
            // row was picked. If no activity handles the intent, nothing happens.
            startActivityForResult(intent, REQ_CONTACT_CHOOSE + idx)
        } catch (e: ActivityNotFoundException) {
            // No contact picker available; ignored.
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every non-null touch goes through checkAndHideIME before normal dispatch.
        ev?.run { checkAndHideIME(ev) }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // ServiceManager's codes are checked first, and a match reloads the "SVC_NOTIFICATION"
            // service instead of reading a contact.
            ServiceManager.resultCodes.contains(requestCode) -> {
                ServiceManager.loadService("SVC_NOTIFICATION", destroyDisposables)
            }
            // Codes REQ_CONTACT_CHOOSE through REQ_CONTACT_CHOOSE + 4 cover receiver indices 0 to
            // 4. A cancelled pick, missing data or an empty contact row leaves the receivers
            // unchanged.
            requestCode in REQ_CONTACT_CHOOSE..(REQ_CONTACT_CHOOSE + MAX_RECEIVER_INDEX) -> {
                if (resultCode == RESULT_OK && data != null) {
                    data.data?.let {
                        readContact(it)?.also {
                            viewModel.updateReceiver(requestCode - REQ_CONTACT_CHOOSE, it.first, it.second)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.emergency_activity_main)
        setupRecyclerView()
        setupObservers()
        loadInitialData()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // The title stays empty until the service item observer sets serviceTitle.
        title = ""
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The picker opens only when every requested permission is granted, and a denial does
        // nothing further.
        if (requestCode in REQ_PERMISSION_READ_CONTACTS..(REQ_PERMISSION_READ_CONTACTS + MAX_RECEIVER_INDEX)
            && PermissionUtils.allGranted(grantResults)) {
            launchContactPicker(requestCode - REQ_PERMISSION_READ_CONTACTS)
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * The highest receiver index that the request codes can carry, which gives five slots (0
         * to 4).
         */
        private const val MAX_RECEIVER_INDEX = 4

        // offset by receiver index.
        private const val REQ_PERMISSION_READ_CONTACTS = 0
        private const val REQ_CONTACT_CHOOSE = 0

        /**
         * Fixed codes for the login-guide flows, kept above the index-offset range 0 to 4.
         */
        private const val REQ_DEVICE_CONNECT = 100
        private const val REQ_TERMS = 101
        private const val REQ_SERVICE_LOGIN = 102
        private const val REQ_SERVICE_ACCOUNT = 103
        private const val REQ_CUSTOM = 104
    }
}
