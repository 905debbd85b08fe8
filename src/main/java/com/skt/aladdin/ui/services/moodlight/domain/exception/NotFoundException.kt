/*
 * Unchecked exception whose constructor takes a details string and a retry flag.
 */
package com.skt.aladdin.ui.services.moodlight.domain.exception

class NotFoundException(details: String, isRetryable: Boolean) : RuntimeException()
