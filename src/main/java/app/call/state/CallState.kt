/*
 * Common marker type for the states CallStateManager moves between.
 */
package app.call.state

internal interface CallState
