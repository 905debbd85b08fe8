/*
 * Availability result; by default unavailable, with an empty message and a toast shown.
 */
package com.skt.aladdin.ui.services.common.model

data class ServiceAvailable(val message: String = "", val showToast: Boolean = true, val available: Boolean = false)
