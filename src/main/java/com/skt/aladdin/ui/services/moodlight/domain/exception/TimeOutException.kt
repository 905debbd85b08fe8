/*
 * Unchecked exception that exposes its details text and a retryable flag as read-only properties.
 */
package com.skt.aladdin.ui.services.moodlight.domain.exception

class TimeOutException(val details: String, val isRetryable: Boolean) : RuntimeException()
