/*
 * Builds an explicit intent that opens DeliveryMainActivity from any Context.
 */
package com.skt.aladdin.ui.setting.delivery.main

import android.content.Context
import android.content.Intent

fun Context.deliveryMainIntent() = Intent(this, DeliveryMainActivity::class.java)
