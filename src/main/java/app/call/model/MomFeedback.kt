/*
 * Feedback with a type defaulting to MOM_FEEDBACK_OK and an optional comment.
 */
package app.call.model

/**
 * MomFeedback
 */
class MomFeedback {
    var feedbackType = MomFeedbackType.MOM_FEEDBACK_OK
    var comment: String? = null
}
