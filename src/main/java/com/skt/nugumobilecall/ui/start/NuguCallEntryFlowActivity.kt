/*
 * Drives the entry flow as a chain of activity results. Each result goes to a StartResultHandler
 * chosen once by subscription state, and the handler calls back through the StartFlow members to
 * ask for the next step. The call user fetched from CallUserRepository is kept in callUserInfo,
 * and the StartFlow getters recompute their answers from it on every read. Both the granted
 * permission path and proceedToVerification report onSecondStepResult(RESULT_OK) only after that
 * fetch succeeds, while a fetch error goes to handleErrorAndFinish. The flow leaves through
 * openCallScreen, which starts the home or the intro and finishes.
 */
package com.skt.nugumobilecall.ui.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.model.CallUserInfo
import com.skt.nugumobilecall.network.CallUserRepository
import com.skt.nugumobilecall.ui.home.callHomeIntent
import com.skt.nugumobilecall.ui.intro.callIntroIntent
import com.skt.nugumobilecall.ui.verification.callVerificationIntent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The call feature's entry (ActivityStarter opens it from the app's home).
 * It runs the start steps whose results a
 * StartResultHandler handles: the first step is the permission guide (PermissionInfoActivity,
 * skipped when its permissions are granted), the second the permission request
 * (showPermissionDialog) or, for a user with contacts sync on, none (proceedToVerification); both
 * end with the server's call user (uuid, number status, call plus) that the handlers compare. Then
 * the verification where a handler asks for it, and the call intro (not yet confirmed) or the call
 * home, with this intent's uri.
 */
class NuguCallEntryFlowActivity : BaseActivity(), StartFlow {
    /**
     * Chosen when the instance is constructed, so a change in subscription during the flow does
     * not switch handlers.
     */
    private val resultHandler: StartResultHandler =
        if (DeviceInfo2.isSubscribed()) SyncStartResultHandler(this) else BasicStartResultHandler(this)
    private var callUserInfo: CallUserInfo? = null
    private var callPlusResult: Boolean? = null

    /**
     * Read once at construction, unlike the getters below, which read callUserInfo each time.
     */
    override val callPlusStatusSnapshot: Boolean? = DeviceInfo2.isRegistered()
    /**
     * Before the fetch callUserInfo is null, so this compares null with the account id.
     */
    override val isUuidValid: Boolean get() = callUserInfo?.appUuid == DeviceInfo2.getAccountId()
    /**
     * null until the fetch succeeds. After that it is true when the now and past statuses differ.
     */
    override val isMdnChanged: Boolean? get() = callUserInfo?.status?.let { it.now != it.past }
    override val isCallPlusActive: Boolean get() = callUserInfo?.callPlus == true
    override val isRegistered: Boolean
        get() = callUserInfo?.status?.now == CallUserInfo.MdnCertificationStatus.Authorized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the pending result still arrives through onActivityResult, so the first
        // step is not started again.
        if (savedInstanceState != null) return
        // When all four permissions are already held, the guide is skipped and the first step
        // reports RESULT_OK directly.
        if (PERMISSIONS.all { PermissionUtils.hasPermission(this, it) }) {
            resultHandler.onFirstStepResult(Activity.RESULT_OK)
        } else {
            startActivityForResult(Intent(this, PermissionInfoActivity::class.java), REQUEST_FIRST_STEP)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FIRST_STEP -> resultHandler.onFirstStepResult(resultCode)
            // A granted request fetches the call user before the handler hears of it. Any other
            // result goes to the handler at once, without a fetch.
            REQUEST_SECOND_STEP -> if (resultCode == Activity.RESULT_OK) fetchCallUser()
                else resultHandler.onSecondStepResult(resultCode)
            REQUEST_VERIFICATION -> resultHandler.onVerificationResult(resultCode, data)
        }
    }

    private fun fetchCallUser() {
        // A new repository is created for each fetch, and the subscription is added to
        // destroyDisposables.
        CallUserRepository().fetchCallUserInfo(DeviceInfo2.getUserName(), DeviceInfo2.getAccountId())
            .subscribeBy(
                onSuccess = {
                    callUserInfo = it
                    resultHandler.onSecondStepResult(Activity.RESULT_OK)
                },
                onError = ::handleErrorAndFinish
            )
            .addTo(destroyDisposables)
    }

    override fun showPermissionDialog() {
        startActivityForResult(entryFlowPermissionRequestIntent(PERMISSIONS), REQUEST_SECOND_STEP)
    }

    override fun proceedToVerification() = fetchCallUser()

    override fun startVerification() {
        startActivityForResult(callVerificationIntent(), REQUEST_VERIFICATION)
    }

    override fun resetSession() {
        CallManager.stopPendingCall()
        // The pending call is stopped before the screen opens, and a callPlusResult that was never
        // set counts as false.
        openCallScreen(callPlusResult == true)
    }

    override fun setCallPlusResult(result: Boolean?) {
        callPlusResult = result
    }

    override fun setCallPlusEnabled(enabled: Boolean) = openCallScreen(enabled)

    private fun openCallScreen(isOutcallUser: Boolean) {
        startActivity(
            if (DeviceInfo2.isAnalyticsOn()) callHomeIntent(intent?.data)
            else callIntroIntent(isOutcallUser, !isUuidValid, data = intent?.data)
        )
        finish()
    }

    private companion object {
        /**
         * These codes tell the three kinds of result apart in onActivityResult.
         */
        const val REQUEST_FIRST_STEP = 1
        const val REQUEST_SECOND_STEP = 2
        const val REQUEST_VERIFICATION = 3
        val PERMISSIONS = arrayOf(
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS
        )
    }
}
