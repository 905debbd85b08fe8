/*
 * Builds an explicit Intent for DeliverySearchActivity with no extras.
 */
package com.skt.aladdin.ui.setting.delivery.search

import android.content.Context
import android.content.Intent

fun Context.settingDeliverySearchIntent()  = Intent(this, DeliverySearchActivity::class.java)
