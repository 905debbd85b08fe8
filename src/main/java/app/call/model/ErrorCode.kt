/*
 * Result error kinds; NONE, the first, is CallFeedbackResult's default.
 */
package app.call.model

/**
 * ErrorCode
 */
enum class ErrorCode {
    NONE,
    BAD_REQUEST,
    NOT_FOUND,
    EXCEEDED_MAX,
    INTERNAL_ERROR
}
