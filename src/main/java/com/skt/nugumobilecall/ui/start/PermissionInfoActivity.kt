/*
 * Shows which of four runtime permissions are still missing: each row is visible only while its
 * permission is not granted, and this is checked once in onCreate. The confirm button logs a click
 * event and returns RESULT_OK to the caller.
 */
package com.skt.nugumobilecall.ui.start

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds

class PermissionInfoActivity : BaseActivity() {
	override fun setupAppBar(appBar: CommonAppBarLayout) {
		super.setupAppBar(appBar)
		appBar.setNavigationBack {
			finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(LayoutIds.activityPermissionInfo)

		val permissionResults = arrayOf(
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_CONTACTS
		).map {
			// Lookups below yield Boolean?, so each check compares with true, and a missing key
			// counts as not granted.
			it to PermissionUtils.hasPermission(this, it)
		}.toMap()

		// 전화 권한:
		permissionResults[Manifest.permission.CALL_PHONE].let { callPhoneGranted ->
			permissionResults[Manifest.permission.READ_PHONE_STATE].let { readPhoneStateGranted ->
				if (callPhoneGranted == true && readPhoneStateGranted == true)
					// The phone row hides only when both CALL_PHONE and READ_PHONE_STATE are
					// granted. For example, CALL_PHONE granted alone keeps the row visible.
					View.GONE
				else
					View.VISIBLE
			}
		}.also {
			findViewById<LinearLayout>(ViewIds.callPermission).visibility = it
		}

		// 마이크 권한:
		permissionResults[Manifest.permission.RECORD_AUDIO].let {
			if (it == true)
				View.GONE
			else
				View.VISIBLE
		}.also {
			findViewById<LinearLayout>(ViewIds.micPermission).visibility = it
		}

		// 연락처 권한:
		permissionResults[Manifest.permission.READ_CONTACTS].let {
			if (it == true)
				View.GONE
			else
				View.VISIBLE
		}.also {
			findViewById<LinearLayout>(ViewIds.contactsPermission).visibility = it
		}

		findViewById<Button>(ViewIds.confirmButton).setOnClickListener {
			AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.permissionInfoConfirm)
			// Only this button returns RESULT_OK. App-bar back finishes without setting a result,
			// so the caller receives RESULT_CANCELED.
			setResult(Activity.RESULT_OK)

			finish()
		}
	}
}
