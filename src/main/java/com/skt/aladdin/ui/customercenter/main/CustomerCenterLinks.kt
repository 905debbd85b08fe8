/*
 * Builds an ACTION_VIEW intent for the customer center list deep link URI.
 */
package com.skt.aladdin.ui.customercenter.main

import android.content.Intent
import android.net.Uri

fun listIntent() = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://customer_center/list"))
