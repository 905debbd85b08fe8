/*
 * Contract for reacting to the result codes of three start-flow steps.
 */
package com.skt.nugumobilecall.ui.start

import android.content.Intent

interface StartResultHandler {
	fun onFirstStepResult(resultCode: Int)
	fun onSecondStepResult(resultCode: Int)
	fun onVerificationResult(resultCode: Int, data: Intent?)
}
