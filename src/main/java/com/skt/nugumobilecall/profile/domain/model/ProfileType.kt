/*
 * The kinds a profile can be, held in the type field of a Profile.
 */
package com.skt.nugumobilecall.profile.domain.model

import androidx.annotation.Keep

@Keep
enum class ProfileType {
    USER, BLOCK, HIDDEN
}
