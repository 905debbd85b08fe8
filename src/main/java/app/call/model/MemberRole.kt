/*
 * Enumerates the three member roles: OWNER, ADMIN and PARTI.
 */
package app.call.model

/**
 * MemberRole
 */
enum class MemberRole {
    OWNER,
    ADMIN,
    PARTI
}
