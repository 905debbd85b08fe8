/*
 * Five log severities declared from VERBOSE up to ERROR, so ordinals rise with severity.
 */
package app.call.model

/**
 * LogLevel
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
