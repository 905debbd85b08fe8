/*
 * Handles step results for the sync variant of the start flow. Success on the first step goes
 * straight to verification. The second step checks uuid, MDN and call-plus state before choosing
 * between verification and a token check. Any non-OK result finishes the flow.
 */
package com.skt.nugumobilecall.ui.start

import android.app.Activity
import android.content.Intent
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.ui.verification.CallVerificationActivity

internal class SyncStartResultHandler(private val flow: StartFlow) : StartResultHandler {
	override fun onFirstStepResult(resultCode: Int) {
		when (resultCode) {
			Activity.RESULT_OK -> {
				flow.proceedToVerification()
			}

			else -> {
				flow.finish()
			}
		}
	}

	override fun onSecondStepResult(resultCode: Int) {
		when (resultCode) {
			Activity.RESULT_OK -> {
				if (!flow.isUuidValid && !flow.isRegistered) {
					NuguLogger.debug("app uuid does not match")

					disableSync()
					DeviceInfo2.setVoiceWake(false)
				}
				// An MDN change resets the session and returns, skipping the call-plus comparison
				// and the analytics branch below.
				if (flow.isMdnChanged == true) {
					NuguLogger.debug("MDN changed")

					disableSync()
					flow.resetSession()
					return
				} else if (flow.isCallPlusActive != flow.callPlusStatusSnapshot) {
					// A null snapshot always counts as changed, since the non-null
					// isCallPlusActive never equals null. In that case sync, night mode and voice
					// wake are all turned off.
					NuguLogger.debug("call plus status changed")

					disableSync()
					DeviceInfo2.setNightMode(false)
					DeviceInfo2.setVoiceWake(false)
				}
				when {
					// With analytics on, verification starts. Otherwise call plus is enabled only
					// if the device is registered and has a non-empty refresh token, and no
					// verification outcome is recorded.
					DeviceInfo2.isAnalyticsOn() -> {
						flow.startVerification()
					}
					else -> {
						// 토큰이 없다거나 로그인 안되어있을 경우 콜플러스 사용 못함
						flow.setCallPlusEnabled(DeviceInfo2.isRegistered() && DeviceInfo2.getRefreshToken().isNullOrEmpty().not())
					}
				}
			}

			else -> {
				flow.finish()
			}
		}
	}


	override fun onVerificationResult(resultCode: Int, intent: Intent?) {
		when (resultCode) {
			Activity.RESULT_OK -> {
				val canUseOutcall = CallVerificationActivity.canUseOutcall(intent)
				DeviceInfo2.setSessionActive(canUseOutcall)
				flow.setCallPlusResult(canUseOutcall)
				// Unlike the basic handler, enabling here follows canUseOutcall alone, with no
				// refresh token check.
				flow.setCallPlusEnabled(canUseOutcall)
			}

			else -> {
				flow.finish()
			}
		}
	}

	private fun disableSync() {
		NuguLogger.debug("disable contact auto sync")
		DeviceInfo2.setUserAgreed(false)
	}
}
