/*
 * Enumerates six feedback outcomes; MOM_FEEDBACK_OK is MomFeedback's default.
 */
package app.call.model

/**
 * MomFeedbackType
 */
enum class MomFeedbackType {
    MOM_FEEDBACK_OK,
    MOM_FEEDBACK_BUSY,
    MOM_FEEDBACK_CANCEL,
    MOM_FEEDBACK_INACT,
    MOM_FEEDBACK_ROAMING,
    MOM_FEEDBACK_3G
}
