/*
 * Names the outcomes a directive can report: successful device actions, text input, get/set
 * results, and issued playback commands.
 */
package com.skt.nugumobilebase.nugusdk.data.directive

enum class DirectiveEventType {
    TurnOnLightSucceeded,
    TurnOffLightSucceeded,
    ChangeLightSucceeded,
    SetAlertSucceeded,
    DeleteAlertsSucceeded,
    SetVolumeSucceeded,
    SendControlSucceeded,
    SetMicSucceeded,
    StartDiscoverableModeSucceeded,
    FinishDiscoverableModeSucceeded,
    TextInput,
    SetSucceeded,
    GetSucceeded,
    /**
     * The last six entries end in CommandIssued rather than Succeeded, one for each playback
     * command.
     */
    RequestPlayCommandIssued,
    RequestStopCommandIssued,
    RequestPauseCommandIssued,
    RequestNextCommandIssued,
    RequestPreviousCommandIssued,
    RequestResumeCommandIssued
}
