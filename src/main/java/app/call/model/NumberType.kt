/*
 * Enumerates the two number kinds, MDN and T114.
 */
package app.call.model

/**
 * NumberType
 */
enum class NumberType {
    MDN,
    T114
}
