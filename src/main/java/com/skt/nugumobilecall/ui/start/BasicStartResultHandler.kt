/*
 * Maps the result codes of the start flow's steps to StartFlow calls: any result other than
 * RESULT_OK finishes the flow. On success the handler opens the permission dialog, resets the
 * session, or records the verification outcome. Along the way it turns off or updates device
 * settings held in DeviceInfo2.
 */
package com.skt.nugumobilecall.ui.start

import android.app.Activity
import android.content.Intent
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.ui.verification.CallVerificationActivity

internal class BasicStartResultHandler(private val flow: StartFlow) : StartResultHandler {
	override fun onFirstStepResult(resultCode: Int) {
		when (resultCode) {
			Activity.RESULT_OK -> {
				flow.showPermissionDialog()
			}
			else -> {
				flow.finish()
			}
		}
	}

	override fun onSecondStepResult(resultCode: Int) {
		when (resultCode) {
			Activity.RESULT_OK -> {
				// Contact sync agreement and voice wake are turned off only when the uuid is
				// invalid and the device is not registered. The session is reset either way.
				if (!flow.isUuidValid && !flow.isRegistered) {
					disableSync()
					DeviceInfo2.setVoiceWake(false)
				}
				flow.resetSession()
			}

			else -> {
				flow.finish()
			}
		}
	}

	private fun disableSync() {
		DeviceInfo2.setUserAgreed(false)
	}

	override fun onVerificationResult(resultCode: Int, intent: Intent?) {
		when (resultCode) {
			Activity.RESULT_OK -> {
				val canUseOutcall = CallVerificationActivity.canUseOutcall(intent)
				flow.setCallPlusResult(canUseOutcall)
				DeviceInfo2.setSessionActive(canUseOutcall)

				// Enabling needs both conditions. For example, canUseOutcall true with a null or
				// empty refresh token gives false, while the raw outcome is still stored by
				// setCallPlusResult.
				flow.setCallPlusEnabled(canUseOutcall && DeviceInfo2.getRefreshToken().isNullOrEmpty().not())
			}

			else -> {
				flow.finish()
			}
		}
	}
}
