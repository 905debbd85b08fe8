/*
 * BasicMoodSetting with the SDK flag false, used for NUGU_AILABS or unknown models.
 */
package com.skt.aladdin.ui.device.picker

class FallbackMoodSetting : BasicMoodSetting(false)
