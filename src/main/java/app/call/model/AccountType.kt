/*
 * Enumerates the two account kinds, USER and COMPANY.
 */
package app.call.model

/**
 * AccountType
 */
enum class AccountType {
    USER,
    COMPANY
}
