/*
 * A NuguException subtype carrying a nullable message for failed Alexa connections.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial

import com.skt.nugumobilebase.common.NuguException

class AlexaConnectionFailedException(errorMessage: String?) : NuguException(errorMessage)
