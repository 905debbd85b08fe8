/*
 * Shows a dialog for adding a Wi-Fi network by name, security type and password, and reports the
 * result through callback. The spinner's selection controls whether the password row is shown and
 * sends that type's minimum password length into a subject. That subject is combined with the two
 * text fields to enable the connect button only when the name is not blank and the password is
 * long enough. Both buttons dismiss the dialog before invoking callback. All subscriptions share
 * one CompositeDisposable, which onStop disposes.
 */
package com.skt.aladdin.ui.common.widget

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.applink.WifiDeviceMatcher
import com.skt.aladdin.ui.services.common.widget.ServiceCommonSpinner
import com.skt.aladdin.util.setOnItemSelectedListener
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.removeWhiteSpace
import com.skt.nugumobilebase.ui2.replaceRootViewIfMultiScreen
import com.skt.nugumobilebase.ui2.setPasswordVisibility
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class WifiAddNetworkDialog(context: Context, val localDevice: DeviceType) : AppCompatDialog(context, R.style.AppThemeDialog) {

	/**
	 * Parallel to passwordMinLengths: both are indexed by spinner position, and each min-length
	 * entry must parse as an Int.
	 */
	private val capabilities by lazy { context.resources.getTextArray(R.array.wifi_add_network_capability) }
	private val passwordMinLengths by lazy { context.resources.getTextArray(R.array.wifi_add_network_capability_password_min_length) }
	private val disposables = CompositeDisposable()

	/**
	 * Receives CANCEL or a POSITIVE carrying the entered values, always after the dialog has been
	 * dismissed.
	 */
	var callback: ((WifiAddNetworkResult) -> Unit)? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window?.apply {
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
		}
		setContentView(R.layout.dialog_wifi_add_network)
		// Must follow setContentView, because setupViews looks up every view by id.
		setupViews()
	}

	override fun onStart() {
		super.onStart()
		replaceRootViewIfMultiScreen()
	}

	override fun onStop() {
		super.onStop()
		disposables.dispose()
	}

	private fun setupViews() {
		setCanceledOnTouchOutside(false)

		findViewById<AppCompatEditText>(ViewIds.etNetworkPassword)!!.setPasswordVisibility(false)

		// Until this emits, the combineLatest below produces nothing, so the connect button's
		// enabled state is not computed.
		val capabilityMinimumLength = PublishSubject.create<Int>()
		findViewById<ServiceCommonSpinner>(ViewIds.spCapability)!!.apply {
			adapter = ServiceCommonSpinner.PromptArrayAdapter(
				this@WifiAddNetworkDialog.context,
				capabilities,
				R.layout.device_connection_spinner_item_selected,
				R.layout.device_connection_spinner_item
			)
			setOnItemSelectedListener(
				onItemSelected = { _, _, position, _ ->
					this@WifiAddNetworkDialog.findViewById<LinearLayout>(ViewIds.layerPassword)!!.visibility = (position >= 1).pick(View.VISIBLE, View.INVISIBLE)
					capabilityMinimumLength.onNext(passwordMinLengths[position].toString().toInt())
					val capability = capabilities[position].toString().removeWhiteSpace()
					AnalyticsTracker.logEvent("device_connect", ClickEventLabels.CAPABILITY_SELECT_TAGS.trackerName(), arrayOf(capability))
				}
			)
			setSelection(0)
		}

		findViewById<TextView>(ViewIds.btnCancel)!!.singleClick().subscribe {
			dismiss()
			callback?.invoke(WifiAddNetworkResult.CANCEL)

			AnalyticsTracker.logEvent("device_connect", ClickEventLabels.CANCEL_TAGS.trackerName(), emptyArray())
		}.addTo(disposables)

		findViewById<TextView>(ViewIds.btnConnect)!!.singleClick().subscribe {
			// Falls back to the speaker default when the cache has no feature for this device type
			// code.
			val deviceFeature = DeviceFeatureCache.findByDeviceTypeCode(localDevice.deviceTypeCode)
				?: DeviceFeature.createSpeakerDefault()

			// Only for NU100: a name that WifiDeviceMatcher.matchesSsid accepts against the
			// feature shows a toast and leaves the dialog open, with no callback.
			if (localDevice == DeviceType.NU100) {
				if (WifiDeviceMatcher.matchesSsid(findViewById<AppCompatEditText>(ViewIds.etNetworkName)!!.text.toString(), deviceFeature)) {
					Toast.makeText(context, R.string.device_connection_add_network_nu100_error, Toast.LENGTH_SHORT).apply {
						show()
					}

					return@subscribe
				}
			}

			dismiss()
			// POSITIVE is a single enum instance, so this overwrites fields shared by every
			// dialog. All three are reassigned on each connect.
			callback?.invoke(WifiAddNetworkResult.POSITIVE.apply {
				ssid = findViewById<AppCompatEditText>(ViewIds.etNetworkName)!!.text.toString()
				// Password is null whenever the row is hidden, meaning position 0 is selected.
				password = (findViewById<LinearLayout>(ViewIds.layerPassword)!!.visibility == View.VISIBLE).pick(
						findViewById<AppCompatEditText>(ViewIds.etNetworkPassword)!!.text.toString(), null)
				// Null when the row is hidden or the position is 0 or invalid. Otherwise, for
				// example, position 2 gives capabilities[2] unmodified.
				capability = (findViewById<LinearLayout>(ViewIds.layerPassword)!!.visibility == View.VISIBLE).pick(
						with(findViewById<ServiceCommonSpinner>(ViewIds.spCapability)!!.selectedItemPosition) {
							if (this == Spinner.INVALID_POSITION || this == 0) null else this
						}?.let { capabilities[it].toString() }, null)
			})

			AnalyticsTracker.logEvent("device_connect", ClickEventLabels.CONNECT_TAGS.trackerName(), emptyArray())
		}.addTo(disposables)

		// checkedChanges also emits the current checked state on subscribe, so visibility is
		// synced at once.
		RxCompoundButton.checkedChanges(findViewById<CheckBox>(ViewIds.checkPasswordVisibility))
			.subscribe { checked -> findViewById<AppCompatEditText>(ViewIds.etNetworkPassword)!!.setPasswordVisibility(checked) }.addTo(disposables)

		// Example: name "Home", password "abc" and a minimum of 8 leave connect disabled. Typing
		// five more characters enables it.
		Observables.combineLatest(
			RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.etNetworkName)),
			RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.etNetworkPassword)),
			capabilityMinimumLength
		).doOnNext { (ssid, password, passwordLimitLength) ->
			findViewById<TextView>(ViewIds.btnConnect)!!.isEnabled = !ssid.isNullOrBlank() && password.length >= passwordLimitLength
		}.subscribeBy(
			onError = NuguLogger::reportError
		).addTo(disposables)
	}

	override fun dismiss() {
		// Hides the keyboard first, while the window's focused view is still available.
		Analytics.hideKeyboard(window?.currentFocus)
		super.dismiss()
	}

	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		checkAndHideIME(ev)
		return super.dispatchTouchEvent(ev)
	}

	/**
	 * Mutable fields on enum constants are shared for the whole process, and this dialog never
	 * sets them on CANCEL.
	 */
	enum class WifiAddNetworkResult {
		POSITIVE,
		CANCEL;

		var ssid: String = ""
		var password: String? = null
		var capability: String? = null

		override fun toString(): String = "${super.toString()}, ssid: $ssid, password: $password, capability: $capability"
	}
}
