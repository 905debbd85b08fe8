/*
 * Empty marker interface that lets the image and interval payloads share the userTheme field.
 */
package com.skt.aladdin.ui.setting.device.theme.network.model.nugusdk

interface UserThemePayload
