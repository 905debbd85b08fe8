/*
 * Lists the operations and state a start screen exposes to result handlers, which call it to
 * advance, reset or finish the entry flow.
 */
package com.skt.nugumobilecall.ui.start

interface StartFlow {
	fun showPermissionDialog()
	fun proceedToVerification()
	fun startVerification()
	fun resetSession()
	fun finish()
	fun setCallPlusResult(result: Boolean?)
	fun setCallPlusEnabled(enabled: Boolean)

	val isUuidValid: Boolean
	val callPlusStatusSnapshot: Boolean?
	val isMdnChanged: Boolean?
	val isCallPlusActive: Boolean
	val isRegistered: Boolean
}
