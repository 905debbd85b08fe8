package com.skt.aladdin.ui.customercenter.main

import android.content.Intent
import android.net.Uri

// The customer center's deep link; the manifest hands nugu://customer_center to CustomerCenterActivity.
object CustomerCenterLinks {
    fun listIntent() = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://customer_center/list"))

    // Home's customer center button opens the same screen as the settings' menu entry.
    fun mainIntent() = listIntent()
}
