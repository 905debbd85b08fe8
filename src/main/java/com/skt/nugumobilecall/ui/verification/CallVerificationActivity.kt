/*
 * Runs phone-number verification through an SmsAuthView and reports whether outgoing calls may be
 * used. onCreate builds the views and asks for phone permissions; once all are granted, the
 * device's own number is normalized and prefilled into the view. Each authentication change
 * updates the next button and the pending result. Pressing next therefore returns RESULT_OK with
 * the can-use-outcall extra only after a successful check, while the back paths return
 * RESULT_CANCELED. Callers read that extra with ResultParser.canUseOutcall.
 */
package com.skt.nugumobilecall.ui.verification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.finishResult
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.isValidCellPhoneNumber
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.toNormalizedCellPhoneNumber
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.smsauth.SmsAuthView
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.extension.getPhoneNumber
import com.skt.nugumobilecall.permission.PhonePermissions
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.telephonyManager

/**
 * 본인 인증을 위한 Activity
 *
 * 본인 인증 완료시 다음 버튼이 활성화됩니다.
 * 본인 인증 완료 여부는 <code>onActivityResult()</code> 를 통해 확인할 수 있습니다.
 *
 * @see ResultParser
 */

class CallVerificationActivity : BaseActivity() {
	/**
	 * Created on first use. The same PhoneAuthVerifier is handed to the SmsAuthView and read for
	 * callPlus whenever the result is set.
	 */
	private val viewModel by lazy { PhoneAuthVerifier() }

	/**
	 * Records SIM and network details as a non-fatal exception when no valid own number is found.
	 * A failure while reading those details is only logged.
	 */
	private fun logSimState() {
		try {
			val simState = telephonyManager.simState
			val simOperatorName = telephonyManager.simOperatorName
			val simCountryIso = telephonyManager.simCountryIso
			val simOperator = telephonyManager.simOperator
			val networkCountryIso = telephonyManager.networkCountryIso
			val networkOperatorName = telephonyManager.networkOperatorName

			CrashlyticsLogger.recordException(
				IllegalStateException(
					"simState $simState,simOperatorName $simOperatorName"
							+ "simCountryIso $simCountryIso"
							+ "simOperator $simOperator"
							+ "networkCountryIso $networkCountryIso"
							+ "networkOperatorName $networkOperatorName"
				)
			)
		} catch (throwable: Throwable) {
			NuguLogger.logException(throwable)
		}
	}

	private fun setupViews() {
		// The next button is hidden while the soft keyboard is visible and shown again once it
		// closes.
		findViewById<CoordinatorLayout>(ViewIds.mainLayout).observeIMEVisibility()
			.doOnNext { visible: Boolean ->
				findViewById<Button>(ViewIds.nextButton).isVisible = !visible
			}.subscribeBy(onError = {
				NuguLogger.logException(it)
			}).addTo(destroyDisposables)

		findViewById<SmsAuthView>(ViewIds.smsAuthView).apply {
			smsAuthViewModel = viewModel
		}.run {
			authChangeObservable.doOnNext { isAuthenticated: Boolean ->
				isAuthenticated.run {
					if (this)
						// phoneNumber here resolves to the SmsAuthView's number, because the inner
						// run's receiver is the Boolean. The number is stored only on a successful
						// authentication.
						CallManager.setPhoneNumber(phoneNumber)
				}

				this@CallVerificationActivity.findViewById<Button>(ViewIds.nextButton).isEnabled = isAuthenticated
				// The result is overwritten on every change, so finishing returns the last
				// authentication state, with callPlus read at that moment.
				setResult(
					isAuthenticated.pick(Activity.RESULT_OK, Activity.RESULT_CANCELED),
					Intent().putExtra(ResultParser.RESULT_DATA_CAN_USE_OUTCALL, viewModel.callPlus)
				)
			}.subscribeBy(onError = {
				NuguLogger.logException(it)
			}).addTo(destroyDisposables)

			authConfirmListener = {
				AnalyticsTracker.logEvent(
					"nugucall_service",
					ClickEventLabels.callVerificationAuthConfirm
				)
			}
		}

		// Next only finishes, because the auth observer has already set the result.
		bindClickAction(findViewById<Button>(ViewIds.nextButton)) {
			finish()
		}
	}

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		// Every touch is first offered to checkAndHideIME, then dispatched normally.
		ev?.also { checkAndHideIME(it) }

		return super.dispatchTouchEvent(ev)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			REQUEST_SETTINGS -> {
				// Non-OK results for this request leave the screen open.
				if (resultCode == Activity.RESULT_OK)
					finishResult(resultCode)
			}

			else -> {
				super.onActivityResult(requestCode, resultCode, data)
			}
		}
	}

	override fun onBackPressed() {
		// This replaces any OK result set earlier, so leaving by back always reports cancellation.
		setResult(Activity.RESULT_CANCELED)
		super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(LayoutIds.activityCallVerification)

		setupViews()

		// Permissions are requested on every creation, and the answer arrives in
		// onRequestPermissionsResult under REQUEST_PERMISSION.
		ActivityCompat.requestPermissions(
			this,
			PhonePermissions.getRequiredPermissions(),
			REQUEST_PERMISSION
		)

		disableConfig(ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW)
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		when (requestCode) {
			REQUEST_PERMISSION -> {
				if (PermissionUtils.allGranted(grantResults)) {
					CallManager.setDeviceState()

					// A null number becomes an empty string in the view, which leaves the user to
					// type the number.
					val mdn = telephonyManager.getPhoneNumber()?.toNormalizedCellPhoneNumber()
					findViewById<SmsAuthView>(ViewIds.smsAuthView).phoneNumber =
						mdn ?: ""

					// SIM state is logged when the number is null, blank, or not a valid cell
					// number.
					if (mdn.isNullOrBlank() || mdn.isValidCellPhoneNumber().not()) {
						logSimState()
					}

				} else if (PermissionUtils.shouldShowRationale(this, permissions.map { it }.toTypedArray()) == false) {
					// Denied, and no rationale will be shown. The positive button starts
					// IntentUtils.appDetailsSettingsIntent(), and any other button finishes. A null from
					// shouldShowRationale falls through to finish.
					showCommonPopup(
						content = StringIds.permissionPopupMessage,
						positiveButtonText = StringIds.permissionPopupPositive
					).doOnSuccess {
						when (it) {
							InputDialog.DialogButton.POSITIVE -> {
								startActivity(IntentUtils.appDetailsSettingsIntent())
							}
							else -> {
								finish()
							}
						}
					}.subscribeBy(onError = {
						NuguLogger.logException(it)
					}).addTo(pauseDisposables)

				} else {
					// Reached when shouldShowRationale returns true; the screen simply closes.
					finish()
				}
			}

			else -> {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults)
			}
		}
	}

	override fun setupAppBar(appBar: CommonAppBarLayout) {
		super.setupAppBar(appBar)

		appBar.setNavigationBack {
			setResult(Activity.RESULT_CANCELED)
			finish()
		}
	}

	/**
	 * 본인 인증 결과를 파싱하기 위한 유틸
	 */
	companion object ResultParser {
		private const val RESULT_DATA_CAN_USE_OUTCALL = "result_data_can_use_outcall"
		private const val REQUEST_PERMISSION = 0
		private const val REQUEST_SETTINGS = 0

		fun canUseOutcall(intent: Intent?): Boolean {
			// Returns false for a null intent or a missing extra. For example, the back press sets
			// a result with no intent, so it carries no extra.
			return intent?.getBooleanExtra(RESULT_DATA_CAN_USE_OUTCALL, false) ?: false
		}
	}
}
