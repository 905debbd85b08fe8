/*
 * Lists the ways a directive request can fail; currently only one.
 */
package com.skt.nugumobilebase.nugusdk.data.directive

enum class DirectiveErrorType {
    RequestCommandFailed
}
