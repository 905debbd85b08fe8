/*
 * Lists the playback control commands. Each value matches its constant's name exactly, so the name
 * and value are interchangeable.
 */
package com.skt.aladdin.ui.media.nugusdk

enum class CommandType(val value: String) {
    RequestNextCommand("RequestNextCommand"),
    RequestPreviousCommand("RequestPreviousCommand"),
    RequestPlayCommand("RequestPlayCommand"),
    RequestPauseCommand("RequestPauseCommand"),
    RequestStopCommand("RequestStopCommand"),
    RequestResumeCommand("RequestResumeCommand")
}
