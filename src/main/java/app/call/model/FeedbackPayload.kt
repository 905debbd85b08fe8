package app.call.model

import java.io.Serializable

/**
 * FeedbackPayload
 */
class FeedbackPayload : Serializable {}
