/*
 * Builds an explicit Intent for NuguCallMqttService, defaulting to the start action.
 */
package com.skt.nugumobilecall.call.mqtt

import android.content.Context
import android.content.Intent

fun Context.createMqttServiceIntent(
    action: String = "com.skt.nugumobilecall.call.mqtt.ACTION_START_MQTT_SERVICE"
) = Intent(this, NuguCallMqttService::class.java).setAction(action)
