/*
 * Shows a dialog that collects Wi-Fi credentials for one network and hands them back through
 * resultCallback. In enterprise mode it shows the SSID, an EAP method spinner, a phase-2 spinner
 * and username and password fields, and the chosen EAP method decides which of these stay visible.
 * Otherwise it asks only for a password. Button, checkbox and text-change subscriptions all go
 * into one CompositeDisposable that onStop disposes. The positive button is enabled only while the
 * entered text meets a minimum password length taken from the capability string, and pressing it
 * reads the views into the POSITIVE result.
 */
package com.skt.aladdin.ui.common.widget

import android.content.Context
import android.net.wifi.WifiEnterpriseConfig
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.widget.ServiceCommonSpinner
import com.skt.aladdin.util.setOnItemSelectedListener
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.replaceRootViewIfMultiScreen
import com.skt.nugumobilebase.ui2.setPasswordVisibility
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.Analytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * enterprise picks the EAP layout. capability is read only to choose the minimum password length,
 * and only when enterprise is false.
 */
class WifiInfoDialog(
  private val enterprise: Boolean,
  context: Context,
  private val capability: String?,
  private val ssid: String
) : AppCompatDialog(context, R.style.AppThemeDialog) {

  enum class DialogResult {
    POSITIVE, NEGATIVE, CANCEL;

    /**
     * Enum entries are singletons, so these fields are shared by every dialog and keep the last
     * values written. Only POSITIVE has them filled here.
     */
    var userName: String? = null
    var password: String? = null
    var eapType: Int? = null
    var phase2Type: Int? = null
  }

  private val disposables = CompositeDisposable()

  /**
   * Names and values are indexed by the same spinner position, so each pair of arrays must line up
   * entry for entry, and every value must parse as an Int.
   */
  private val eapNames: Array<CharSequence> by lazy { context.resources.getTextArray(R.array.wifi_info_eap) }
  private val eapValues: Array<CharSequence> by lazy { context.resources.getTextArray(R.array.wifi_info_eap_value) }
  private val phase2Names: Array<CharSequence> by lazy { context.resources.getTextArray(R.array.wifi_info_eap_phase2) }
  private val phase2Values: Array<CharSequence> by lazy { context.resources.getTextArray(R.array.wifi_info_eap_phase2_value) }
  // Minimum password length per security type found in the capability string; the first match wins
  private val passwordLengthRules = listOf("WEP" to 5, "WPA2" to 8, "WPA" to 8)
  var resultCallback: ((DialogResult) -> Unit)? = null

  /**
   * Hides the keyboard for the currently focused view before the window goes away.
   */
  override fun dismiss() {
    window?.currentFocus.let {
      Analytics.hideKeyboard(it)
    }
    super.dismiss()
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    checkAndHideIME(ev)
    return super.dispatchTouchEvent(ev)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Resizes the window when the keyboard opens so the input fields stay reachable.
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    setContentView(R.layout.dialog_wifi_info)

    findViewById<TextView>(ViewIds.negativeButton)!!.singleClick().subscribe {
      dismiss()
      resultCallback?.invoke(DialogResult.NEGATIVE)
    }.addTo(disposables)

    findViewById<TextView>(ViewIds.positiveButton)!!.singleClick().subscribe {
      dismiss()
      // The dialog is dismissed first, then the callback gets the result. eapType maps the spinner
      // position through eapValues and becomes null when nothing is selected or the dialog is not
      // enterprise.
      resultCallback?.invoke(DialogResult.POSITIVE.also { result ->
        result.eapType = if (!enterprise) null else findViewById<ServiceCommonSpinner>(ViewIds.eapSpinner)!!.selectedItemPosition.takeIf { it != AdapterView.INVALID_POSITION }?.let { pos -> eapValues[pos].toString().toInt() }
        result.userName = if (!enterprise) null else findViewById<AppCompatEditText>(ViewIds.userNameEditText)!!.text.toString()
        // The phase-2 type is read only for PEAP and TTLS, matching the cases where its spinner is
        // shown.
        result.phase2Type = if (result.eapType == WifiEnterpriseConfig.Eap.PEAP || result.eapType == WifiEnterpriseConfig.Eap.TTLS) findViewById<ServiceCommonSpinner>(ViewIds.eapPhase2Spinner)!!.selectedItemPosition.takeIf { it != AdapterView.INVALID_POSITION }?.let { pos -> phase2Values[pos].toString().toInt() } else null
        // A null eapType means the network is not enterprise, so the password is always returned
        // there. TLS and any other method return no password.
        result.password = when (result.eapType) {
          WifiEnterpriseConfig.Eap.PEAP, WifiEnterpriseConfig.Eap.TTLS, WifiEnterpriseConfig.Eap.PWD, null -> findViewById<AppCompatEditText>(ViewIds.passwordEditText)!!.text.toString()
          else -> null
        }
      })
    }.addTo(disposables)

    // Only a real cancel reports CANCEL. With outside touches disabled below, that leaves the back
    // key.
    setOnCancelListener { resultCallback?.invoke(DialogResult.CANCEL) }
    setCanceledOnTouchOutside(false)

    if (enterprise) {
      findViewById<TextView>(ViewIds.contentTextView)!!.text = ssid
      val eapAdapter = ServiceCommonSpinner.PromptArrayAdapter(context, eapNames, R.layout.device_connection_spinner_item_selected, R.layout.device_connection_spinner_item)
      findViewById<ServiceCommonSpinner>(ViewIds.eapSpinner)!!.apply {
        adapter = eapAdapter
        // Shows or hides the phase-2 and password views for the chosen EAP value. Values without a
        // matching case leave the visibility unchanged.
        setOnItemSelectedListener { _, _, position, _ ->
          when (eapValues[position].toString().toInt()) {
            WifiEnterpriseConfig.Eap.PEAP, WifiEnterpriseConfig.Eap.TTLS -> {
              this@WifiInfoDialog.findViewById<View>(ViewIds.eapPhase2Spinner)!!.visibility = View.VISIBLE
              this@WifiInfoDialog.findViewById<View>(ViewIds.eapPhase2TextView)!!.visibility = View.VISIBLE
              this@WifiInfoDialog.findViewById<View>(ViewIds.passwordEditText)!!.visibility = View.VISIBLE
            }
            WifiEnterpriseConfig.Eap.TLS -> {
              this@WifiInfoDialog.findViewById<View>(ViewIds.eapPhase2Spinner)!!.visibility = View.GONE
              this@WifiInfoDialog.findViewById<View>(ViewIds.eapPhase2TextView)!!.visibility = View.GONE
              this@WifiInfoDialog.findViewById<View>(ViewIds.passwordEditText)!!.visibility = View.GONE
            }
            WifiEnterpriseConfig.Eap.PWD -> {
              this@WifiInfoDialog.findViewById<View>(ViewIds.eapPhase2Spinner)!!.visibility = View.GONE
              this@WifiInfoDialog.findViewById<View>(ViewIds.eapPhase2TextView)!!.visibility = View.GONE
              this@WifiInfoDialog.findViewById<View>(ViewIds.passwordEditText)!!.visibility = View.VISIBLE
            }
            else -> {}
          }
        }
        // The listener is attached before this call, so selecting the first entry goes through it
        // and applies that entry's visibility.
        setSelection(0)
      }

      val phase2Adapter = ServiceCommonSpinner.PromptArrayAdapter(context, phase2Names, R.layout.device_connection_spinner_item_selected, R.layout.device_connection_spinner_item)
      findViewById<ServiceCommonSpinner>(ViewIds.eapPhase2Spinner)!!.apply {
        adapter = phase2Adapter
        setSelection(0)
      }
    } else {
      // The non-enterprise branch hides the username and both EAP rows, leaving just the password
      // field.
      findViewById<TextView>(ViewIds.contentTextView)!!.setText(R.string.device_connection_enter_wifi_password)
      findViewById<View>(ViewIds.userNameEditText)!!.visibility = View.GONE
      findViewById<View>(ViewIds.eapSpinner)!!.visibility = View.GONE
      findViewById<View>(ViewIds.eapTextView)!!.visibility = View.GONE
      findViewById<View>(ViewIds.eapPhase2Spinner)!!.visibility = View.GONE
      findViewById<View>(ViewIds.eapPhase2TextView)!!.visibility = View.GONE
    }

    // The password starts masked, and the checkbox subscription below unmasks it while the box is
    // checked.
    findViewById<AppCompatEditText>(ViewIds.passwordEditText)!!.setPasswordVisibility(false)
    findViewById<CheckBox>(ViewIds.passwordVisibleCheckBox)!!.apply {
      setText(R.string.common_visible_password)
      RxCompoundButton.checkedChanges(this).subscribe { isVisible ->
        this@WifiInfoDialog.findViewById<AppCompatEditText>(ViewIds.passwordEditText)!!.setPasswordVisibility(isVisible)
      }.addTo(disposables)
    }

    // Enterprise networks keep 0, so any length passes there.
    var minPasswordLength = 0
    if (!enterprise && !capability.isNullOrBlank()) {
      passwordLengthRules.firstOrNull { rule -> capability.contains(rule.first, true) }?.let { minPasswordLength = it.second }
    }

    NuguLogger.apply {
      info("capability: $capability, minPasswordLength: $minPasswordLength")
      // textChanges emits the current text on subscribe, so the button state is set right away and
      // then again on every edit in either field.
      Observables.combineLatest(
        RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.passwordEditText)),
        RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.userNameEditText))
      ).doOnNext {
        // Either field must be non-empty, and the password must reach the minimum. With WEP (5),
        // "abcd" disables the button and "abcde" enables it. In enterprise mode a username with an
        // empty password passes.
        findViewById<TextView>(ViewIds.positiveButton)!!.isEnabled = (!it.first.isNullOrEmpty() || !it.second.isNullOrEmpty()) && (it.first?.length ?: 0) >= minPasswordLength
      }.subscribeBy(onError = NuguLogger::logException).addTo(disposables)
    }
  }

  override fun onStart() {
    super.onStart()
    replaceRootViewIfMultiScreen()
  }

  override fun onStop() {
    super.onStop()
    // A disposed CompositeDisposable also disposes anything added to it later.
    disposables.dispose()
  }

}
