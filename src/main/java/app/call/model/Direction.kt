/*
 * Enumerates the two call directions, IN and OUT.
 */
package app.call.model

/**
 * Direction
 */
enum class Direction {
    IN,
    OUT
}
