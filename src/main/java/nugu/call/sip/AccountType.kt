/*
 * Holds the two account type strings, user and company, as read-only values.
 */
package nugu.call.sip

object AccountType {
    val user = "USER"
    val company = "COMPANY"
}
