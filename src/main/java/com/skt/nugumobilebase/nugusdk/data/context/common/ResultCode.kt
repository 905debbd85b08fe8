/*
 * Lists five result outcomes: OK plus four other codes.
 */
package com.skt.nugumobilebase.nugusdk.data.context.common

/**
 * The result code.
 */
enum class ResultCode {
    OK,
    STREAM_CLOSED,
    NOT_FOUND,
    TIMEOUT,
    UNRECOGNIZED
}
