/*
 * Names the two discoverable-mode actions, one to start it and one to finish it.
 */
package com.skt.aladdin.model.nugusdk

enum class DiscoverableMode {
    StartDiscoverableMode,
    FinishDiscoverableMode
}
